package com.game;

class ReviveCallback implements ResultCallback {
    final ShopItemClickListener owner;

    ReviveCallback(ShopItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean confirmed) {
        ShopPanels.openSupplyDialog(owner.itemIndex, null);
    }
}
