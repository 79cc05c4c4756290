/*
 * Draws a number or short string as a row of fixed-width glyphs cut from a single atlas strip. The
 * strip holds the digits 0 to 9, followed by any extra characters given as a string. setValue and
 * setText switch between number mode and text mode, and draw places each glyph along the actor's
 * rotation, offset by an alignment code.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;

public class NumberLabel extends Actor {
    private int value;
    private int spacing;
    private String text = "0";
    private int digitWidth;
    private int digitHeight;
    private int mode;
    private int align;
    /**
     * Maps each character to its slice of the strip and is rebuilt by every setGlyphs call.
     */
    private HashMap<Character, TextureAtlas.AtlasRegion> glyphs = new HashMap<>();

    public NumberLabel(TextureAtlas.AtlasRegion region, int initialValue, int spacing) {
        this(region, initialValue, null, spacing, 0);
    }

    public NumberLabel(TextureAtlas.AtlasRegion region, int initialValue, int spacing, byte align) {
        this(region, initialValue, null, spacing, align);
    }

    public NumberLabel(TextureAtlas.AtlasRegion region, int value, String glyphs, int spacing, int align) {
        mode = 0;
        setGlyphs(region, glyphs);
        this.spacing = spacing;
        this.align = align;
        setValue(value);

    }

    public NumberLabel(TextureAtlas.AtlasRegion region, String text, String glyphs, int spacing, int align) {
        mode = 1;
        setGlyphs(region, glyphs);
        this.spacing = spacing;
        this.align = align;
        setText(text);

    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setGlyphs(TextureAtlas.AtlasRegion region, String nonDigits) {

        nonDigits = nonDigits != null ? nonDigits : "";

        // The strip is split evenly; for example, a 120-pixel strip with extra characters "+-"
        // gives 12 slices of 10 pixels each.
        int count = nonDigits.length() + 10;

        digitWidth = region.getRegionWidth() / count;
        digitHeight = region.getRegionHeight();
        setHeight(digitHeight);
        glyphs.clear();
        char c = '0';
        for (int index = 0; index < count; index++) {
            TextureAtlas.AtlasRegion glyph = FileResolver.cropRegion(region, digitWidth*index, 0, digitWidth, digitHeight);
            if (index < 10) {//number
                glyphs.put(c , glyph);
                c++;
            } else {//extra/custom
                glyphs.put(nonDigits.charAt(index - 10), glyph);
            }
        }
    }

    public void setText(String text) {
        this.mode = 1;
        this.text = text;
    }

    public void setValue(int value) {
        // The text is rebuilt only when the value changes or when the label was last in text mode,
        // so repeated calls with the same number do no work.
        if (this.value != value || mode != 0) {
            this.mode = 0;
            this.value = value;
            text = Integer.toString(value);
        }
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (text != null) {

            int totalWidth = 0;

            // Three glyphs of width 12 with spacing 2 give 3 * 14 - 2 = 40, since no gap follows
            // the last glyph.
            totalWidth = text.length() * (digitWidth + spacing) - spacing;

            float scaleX = getScaleX();
            float scaleY = getScaleY();

            float angle = getRotation();
            float sa = MathUtils.sinDeg(angle);
            float ca = MathUtils.cosDeg(angle);

            // align / 3 picks the horizontal shift in half widths, using integer division: 3 to 5
            // move left by half the width and 6 to 8 by the full width. align % 3 picks the
            // vertical shift in half glyph heights.
            float adjustX = totalWidth * (-align / 3) * scaleX / 2;
            float adjustY = -align % 3 * digitHeight / 2;


            for (int k = 0; k < text.length(); k++) {
                // A character with no glyph draws nothing but still takes its slot, so the glyphs
                // after it keep their spacing.
                TextureAtlas.AtlasRegion tr = glyphs.get(text.charAt(k));
                if (tr != null) {
                    float offsetX = k * (digitWidth + spacing) * scaleX + adjustX;
                    // The offset runs along the rotated baseline, so the string rotates as a unit
                    // about the actor's position.
                    float xx = getX() + offsetX * ca;
                    float yy = offsetX * sa + getY();

                    Color cc = getColor();
                    batch.setColor(cc.r, cc.g, cc.b, cc.a * parentAlpha);
                    // Setting the origin to (0, -adjustY) rotates each glyph about the anchor on
                    // the baseline rather than about its own corner.
                    batch.draw(tr, xx, yy + adjustY, 0, -adjustY, digitWidth, digitHeight,
                            scaleX, scaleY, angle);

                }

            }
        }
    }

    @Override
    public float getHeight() {
        return digitHeight;
    }

    @Override
    public float getWidth() {
        return text.length() * (digitWidth + spacing) - spacing;
    }
}
