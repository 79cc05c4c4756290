/*
 * Covers the main menu from a fresh start. The challenge card is refused at stage 1, and each card
 * opens its screen once the stage is 2. Back presses end an ad before opening one exit dialog at a
 * time. A buy request leaves gold, lives and achievement 7 unchanged.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.util.GMessage;

public class MainMenuTest
{
    @Test
    public void eachCardOpensItsScreenOnceTheFirstStageIsCleared()
    {
        GameDriver.startToMainMenu();
        MenuDriver.dismissDialogs();
        GameDriver.tap(GameDriver.withListener(LevelSelectListener.class));
        GameDriver.frames(30);
        assertTrue("the challenge is locked at stage 1", GameDriver.screen() instanceof MainMenuScreen);
        assertEquals("Locked!", MenuDriver.toast());

        // Stage 2 counts as the first stage cleared. Each card is then tried from a new main menu,
        // after 90 frames and with the dialogs dismissed so the tap reaches the card.
        GameState.setStage(2);
        Object[][] cards = { { StartGameListener.class, CgScreen.class }, { LevelSelectListener.class, RankSelectScreen.class },
                { StrengthenButtonListener.class, StrengthenScreen.class }, { RankListButtonListener.class, NicknameScreen.class },
                { AchievementButtonListener.class, AchievementScreen.class }, { RankingButtonListener.class, RankingScreen.class } };
        for (Object[] card : cards) {
            GameDriver.screen().changeScreen(GMain.createMainMenuScreen());
            GameDriver.frames(90);
            MenuDriver.dismissDialogs();
            GameDriver.tap(GameDriver.withListener((Class<? extends EventListener>) card[0]));
            Class<?> screen = (Class<?>) card[1];
            // until gives each change of screen up to 120 frames.
            assertTrue(screen.getSimpleName(), GameDriver.until(() -> screen.isInstance(GameDriver.screen()), 120));
        }
    }

    @Test
    public void backKeyEndsTheAdThenOpensTheExitDialogOneAtATime()
    {
        GameDriver.startToMainMenu();
        Group before = ShopPanels.exitGroup;
        GameDriver.pressBack();
        // The first press only ends the ad shown at start-up, so the exit group is unchanged.
        assertSame("the start-up ad is ended first", before, ShopPanels.exitGroup);

        GameDriver.pressBack();
        Group dialog = ShopPanels.exitGroup;
        assertTrue(dialog != before && dialog.hasParent());
        GameDriver.frames(30);
        GameDriver.pressBack();
        // Another press while the dialog shows must not replace it.
        assertSame("no second dialog while one shows", dialog, ShopPanels.exitGroup);

        GameDriver.tap(GameDriver.withListener(RemoveActorClickListener.class));
        assertFalse(dialog.hasParent());
        GameDriver.pressBack(); // ends the dialog's ad
        // Back opens a new exit dialog only after the dialog's own ad has been ended.
        GameDriver.pressBack();
        assertNotSame(dialog, ShopPanels.exitGroup);
        assertTrue(ShopPanels.exitGroup.hasParent());
    }

    @Test
    public void aPayRequestIsAnsweredUnpaid()
    {
        GameDriver.startToMainMenu();
        MenuDriver.dismissDialogs();
        int gold = GameState.getGold();
        int lives = GameState.getLives();
        GameDriver.tap(GameDriver.withListener(ShopButtonListener.class));
        GameDriver.tap(GameDriver.withListener(BuyButtonListener.class));

        // The pay request leaves the send state empty and reports a failed purchase.
        assertEquals(GMessage.SEED_ST_EMPTY, GMessage.sendST);
        assertEquals("Fail to buy !", MenuDriver.toast());
        assertEquals(gold, GameState.getGold());
        assertEquals(lives, GameState.getLives());
        assertFalse(Achievement.get(7).isUnlocked());
    }
}
