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
        reach(RankSelectScreen2.class);
        tap(SureButtonListener2.class);
        reach(GameScreen.class);
        assertEquals(0, StageManager2.getGameMode());
    }
}
