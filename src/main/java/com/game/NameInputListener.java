/*
 * Handles the nickname screen's name button. While the screen's nameInputBusy flag is set, a click
 * only shows a "Wait..." message. Otherwise it opens the platform text input dialog with empty
 * default text and hint, and the dialog's callback fills the name label. Pressing and releasing
 * tint the icon grey and white.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// 用途: 名字输入按钮监听
// 逻辑: 点击后调用 Gdx.input.getTextInput 弹出输入框 -> 输入完成后更新 nameLabel
class NameInputListener extends ClickListener {
	final NicknameScreen screen;
	final Image icon;

	NameInputListener(NicknameScreen screen, Image icon) {
		this.screen = screen;
		this.icon = icon;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (screen.nameInputBusy) {
			ShopPanels.showFadeMessage("Wait...");
		} else {
			Gdx.input.getTextInput(new NameInputCallback(this), "Enter A Name", "", "");
			// super.clicked runs only when the dialog is opened, so a busy click skips the
			// ClickListener bookkeeping.
			super.clicked(event, x, y);
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.icon.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.icon.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
