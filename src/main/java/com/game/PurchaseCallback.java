package com.game;

class PurchaseCallback implements ResultCallback {
    final ShopItemClickListener owner;

    PurchaseCallback(ShopItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(boolean confirmed) {
        ShopPanels.openSupplyDialog(4, null);
    }
}
