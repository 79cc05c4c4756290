/*
 * Receives the text typed into the platform input dialog and writes any non-null result into the
 * nickname screen's static name label; cancelling changes nothing.
 */
package com.game;

import com.badlogic.gdx.Input;

// 用途: 名字输入回调实现 (TextInputListener)
// 逻辑: 输入完成后写入 nameLabel
class NameInputCallback implements Input.TextInputListener {
	final NameInputListener owner;

	NameInputCallback(NameInputListener listener) {
		this.owner = listener;
	}

	@Override
	public void canceled() {
		
	}

	@Override
	public void input(String text) {
		if (text != null) {
			NicknameScreen.nameLabel.setText(text);
		}
	}

}
