/*
 * On any result, opens supply dialog 6 only when gold is at least gemPrices[2], the same price
 * item 6 checks.
 */
package com.game;

class SecondPurchaseCallback implements ResultCallback {
    final ShopItemClickListener owner;

    SecondPurchaseCallback(ShopItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean confirmed) {
        if (GameState.getGold() >= ShopPanels.gemPrices[2])
            ShopPanels.openSupplyDialog(6, null);
    }
}
