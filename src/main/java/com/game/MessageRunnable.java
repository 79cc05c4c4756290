package com.game;

final class MessageRunnable implements Runnable {

  final String message;
  
  MessageRunnable(final String message) {
    this.message = message;
  }
  
  @Override
  public void run() {
    SoundManager.playSound(this.message);
  }

}
