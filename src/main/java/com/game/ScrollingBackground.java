/*
 * An image that repeats its region vertically and scrolls it upward. act advances scrollOffset by
 * 150 units per second, wrapped at the region height. draw repeats the region from one tile below
 * the actor's y, plus the offset, up to y 848, then restores the original y.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ScrollingBackground extends Image {
	final LevelManager owner;
    int tileHeight;
    int scrollSpeed = 150;
    int scrollOffset;

    public ScrollingBackground(LevelManager owner,TextureRegion texture) {
        super(texture);
        this.owner = owner;
        this.tileHeight = texture.getRegionHeight();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The int cast drops each frame's fraction: at delta 1/60, 150 × 1/60 = 2.5, so the offset
        // grows by 2.
        this.scrollOffset = ((int)(this.scrollOffset + delta * this.scrollSpeed) % this.tileHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float inY = getY();
        // Starting one tile lower fills the gap the offset opens at the bottom.
        for (float y = inY - this.tileHeight + this.scrollOffset; y < 848.0F; y += this.tileHeight) {
            setY(y);
            super.draw(batch, parentAlpha);
        }
        setY(inY);
    }
}
