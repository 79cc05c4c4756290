/*
 * Drives the shop and the supply dialogs with taps, as a player would, and checks the gems, plane
 * locks and purchase flags each tap leaves behind. Each test starts from MenuDriver, either as a
 * new game or as a returning player saved with a stage and gems, so the statics the screens read
 * are set before they show. offeredTheUltimatePlane is the shared setup for the plane purchase: it
 * saves a stage-1 player with that plane's flag and lock reset, then steps the hangar over to it.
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

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.core.util.GMessage;

public class ShopTest
{
    /** A player on stage 1 (planes 1 to 3 locked) with the gems, in the hangar showing the Ultimate plane. */
    static void offeredTheUltimatePlane(int gems)
    {
        // The lambda runs after the stage and gems are set and before the save and restart, so the
        // plane, flag and lock it sets are what the restarted game loads.
        MenuDriver.returning(1, gems, () -> {
            GameState.setPlane(0);
            GMessage.isBuyed[2] = false;
            PlaneUnlockScreen.locked[3] = true;
        });
        MenuDriver.toHangar();
        // Starting from plane 0, three right-arrow taps reach the plane that the later checks read
        // through locked[3].
        for (int i = 0; i < 3; i++) {
            tap(RightArrowListener.class);
        }
    }

    @Test
    public void shopOpensAndWhatCostsGemsIsBoughtWithGems()
    {
        // The empty lambda keeps the saved progress to the stage and gems alone.
        MenuDriver.returning(1, 200000, () -> {});
        tap(ShopButtonListener.class);
        assertTrue(ShopPanels.shopPanel.hasParent());
        tap(BuyButtonListener.class);
        // A refused buy shows only a toast message, and the balance stays at 200000.
        assertEquals("Fail to buy !", toast());
        assertEquals(200000, GameState.getGold());
        tap(ShopBackListener.class);
        // Closing the shop clears the static panel reference as well as taking the panel off the
        // stage.
        assertNull(ShopPanels.shopPanel);

        offeredTheUltimatePlane(200000);
        tap(ShopItemClickListener.class);
        // The plane costs 150000, so 200000 leaves 50000.
        assertEquals(200000 - 150000, GameState.getGold());
        assertFalse("the Ultimate plane is open", PlaneUnlockScreen.locked[3]);
        assertTrue(GMessage.isBuyed[2]);
    }

    @Test
    public void eachSupplyDialogOpensAndCloses()
    {
        MenuDriver.newGame();
        MenuDriver.toHangar();
        tap(WealthButtonListener.class);
        // Mode 0 is the dialog the wealth button opened itself, and the rest are opened directly,
        // with 4 last. Each must show an item whose index equals its mode.
        for (int mode : new int[] { 0, 1, 2, 3, 5, 6, 4 }) {
            if (mode > 0) {
                ShopPanels.openSupplyDialog(mode, null);
            }
            GameDriver.frames(30);
            Group dialog = ShopPanels.supplyPanel;
            // A dialog is shown with its dimmer, and closing it must both detach the panel and
            // null the dimmer.
            assertTrue("dialog " + mode, dialog.hasParent() && ShopPanels.dimmer.hasParent());
            assertNotNull(GameDriver.withListener(ShopItemClickListener.class, item -> item.itemIndex == mode));
            tap(DialogButtonListener.class);
            assertFalse("dialog " + mode + " closed", dialog.hasParent());
            assertNull(ShopPanels.dimmer);
        }
        // After the last dialog, mode 4, is closed, a choice popup is expected on the screen.
        assertNotNull("a refused revive says so", GameDriver.withListener(PopupChoiceListener.class));
    }

    /**
     * Only direct children are checked, unlike MenuDriver.count, which recurses, so a label nested
     * deeper is not found.
     */
    static boolean shows(Group group, String text)
    {
        for (Actor child : group.getChildren()) {
            if (child instanceof Label && ((Label) child).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theUltimatePlaneCostsItsShownPriceInFull()
    {
        // The player is one gem short of the shown price.
        offeredTheUltimatePlane(149999);
        assertTrue(shows(ShopPanels.supplyPanel, "150000 gems"));
        tap(ShopItemClickListener.class);
        assertEquals(149999, GameState.getGold());
        assertTrue(PlaneUnlockScreen.locked[3]);
        // Falling short opens the supply dialog with the gem offer, item index 5, and the close
        // button then dismisses it.
        assertNotNull("the gem offer", GameDriver.withListener(ShopItemClickListener.class, item -> item.itemIndex == 5));
        tap(DialogButtonListener.class);

        // With exactly 150000 gems, stepping left and back right shows the plane's offer again.
        // Tapping it then buys the plane and leaves the balance at 0.
        GameState.setGold(150000);
        tap(LeftArrowListener.class);
        tap(RightArrowListener.class);
        tap(ShopItemClickListener.class);
        assertEquals(0, GameState.getGold());
        assertFalse(PlaneUnlockScreen.locked[3]);
    }
}
