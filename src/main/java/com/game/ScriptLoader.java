/*
 * Asset loader that builds an EventScript from the file handle and ignores the asset name.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;

class ScriptLoader implements AssetLoader {
   final StartupLoadingTask owner;

   ScriptLoader(StartupLoadingTask owner) {
      this.owner = owner;
   }

   public Object load(String name, FileHandle handle) {
      return new EventScript(handle);
   }
}
