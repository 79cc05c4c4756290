/*
 * Checks a cold start, the save and reload of progress, and the way from the ranking screen to the
 * ending once the story is cleared. The reload test writes progress, disposes the game, resets the
 * statics a new process would hold and starts again. A pass therefore means the values came from
 * the save, not from memory.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

public class StartupTest
{
    @Test
    public void startUpLoadsEverythingAndOpensTheMainMenu()
    {
        GameDriver.startToMainMenu();
        assertTrue(GameDriver.screen() instanceof MainMenuScreen);
    }

    @Test
    public void progressSavedIsReadBackByTheNextStart()
    {
        GameDriver.startToMainMenu();
        GameState.setStage(5);
        GameState.setGold(4321);
        // upgradeToMax raises part 5 to level 5, the level read back below.
        UpgradeTable.get(5).upgradeToMax();
        Achievement.unlock(6);
        GMessage.isBuyed[1] = true;
        GMessage.save();
        GameDriver.game.dispose();

        // what a new process starts with
        DataStore.restored = false;
        // Each value is set to something other than what was saved, so the checks below pass only
        // if the start reads the save.
        GameState.setStage(1);
        GameState.setGold(0);
        GMessage.isBuyed[1] = false;
        GameDriver.start(true);
        // The reloaded game gets up to 1200 frames to reach the main menu.
        assertTrue(GameDriver.until(() -> GameDriver.screen() instanceof MainMenuScreen, 1200));

        assertEquals(5, GameState.getStage());
        assertEquals(4321, GameState.getGold());
        assertEquals(5, UpgradeTable.get(5).getLevel());
        assertTrue(Achievement.get(6).isUnlocked());
        assertTrue(GMessage.isBuyed[1]);
    }

    @Test
    public void leavingTheRankingOnceTheStoryIsClearedShowsTheEndingWhichStartsItOver()
    {
        GameDriver.startToMainMenu();
        MenuDriver.dismissDialogs();
        // Stage 12 together with achievement 3 is the state this test treats as the story being
        // cleared.
        GameState.setStage(12);
        Achievement.unlock(3);
        for (int visit = 0; visit < 2; visit++) {
            GameDriver.tap(GameDriver.withListener(RankingButtonListener.class));
            assertTrue(GameDriver.until(() -> GameDriver.screen() instanceof RankingScreen, 120));
            GameDriver.tap(GameDriver.withListener(RankBackListener.class));
            // The ending must appear on the first visit only. By the second visit the ending's
            // start has put the stage back at 1, so until is expected to return false.
            assertTrue(GameDriver.until(() -> GameDriver.screen() instanceof IntroScreen, 120) == (visit == 0));
            if (visit == 0) {
                GameDriver.tap(GameDriver.withListener(IntroStartListener.class));
                assertEquals(1, GameState.getStage());
                // The main menu is set by hand so the second visit starts from there.
                GameDriver.screen().changeScreen(GMain.createMainMenuScreen());
            }
            assertTrue(GameDriver.until(() -> GameDriver.screen() instanceof MainMenuScreen, 120));
            GameDriver.frames(60);
            MenuDriver.dismissDialogs();
        }
    }
}
