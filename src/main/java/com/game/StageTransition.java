/*
 * Frame task that moves from one screen to another through the loading screen. It returns true
 * once it is done. State 0 fades the mask to black over one second and then swaps in the loading
 * screen with a progress effect and percent label. State 1 polls AtlasLoader each frame until
 * loading finishes. State 2 waits 1.2 seconds while fading out, then switches to the target.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.sg.cyvidex.GMain;

final class StageTransition implements FrameTask {
   final int effectY;
   final BaseScreen fromScreen;
   final int target;
   byte state;
   float timer;

   StageTransition(int effectY, BaseScreen fromScreen, int target) {
      this.effectY = effectY;
      this.fromScreen = fromScreen;
      this.target = target;
      this.state = 0;
      this.timer = 0.0F;
   }

   /**
    * The timer resets here, so each state measures its time from its own start.
    */
   private void setState(byte state) {
      this.state = state;
      this.timer = 0.0F;
   }

   public boolean update(float delta) {
      switch(this.state) {
      case 0:
         if (this.timer >= 1.0F) {
            this.setState((byte)1);
            LoadingScreen.progressEffect = Battle.addParticle("zairu2", LoadingScreen.loadingGroup, 240.0F, this.effectY, true);
            LoadingScreen.fadeMask.setColor(Color.BLACK);
            // The loading group is detached before the screen change and re-added to the top layer
            // after it, with the label reset to 0%.
            LoadingScreen.loadingGroup.remove();
            this.fromScreen.changeScreen(GMain.createLoadingScreen());
            LoadingScreen.loadingGroup.addActor(LoadingScreen.percentLabel);
            LoadingScreen.percentLabel.setText("0%");
            BulletPattern.prepareListFiles();
            StageManager.addToLayer(LayerType.top, LoadingScreen.loadingGroup);
         } else {
            // The alpha follows the timer, for example 0.5 seconds gives half-opaque black.
            LoadingScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, this.timer / 1.0F);
         }
         break;
      case 1:
         AtlasLoader.update();
         // The cast truncates, so 99.7 shows as 99%.
         int percent = (int)AtlasLoader.getProgress();
         LoadingScreen.percentLabel.setText(percent + "%");
         if (AtlasLoader.isFinished()) {
            LoadingScreen.progressEffect.stop();
            Battle.addParticle("zairu3", LoadingScreen.loadingGroup, 240.0F, this.effectY, false);
            // The label is removed after 0.8 seconds, while the finishing particle plays.
            SequenceAction removeLabel = Actions.sequence();
            removeLabel.addAction(Actions.delay(0.8F));
            removeLabel.addAction(Actions.removeActor());
            LoadingScreen.percentLabel.addAction(removeLabel);
            StageManager.addToLayer(LayerType.top, LoadingScreen.loadingGroup);
            BulletPattern.loadBossPatterns();
            this.setState((byte)2);
         }
         break;
      case 2:
         if (this.timer >= 1.2F) {
            LoadingScreen.loadingGroup.remove();
            LoadingScreen.switchScreen(this.target);
            return true;
         } else {
            // The mask clears as the timer rises, for example 0.25 seconds gives alpha 0.75.
            LoadingScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, 1.0F - this.timer / 1.0F);
         }
      }

      // The timer grows after the switch, so a state entered this frame starts at delta, not zero.
      this.timer += delta;
      return false;
   }
}
