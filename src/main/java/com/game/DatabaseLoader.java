/*
 * Asset loader that ignores its name and handle, loads the game database through GameResources and
 * returns true.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;

class DatabaseLoader implements AssetLoader {
   final StartupLoadingTask owner;

   DatabaseLoader(StartupLoadingTask owner) {
      this.owner = owner;
   }

   public Object load(String name, FileHandle handle) {
      GameResources.loadDatabase();
      return true;
   }
}
