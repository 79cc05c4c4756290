package com.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartupTest
{
    @Test
    public void startUpLoadsEverythingAndOpensTheMainMenu()
    {
        GameDriver.startToMainMenu();
        assertTrue(GameDriver.screen() instanceof MainMenuScreen);
    }
}
