/*
 * Draws its children with additive blending (source alpha, one) and then restores standard alpha
 * blending. With transform off, the children draw without an extra group transform.
 */
package com.game;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Group with different blending settings
 */
public class BlendGroup extends Group {

    public BlendGroup() {
        setTransform(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        //叠加混合绘制子元素，之后恢复普通混合
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.drawChildren(batch, parentAlpha);
        // Restored so that actors drawn after this group blend normally.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
