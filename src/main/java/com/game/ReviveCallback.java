package com.game;

class ReviveCallback implements ResultCallback {
    final ShopItemClickListener owner;

    ReviveCallback(ShopItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(boolean confirmed) {
        ShopPanels.openSupplyDialog(owner.itemIndex, null);
    }
}
