/*
 * Walks a new game from the hangar's start button, through the story map's confirm, to the battle,
 * and checks that the game mode there is 0.
 */
package com.game;

import static com.game.MenuDriver.reach;
import static com.game.MenuDriver.tap;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoryMapTest
{
    @Test
    public void startGoesOnToTheStoryMapAndTheBattle()
    {
        MenuDriver.newGame();
        MenuDriver.toHangar();
        tap(StartButtonListener.class);
        reach(StoryMapScreen.class);
        tap(StoryMapSureListener.class);
        reach(GameScreen.class);
        assertEquals(0, LevelManager.getGameMode());
    }
}
