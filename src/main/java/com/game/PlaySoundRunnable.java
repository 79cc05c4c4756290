/*
 * A Runnable that plays the sound named by its stored string through SoundManager.
 */
package com.game;

final class PlaySoundRunnable implements Runnable {

  final String message;
  
  PlaySoundRunnable(final String message) {
    this.message = message;
  }
  
  @Override
  public void run() {
    SoundManager.playSound(this.message);
  }

}
