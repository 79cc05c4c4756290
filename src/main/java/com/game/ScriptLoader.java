package com.game;

import com.badlogic.gdx.files.FileHandle;

class ScriptLoader implements AssetLoader {
   final LoadingScreen2 owner;

   ScriptLoader(LoadingScreen2 owner) {
      this.owner = owner;
   }

   public Object load(String name, FileHandle handle) {
      return new EventScript(handle);
   }
}
