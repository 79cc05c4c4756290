/*
 * On any result, opens supply dialog 4, whatever the confirmed flag says.
 */
package com.game;

class PurchaseCallback implements ResultCallback {
    final ShopItemClickListener owner;

    PurchaseCallback(ShopItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean confirmed) {
        ShopPanels.openSupplyDialog(4, null);
    }
}
