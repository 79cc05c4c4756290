package com.game;

import com.badlogic.gdx.files.FileHandle;

class DatabaseLoader implements AssetLoader {
   final LoadingScreen2 owner;

   DatabaseLoader(LoadingScreen2 owner) {
      this.owner = owner;
   }

   public Object load(String name, FileHandle handle) {
      GameResources.loadDatabase();
      return true;
   }
}
