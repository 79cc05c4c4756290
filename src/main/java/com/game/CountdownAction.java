/*
 * Per-frame callback that counts down before play resumes, dimming the overlay less as time passes
 * and keeping UI touches off. On the frame elapsed reaches duration it restores the overlay,
 * unpauses battle and sounds, removes the target group and its own actor, and returns true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sg.cyvidex.GMain;

final class CountdownAction implements ActorCallback {
    final float duration;
    float elapsed;
    final Group target;
    
    CountdownAction(final float duration,final Group target) {
      this.duration = duration;
      this.target = target;
    }
    
    @Override
    public boolean act(float delta, Actor actor) {
         
        // elapsed stays zero until the first delta is added, so the particle and the count sound
        // start on the first frame.
        if(elapsed == 0.0f) Battle.addParticle("ui_countdown", LayerType.ui.getGroup(), 240, GMain.designHeight/2, false);
        if(elapsed == 0.0f) SoundManager.playSound("count.mp3");
        StageManager.layerOf(LayerType.ui).setTouchable(Touchable.disabled);
        
        // the overlay fades from 0.8 to 0.3 alpha during the countdown
        PlayHud.overlay.setColor(0, 0, 0, 0.8f - (elapsed/duration)/2);
        elapsed += delta;
        boolean done = !(elapsed < duration);
        if (done) {
            PlayHud.overlay.setColor(0, 0, 0, 0.8f);
            PlayHud.overlay.setVisible(false);
            
            Battle.setPaused(false);
            SoundManager.resumeAll();
            StageManager.layerOf(LayerType.ui).setTouchable(Touchable.enabled);        
            if(target!=null)
            target.remove();
            actor.remove();
            BackKeyState.handled =  true;
        }
        return done;
    }

}
