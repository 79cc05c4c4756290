/*
 * Drives the challenge map through the menus with MenuDriver and GameDriver. It checks that a
 * locked stage only shows a toast, and that picking a stage and then a difficulty reaches the
 * hangar with the matching game state. Each helper taps a button chosen by its listener's index,
 * then runs 30 frames so the screen settles before the next step.
 */
package com.game;

import static com.game.MenuDriver.reach;
import static com.game.MenuDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChallengeMapTest
{
    /**
     * Stages are numbered from 1 but the listener index from 0, so stage 12 matches the
     * LevelPickListener with index 11; the confirm button is tapped after it.
     */
    static void pin(int stage)
    {
        GameDriver.tap(GameDriver.withListener(LevelPickListener.class, pin -> pin.index == stage - 1));
        tap(SureButtonListener.class);
        GameDriver.frames(30);
    }

    static void difficulty(int index)
    {
        GameDriver.tap(GameDriver.withListener(LevelConfirmListener.class, button -> button.index == index));
        GameDriver.frames(30);
    }

    @Test
    public void challengeMapPagesRefusesALockedStageAndTakesADifficulty()
    {
        // With achievement 3 locked, stage 12 on the fourth page (page index 3 after three
        // next-page taps) must be refused.
        MenuDriver.returning(3, 0, () -> Achievement.get(3).setUnlocked(false));
        tap(LevelSelectListener.class);
        reach(RankSelectScreen.class);
        RankSelectScreen map = RankSelectScreen.instance;
        for (int i = 0; i < 3; i++) {
            tap(NextPageListener.class);
        }
        GameDriver.frames(30);
        assertEquals(3, map.pageIndex);
        pin(12);
        assertEquals("Locked!", MenuDriver.toast());
        assertFalse(map.popupGroup.hasParent());

        for (int i = 0; i < 3; i++) {
            tap(PrevPageListener.class);
        }
        GameDriver.frames(30);
        pin(2);
        difficulty(2);
        // Difficulty index 2 is refused, so the map stays up; index 0 then goes on.
        assertTrue("hard is not open yet", GameDriver.screen() instanceof RankSelectScreen);
        difficulty(0);
        reach(HangarScreen.class);
        // GameState's difficulty holds the chosen stage, 2 here, and the game mode is 1, as for
        // any map loaded at a difficulty.
        assertEquals(2, GameState.getDifficulty());
        assertEquals(1, LevelManager.getGameMode());
    }

    @Test
    public void clearingStage12OpensEveryChallenge()
    {
        // With achievement 3 unlocked, stage 12 opens the popup instead of a toast.
        MenuDriver.returning(1, 0, () -> Achievement.get(3).setUnlocked(true));
        tap(LevelSelectListener.class);
        reach(RankSelectScreen.class);
        for (int i = 0; i < 3; i++) {
            tap(NextPageListener.class);
        }
        GameDriver.frames(30);
        pin(12);
        assertTrue(RankSelectScreen.instance.popupGroup.hasParent());
        difficulty(0);
        reach(HangarScreen.class);
        assertEquals(12, GameState.getDifficulty());
    }
}
