/*
 * Once a result arrives, reopens the supply dialog at the item index of the ShopItemClickListener
 * that owns this callback.
 */
package com.game;

class UpgradeRetryCallback implements ResultCallback {
    final ShopItemClickListener owner;

    UpgradeRetryCallback(ShopItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean confirmed) {
        ShopPanels.openSupplyDialog(owner.itemIndex, null);
    }
}
