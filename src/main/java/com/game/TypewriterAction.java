/*
 * Actor callback that reveals a string one character at a time into a label, plays a tick sound
 * for each character, and reports done once the whole string is shown.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class TypewriterAction implements ActorCallback
{
    int visibleCount;
    float timer;
    final String fullText;
    final float charDelay;
    final Label label;
    
    TypewriterAction(final String fullText, final float charDelay, final Label label) {
        this.fullText = fullText;
        this.charDelay = charDelay;
        this.label = label;
    }
    
    @Override
    public boolean act(final float delta, final Actor actor) {
        // Each pass drains one charDelay from the timer, up to the text length per frame, so a
        // long frame can reveal several characters; for example, a delay of 0.1 and a timer of
        // 0.35 reveal three and leave 0.05.
        for (int i = 0; i < this.fullText.length(); ++i) {
            if (this.timer > this.charDelay) {
                ++this.visibleCount;
                // The clamp keeps substring inside the string's bounds.
                this.visibleCount = Math.min(this.visibleCount, this.fullText.length());
                this.label.setText(this.fullText.substring(0, this.visibleCount));
                SoundManager.playSound("word.mp3");
                this.timer -= this.charDelay;
            }
        }
        // Delta is added after the loop, so a character appears on the frame after its time has
        // passed.
        this.timer += delta;
        return this.visibleCount >= this.fullText.length();
    }
}
