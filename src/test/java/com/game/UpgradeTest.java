/*
 * Drives the strengthen screen, where plane parts are raised one level at a time for gems. It
 * checks the levels, the balances, the stop at the top level and the plane unlock that depends on
 * part levels. cost reads the price of a part's next level, raise levels parts directly in setup,
 * and toUpgrades taps through to one part's panel.
 */
package com.game;

import static com.game.MenuDriver.reach;
import static com.game.MenuDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpgradeTest
{
    static int cost(int part)
    {
        // The price is indexed by the current level, so at level 2 this reads entry 2, which is
        // the amount the next tap deducts.
        return UpgradeTable.get(part).getValue(UpgradeTable.get(part).getLevel());
    }

    static void raise(int part, int level)
    {
        while (UpgradeTable.get(part).getLevel() < level) {
            UpgradeTable.get(part).upgradeOne();
        }
    }

    static void toUpgrades(int part)
    {
        tap(StrengthenButtonListener.class);
        reach(StrengthenScreen.class);
        MenuDriver.dismissDialogs();
        // partButtons is indexed by part number, and the 30 frames let the part's panel settle
        // before the next tap.
        GameDriver.tap(StrengthenScreen.instance.partButtons[part]);
        GameDriver.frames(30);
    }

    @Test
    public void upgradeTakesItsCostOrOffersGems()
    {
        int[] before = new int[2];
        // returning sets the gems to 0 before this lambda runs, so the cost plus 100 set here is
        // the balance the game is saved with.
        MenuDriver.returning(3, 0, () -> {
            before[0] = UpgradeTable.get(0).getLevel();
            before[1] = cost(0) + 100;
            GameState.setGold(before[1]);
        });
        toUpgrades(0);
        // Read after the panel opens and before the tap, this is the price of the level about to
        // be bought.
        int cost = cost(0);
        tap(UpgradeClickListener.class);
        assertEquals(before[0] + 1, UpgradeTable.get(0).getLevel());
        assertEquals(before[1] - cost, GameState.getGold());

        // The second tap finds only 100 gems, which is less than the next price, so the level
        // stays the same and the gem offer, item index 5, appears instead.
        tap(UpgradeClickListener.class);
        assertEquals(before[0] + 1, UpgradeTable.get(0).getLevel());
        assertEquals(100, GameState.getGold());
        assertNotNull("the gem offer", GameDriver.withListener(ShopItemClickListener.class, item -> item.itemIndex == 5));
    }

    @Test
    public void aPartStopsAtItsTopLevel()
    {
        MenuDriver.returning(3, 0, () -> {
            // Part 2 is at level 4 with exactly its last price in gems, so one tap reaches level 5
            // and leaves 0 gems.
            raise(2, 4);
            GameState.setGold(cost(2));
        });
        toUpgrades(2);
        tap(UpgradeClickListener.class);
        assertEquals(5, UpgradeTable.get(2).getLevel());
        assertEquals(0, GameState.getGold());
        // Achievement 20 plus the part number marks a part at its top level, here 22.
        assertTrue(Achievement.get(20 + 2).isUnlocked());
        assertNull("no upgrade past the top", GameDriver.withListener(UpgradeClickListener.class));
        assertFalse(UpgradeTable.get(2).upgradeOne());
    }

    @Test
    public void plane2UnlocksAtStage7OnceEveryPartIsAt2()
    {
        // On stage 7, parts 0 to 4 are at level 2 and part 5 is at 1 with its price in gems, and
        // plane 2 is locked. The single upgrade completes the condition and leads to the unlock
        // screen.
        MenuDriver.returning(7, 0, () -> {
            for (int part = 0; part < 5; part++) {
                raise(part, 2);
            }
            raise(5, 1);
            GameState.setGold(cost(5));
            PlaneUnlockScreen.locked[2] = true;
        });
        toUpgrades(5);
        tap(UpgradeClickListener.class);
        reach(PlaneUnlockScreen.class);
        assertEquals(2, PlaneUnlockScreen.instance.unlockLevel);
        assertFalse(PlaneUnlockScreen.locked[2]);
    }
}
