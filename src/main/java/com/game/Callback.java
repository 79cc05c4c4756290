package com.game;

// What SaveWriter's save calls take; every caller passes null
public interface Callback
{
}
