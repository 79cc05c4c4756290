/*
 * Actor callback that sets a label to the title of the achievement at a fixed index each time it
 * runs, always returning true.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class LabelTextUpdater implements ActorCallback {
    final Label label;
    final int index;

    LabelTextUpdater(Label label, int index) {
        this.label = label;
        this.index = index;
    }

    @Override
    public boolean act(float d, Actor source) {
        label.setText(Achievement.get(index).getTitle());
        return true;
    }
}
