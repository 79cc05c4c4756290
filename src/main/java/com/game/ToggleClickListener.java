package com.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// A click on a ToggleButton that is not disabled toggles it
class ToggleClickListener extends ClickListener
{
	final ToggleButton button;

	ToggleClickListener(ToggleButton button)
	{
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y)
	{
		if (!button.disabled)
		{
			button.setChecked(!button.checked);
		}
	}
}
