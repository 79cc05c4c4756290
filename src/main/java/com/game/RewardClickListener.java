/*
 * Claims the achievement at this row's fixed index when its button is clicked. It then rebuilds
 * the list, shows the reward text and saves.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

// 用途: 成就领取按钮点击监听
// 逻辑: 领取后清空并重建列表, 再显示提示
class RewardClickListener extends ClickListener {
	final AchievementScreen screen;
	final int index;
	final Button button;

	RewardClickListener(AchievementScreen screen, int idx, Button btn) {
		this.screen = screen;
		this.index = idx;
		this.button = btn;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Every row is removed before buildRows runs, so the rebuilt list holds no old rows;
		// bindScroll then runs on the refilled group.
		screen.itemGroup.clear();
		SoundManager.playSound("crystal.mp3");
		// The reward text is read before claim() is called, so the message comes from the
		// achievement as it was before claiming.
		String reward = Achievement.get(index).getRewardText();
		Achievement.get(index).claim();
		screen.buildRows();
		screen.bindScroll();
		ShopPanels.showFadeMessage("get " + reward);
		SaveWriter.save(0, null);
		super.clicked(event, x, y);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
