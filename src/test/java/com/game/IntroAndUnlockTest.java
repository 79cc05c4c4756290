/*
 * From a new game, the first story start plays the intro, which two toggles end. The plane unlock
 * screen then shows the aide's dialog and, after 300 frames, the new plane's story; a tap on that
 * opens the hangar.
 */
package com.game;

import static com.game.MenuDriver.reach;
import static com.game.MenuDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class IntroAndUnlockTest
{
    @Test
    public void firstStoryStartShowsTheIntroAndThePlaneUnlock()
    {
        MenuDriver.newGame();
        tap(StartGameListener.class);
        reach(CgScreen.class);
        tap(CgToggleListener.class);
        GameDriver.frames(30);
        tap(CgToggleListener.class);
        reach(PlaneUnlockScreen.class);
        assertEquals(0, PlaneUnlockScreen.instance.unlockLevel);
        assertFalse(PlaneUnlockScreen.locked[0]);
        assertNotNull("the aide", GameDriver.withListener(StoryDialogListener.class, story -> story.id == 1));

        GameDriver.frames(300);
        assertNotNull("the new plane's story", GameDriver.withListener(StoryDialogListener.class, story -> story.id == 2));
        tap(StoryDialogListener.class);
        reach(HangarScreen.class);
    }
}
