package com.game;

// What ScreenRouter's save calls take; every caller passes null
public interface Callback
{
}
