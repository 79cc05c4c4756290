/*
 * Handles a click on a shop item. It closes open dialogs and shop mode, then acts by item index:
 * sending a payment message, reporting success for gem-priced items when gold is enough, or paying
 * for a part upgrade. When gold is short, a supply dialog opens with a retry callback. Touch down
 * and touch up tint the button gray and white.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sg.cyvidex.core.util.GMessage;

final class ShopItemClickListener extends ClickListener {
	final int itemIndex;
	final ResultCallback callback;
	final ToggleButton button;

	ShopItemClickListener(final int itemIndex, final ResultCallback callback, final ToggleButton button) {
		this.itemIndex = itemIndex;
		this.callback = callback;
		this.button = button;
	}

	@Override
	public final void clicked(final InputEvent event, final float x, final float y) {
		// Dialogs and shop mode are closed before any branch runs, including the branches that
		// open a supply dialog again.
		ShopPanels.disposeDialogs();
		ShopPanels.endShopMode();
		switch (itemIndex) {
			case 0:
			case 1:
			case 2:
			case 3: {
				GMessage.send(itemIndex);
				break;
			}
			case 4: {
				// With enough gold, success is reported for payIndex 4 without deducting gold
				// here; otherwise dialog 5 opens, and its callback opens dialog 4.
				if (GameState.getGold() >= ShopPanels.gemPrices[0]) {
					GMessage.payIndex = 4;
					GMessage.sendSuccess();
					break;
				}
				ShopPanels.openSupplyDialog(5, new PurchaseCallback(this));
				break;
			}
			case 5: {
				GMessage.send(itemIndex);
				break;
			}
			case 6: {
				if (GameState.getGold() >= ShopPanels.gemPrices[2]) {
					GMessage.payIndex = 6;
					GMessage.sendSuccess();
					break;
				}
				// Short on gold, dialog 5 opens; its callback opens dialog 6 only if gold is
				// enough by then.
				ShopPanels.openSupplyDialog(5, new SecondPurchaseCallback(this));
				break;
			}
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12: {
				// Items 7..12 map to gemPrices[3..8], so item 9 uses gemPrices[5]; gold must
				// exceed the cost, not just equal it.
				final int cost = ShopPanels.gemPrices[itemIndex - 7 + 3];
				if (GameState.getGold() > cost) {
					GameState.setGold(GameState.getGold() - cost);
					StrengthenScreen.instance.upgradePart(StrengthenScreen.selectedPart);
					break;
				}
				ShopPanels.openSupplyDialog(5, new UpgradeRetryCallback(this));
				break;
			}
		}
		// The given callback receives true after every branch, even when a dialog opened instead.
		if (callback != null) {
			callback.onResult(true);
		}
		super.clicked(event, x, y);
	}

	@Override
	public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
