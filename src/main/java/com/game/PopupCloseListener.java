/*
 * Closes a popup by removing its group, plays a button sound, then uses the plane unlock screen's
 * static instance to switch to a new hangar screen.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.GMain;

// 用途: 弹窗关闭后跳转到 Hangar 界面
final class PopupCloseListener extends ClickListener {
	final Group group;

	PopupCloseListener(Group group) {
		this.group = group;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		group.remove();
		SoundManager.playSound("button.mp3");
		PlaneUnlockScreen.instance.changeScreen(GMain.createHangarScreen());
		super.clicked(event, x, y);
	}
}
