/*
 * Result callback for the continue flow: when called, it ignores the result flag and opens supply
 * dialog 13 only if gold covers the second gem price.
 */
package com.game;

class ContinueCallbackImpl implements ResultCallback
{
    final ContinueListener parent;
    
    ContinueCallbackImpl(final ContinueListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public void onResult(final boolean b) {
        if (GameState.getGold() >= ShopPanels.gemPrices[1]) {
            ShopPanels.openSupplyDialog(13, null);
           
        }
    }
}
