/*
 * Walks the hangar's plane carousel. A swipe and the arrows change the previewed plane, and an
 * unbought plane opens a pay panel whose purchase fails. Starting with a locked plane only shows a
 * toast and stays on the hangar, and a later plane is offered for gems.
 */
package com.game;

import static com.game.MenuDriver.tap;
import static com.game.MenuDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sg.cyvidex.core.util.GMessage;

public class HangarTest
{
    @Test
    public void hangarSwipesPlanesRefusesLockedOnesAndOffersThem()
    {
        MenuDriver.returning(2, 500, () -> {});
        MenuDriver.toHangar();
        assertTrue("the preview plane fires", MenuDriver.count(HangarScreen.instance.preview, CommonProjectile.class) > 0);

        // A right-to-left drag from x 350 to 100 in 10 steps moves the preview to the next plane.
        GameDriver.drag(350, 490, 100, 490, 10);
        assertEquals("the preview flies plane 1", 1, GameState.getPlane());
        assertTrue("plane 1 is offered for pay", ShopPanels.payPanel.hasParent());
        tap(ContinueListener.class);
        tap(ShopItemClickListener.class);
        assertEquals("Fail to buy !", toast());
        // The failed purchase closes the pay panel, leaves plane 1 unbought and keeps the
        // selection at 0.
        assertNull(ShopPanels.payPanel);
        assertFalse(GMessage.isBuyed[1]);
        assertEquals(0, HangarScreen.selectedIndex);

        // The pay dialog is closed after each arrow tap, so the next tap reaches the arrow.
        tap(RightArrowListener.class);
        tap(PayDialogCloseListener.class);
        tap(RightArrowListener.class);
        tap(PayDialogCloseListener.class);
        tap(RightArrowListener.class);
        assertEquals(2, GameState.getPlane());
        tap(StartButtonListener.class);
        assertEquals("Cyvidex Locked!", toast());
        GameDriver.frames(60);
        assertTrue(GameDriver.screen() instanceof HangarScreen);

        tap(RightArrowListener.class);
        // Plane 3's offer is the shop item whose index is 6.
        assertNotNull("plane 3 is offered for gems", GameDriver.withListener(ShopItemClickListener.class, item -> item.itemIndex == 6));
    }
}
