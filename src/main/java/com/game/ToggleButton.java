package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

/**
 * Implements a checkable button as a Table that can also carry an icon. A click listener added at
 * construction tracks press and hover state, and draw picks a style drawable from the disabled,
 * pressed, checked and hovered states in that order of priority. setChecked lets an optional
 * toggle listener veto the change and fires a change event that can undo it. A style must be set
 * before the button is drawn or measured, because those methods read it without a null check.
 */
public class ToggleButton extends Table implements Disableable {
    boolean checked;
    ToggleListener listener;
    boolean disabled;

    private float iconOffsetX = 0, iconOffsetY = 0;
    /**
     * Alignment code 2, like every code other than 1 and 5, places the icon at the bottom-left
     * corner before offsets.
     */
    private int iconAlign = 2;
    private TextureRegion icon;
    private ButtonStyle style;
    private ClickListener clickListener;


    public ToggleButton() {
        setup();

    }

    public ToggleButton(ButtonStyle style) {
        setup();
        setStyle(style);
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
    }

    private void setup() {
        setTouchable(Touchable.enabled);
        // ToggleClickListener receives the button itself, which is how clicks reach this button.
        clickListener = new ToggleClickListener(this);
        addListener(clickListener);
    }

    public void setIconOffsetX(float iconOffsetX) {
        this.iconOffsetX = iconOffsetX;
    }

    public void setIconAlign(int iconAlign) {
        this.iconAlign = iconAlign;
    }

    public void setIcon(TextureRegion icon) {
        this.icon = icon;
    }

    public void setStyle(ButtonStyle style) {
        if (style == null) {
            throw new IllegalArgumentException("style cannot be null.");
        }
        this.style = style;
        // Padding comes from the first drawable present among up, down and checked.
        Drawable drawable = style.up;
        if (drawable == null) {
            drawable = style.down;
            if (drawable == null) {
                drawable = style.checked;
            }
        }
        if (drawable != null) {
            padBottom(drawable.getBottomHeight());
            padTop(drawable.getTopHeight());
            padLeft(drawable.getLeftWidth());
            padRight(drawable.getRightWidth());
        }
        invalidateHierarchy();
    }

    /**
     * If the listener refuses, nothing changes. When the button is enabled, the change event is
     * fired and a cancelled event reverts the state; when it is disabled, the state changes
     * without any event.
     */
    public void setChecked(boolean isChecked) {
        if (checked == isChecked) {
            return;
        }
        if (listener == null || listener.canToggle(this, isChecked)) {
            checked = isChecked;
            if (!disabled) {
                ChangeListener.ChangeEvent event = Pools.obtain(ChangeListener.ChangeEvent.class);
                if (fire(event)) {
                    checked = !isChecked;
                }
                // The event is returned to the shared pool, so it must not be kept after fire
                // returns.
                Pools.free(event);

            }
        }
    }

    public boolean isPressed() {
        return clickListener.isPressed();
    }

    public void setIconOffsetY(float iconOffsetY) {
        this.iconOffsetY = iconOffsetY;
    }

    public boolean isHovered() {
        return clickListener.isOver();
    }

    @Override public void draw(Batch batch, float parentAlpha) {

        // Layout is validated first so that the size used for the background is current.
        validate();

        Drawable drawable;
        float offsetX, offsetY;
        // A press on an enabled button has the highest priority, using down or falling back to up;
        // otherwise disabled, then checked (with checkedOver when hovered), then over, then up are
        // used.
        if (isPressed() && !disabled) {
            drawable = style.down == null ? style.up : style.down;
            offsetX = style.pressedOffsetX;
            offsetY = style.pressedOffsetY;
        } else {
            if (disabled && style.disabled != null) {
                drawable = style.disabled;
            } else if (checked && style.checked != null) {
                drawable = (isHovered() && style.checkedOver != null) ?
                        style.checkedOver : style.checked;
            } else if (isHovered() && style.over != null) {
                drawable = style.over;
            } else {
                drawable = style.up;
            }
            offsetX = style.unpressedOffsetX;
            offsetY = style.unpressedOffsetY;
        }
        if (drawable != null) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
        }

        Array<Actor> children = getChildren();
        for (int i = 0, n = children.size; i < n; i++) {
            // Children are shifted by the pressed or unpressed offset only during super.draw and
            // shifted back afterwards, so their stored positions stay unchanged.
            children.get(i).moveBy(offsetX, offsetY);
        }
        super.draw(batch, parentAlpha);
        for (int i = 0, n = children.size; i < n; i++) {
            children.get(i).moveBy(-offsetX, -offsetY);
        }
    }

    /**
     * Draws the icon, if one is set.
     */
    @Override protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {

        // Code 1 centers the icon in both axes and code 5 centers it only horizontally.
        if (icon != null) {
            float startX = 0;
            float startY = 0;
            switch (iconAlign) {
                case 1:
                    startX = getWidth() / 2 - icon.getRegionWidth() / 2;
                    startY = getHeight() / 2 - icon.getRegionHeight() / 2;
                    break;
                case 5:
                    startX = getWidth() / 2 - icon.getRegionWidth() / 2;
                    break;
            }

            batch.draw(icon, x + startX + iconOffsetY, y + startY + iconOffsetX,
                    icon.getRegionWidth(), icon.getRegionHeight());
        }


    }

    /**
     * The minimum size equals the preferred size, so the layout never shrinks the button below its
     * drawables.
     */
    @Override public float getMinHeight() {
        return getPrefHeight();
    }

    @Override public float getMinWidth() {
        return getPrefWidth();
    }

    @Override public float getPrefHeight() {
        // The result is the largest of the table's own preferred height and the minimum heights of
        // the up, down and checked drawables.
        float prefHeight = super.getPrefHeight();
        if (style.up != null) {
            prefHeight = Math.max(prefHeight, style.up.getMinHeight());
        }
        if (style.down != null) {
            prefHeight = Math.max(prefHeight, style.down.getMinHeight());
        }
        if (style.checked != null) {
            prefHeight = Math.max(prefHeight, style.checked.getMinHeight());
        }
        return prefHeight;
    }

    @Override public float getPrefWidth() {
        float prefWidth = super.getPrefWidth();
        if (style.up != null) {
            prefWidth = Math.max(prefWidth, style.up.getMinWidth());
        }
        if (style.down != null) {
            prefWidth = Math.max(prefWidth, style.down.getMinWidth());
        }
        if (style.checked != null) {
            prefWidth = Math.max(prefWidth, style.checked.getMinWidth());
        }
        return prefWidth;
    }


    /**
     * Changing the disabled flag fires no event, and it only affects drawing and whether
     * setChecked fires an event.
     */
    @Override public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override public boolean isDisabled() {
        return disabled;
    }
}
