package com.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Test helper for the menu-side screens: taps the buttons by the job their listener does and walks the ways
 * between the screens as a player does. The game keeps its state in statics, so a test that needs a new game
 * is the only one of its class (each class runs in a JVM of its own); the others set what they rest on.
 */
final class MenuDriver
{
    private MenuDriver()
    {
    }

    static void tap(Class<? extends EventListener> button)
    {
        Actor actor = GameDriver.withListener(button);
        assertNotNull(button.getSimpleName() + " is not on the screen", actor);
        GameDriver.tap(actor);
        // Two frames so the tap's effect is processed before the next check.
        GameDriver.frames(2);
    }

    static void reach(Class<? extends BaseScreen> screen)
    {
        // Up to 900 frames (15 seconds) to arrive, then 90 more to settle.
        assertTrue("no " + screen.getSimpleName(), GameDriver.until(() -> screen.isInstance(GameDriver.screen()), 900));
        GameDriver.frames(90);
    }

    /** Taps away the daily reward, story dialogs and tutorial pointers over the screen. */
    static void dismissDialogs()
    {
        Actor reward = GameDriver.withListener(DailyRewardListener.class);
        // The reward is tapped only while its parent is scaled above zero, i.e. shown.
        if (reward != null && reward.getParent().getScaleX() > 0) {
            GameDriver.tap(reward);
            GameDriver.frames(60);
        }
        // Repeats until neither a story dialog nor a tutorial tip is left; each tap gets a second
        // to play out.
        for (Actor next; (next = GameDriver.withListener(StoryDialogListener.class)) != null
                || (next = GameDriver.withListener(TutorialTipListener.class)) != null;) {
            GameDriver.tap(next);
            GameDriver.frames(60);
        }
    }

    /** A new game at the main menu. */
    static void newGame()
    {
        GameDriver.startToMainMenu();
        dismissDialogs();
    }

    /** A player back at the main menu with the stage and gems reached, and whatever else the test sets. */
    static void returning(int stage, int gems, Runnable progress)
    {
        GameDriver.startToMainMenu();
        GameState.setStage(stage);
        GameState.setGold(gems);
        progress.run();
        // Saved and restarted with the save kept, so the values come back through loading as they
        // do for a returning player.
        SaveWriter.save(0, null);
        GameDriver.start(true);
        reach(MainMenuScreen.class);
        dismissDialogs();
    }

    /** From the main menu's start card through the intro and any plane unlock (and the screen between stages it may lead to) to the hangar. */
    static void toHangar()
    {
        tap(StartGameListener.class);
        // At most 60 rounds of 30 frames. Each round taps the first found of: the intro toggle, a
        // story dialog, the rank back on a MenuScreen, or the start card on the main menu.
        for (int i = 0; i < 60 && !(GameDriver.screen() instanceof HangarScreen); i++) {
            Actor next = GameDriver.withListener(CgToggleListener.class);
            if (next == null) {
                next = GameDriver.withListener(StoryDialogListener.class);
            }
            if (next == null && GameDriver.screen() instanceof MenuScreen) {
                next = GameDriver.withListener(RankBackListener.class);
            }
            if (next == null && GameDriver.screen() instanceof MainMenuScreen) {
                next = GameDriver.withListener(StartGameListener.class);
            }
            if (next != null) {
                GameDriver.tap(next);
            }
            GameDriver.frames(30);
        }
        reach(HangarScreen.class);
    }

    /** The text of the message fading on the screen, or null. */
    static String toast()
    {
        Group toast = ShopPanels.toastGroup;
        boolean shown = toast != null && toast.getStage() == StageManager.getStage();
        // The text is the group's second child.
        return shown ? ((Label) toast.getChildren().get(1)).getText().toString() : null;
    }

    static int count(Group group, Class<?> type)
    {
        int n = 0;
        for (Actor child : group.getChildren()) {
            // Counts matches at every depth, a matching group included.
            n += (type.isInstance(child) ? 1 : 0) + (child instanceof Group ? count((Group) child, type) : 0);
        }
        return n;
    }
}
