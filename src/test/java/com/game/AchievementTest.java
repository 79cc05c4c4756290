/*
 * Drives the menus to claim achievements. An achievement unlocked on a returning save pays 500
 * gold through its reward button, and afterwards no reward button is left. Four achievements are
 * then claimed twice each, and the stock must rise by exactly one reward each time.
 */
package com.game;

import static com.game.MenuDriver.reach;
import static com.game.MenuDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AchievementTest
{
    @Test
    public void reachedAchievementIsClaimedOnce()
    {
        MenuDriver.returning(2, 0, () -> Achievement.unlock(0));
        tap(AchievementButtonListener.class);
        reach(AchievementScreen.class);
        tap(RewardClickListener.class);
        // Gold is exactly 500, so the save starts with none and this claim pays 500.
        assertEquals(500, GameState.getGold());
        assertTrue(Achievement.get(0).isClaimed());
        // withListener finds no actor carrying RewardClickListener once the only reward is taken.
        assertNull("nothing left to claim", GameDriver.withListener(RewardClickListener.class));
    }

    /**
     * Stock order is gold, bombs, shields, lives, which matches the columns of gains below.
     */
    static int[] stock()
    {
        return new int[] { GameState.getGold(), GameState.getBombs(), GameState.getShields(), GameState.getLives() };
    }

    @Test
    public void eachRewardIsGivenOnce()
    {
        GameDriver.startToMainMenu();
        int[] expected = stock();
        // gems, shield, life and bomb rewards, per the achievement table
        int[] achievements = { 1, 4, 6, 9 };
        int[][] gains = { { 500, 0, 0, 0 }, { 0, 0, 1, 0 }, { 0, 0, 0, 1 }, { 0, 1, 0, 0 } };
        for (int i = 0; i < achievements.length; i++) {
            Achievement.get(achievements[i]).claim();
            // The second claim must add nothing.
            Achievement.get(achievements[i]).claim();
            for (int k = 0; k < expected.length; k++) {
                // The expected stock grows by one row of gains. For example, achievement 6 adds 1
                // to lives only.
                expected[k] += gains[i][k];
            }
            assertArrayEquals("achievement " + achievements[i], expected, stock());
        }
    }
}
