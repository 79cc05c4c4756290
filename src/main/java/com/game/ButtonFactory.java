/*
 * Builds scene2d buttons by wrapping texture regions in drawables and assigning them to the up,
 * down, checked and disabled slots of a ButtonStyle. createButton takes a variable list of regions
 * and fills missing states, while createStyledWidget takes all four states explicitly and adds an
 * icon to a ToggleButton.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ButtonFactory
{
	// Up, down, checked and disabled regions; missing states reuse the first region
	public static Button createButton(TextureRegion... textures)
	{
		TextureRegionDrawable[] drawables = new TextureRegionDrawable[4];
		Button button = null;
		// A null argument list returns a null button; an empty list still builds a button, but its
		// style has no drawables.
		if (textures != null)
		{
			// At most four regions are read. With regions A and B, index 0 first fills every slot
			// with A, then index 1 overwrites down, giving up A, down B, checked A, disabled A.
			for (int i = 0; i < Math.min(4, textures.length); i++)
			{
				drawables[i] = new TextureRegionDrawable(textures[i]);
				if (i == 0)
				{
					TextureRegionDrawable drawable = drawables[0];
					drawables[3] = drawable;
					drawables[2] = drawable;
					drawables[1] = drawable;
				}
			}
			ButtonStyle style = new ButtonStyle();
			style.up = drawables[0];
			style.down = drawables[1];
			style.checked = drawables[2];
			style.disabled = drawables[3];
			button = new Button(style);
		}
		return button;
	}

	public static ToggleButton createStyledWidget(TextureRegion up, TextureRegion down, TextureRegion checked,
			TextureRegion disabled, TextureRegion icon)
	{
		ButtonStyle composite = new ButtonStyle();
		composite.up = new TextureRegionDrawable(up);
		composite.down = new TextureRegionDrawable(down);
		composite.checked = new TextureRegionDrawable(checked);
		composite.disabled = new TextureRegionDrawable(disabled);
		ToggleButton button = new ToggleButton(composite);
		button.setIcon(new TextureRegion(icon));
		return button;
	}
}
