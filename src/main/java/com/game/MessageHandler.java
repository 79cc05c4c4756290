package com.game;

// What GMessage.setMessage takes; nothing in the game gives it one
public interface MessageHandler
{
}
