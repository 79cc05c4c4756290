/*
 * Frame task that drives the first loading screen through states -3 to 2 and returns true when the
 * main menu is shown. State -3 adds the background, and state -2 just advances one frame. State -1
 * creates the particles and percent label, queues the atlases, font, music, script and database,
 * and reads the save. States 0 and 1 fade the mask in over one second and then show progress until
 * AtlasLoader finishes. State 2 waits 1.2 seconds, finishes setup, opens the main menu and starts
 * account sync when there is an account.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

import java.io.IOException;

final class StartupLoadingTask implements FrameTask {
   final int posY;
   AssetLoader scriptLoader;
   AssetLoader dbLoader;
   byte state;
   float timer;

   StartupLoadingTask(int posY) {
      this.posY = posY;
      this.scriptLoader = new ScriptLoader(this);
      this.dbLoader = new DatabaseLoader(this);
      // Starts at -3, so the first update builds the background.
      this.state = -3;
      this.timer = 0.0F;
   }

   private void setState(byte state) {
      this.state = state;
      this.timer = 0.0F;
   }

   public boolean update(float delta) {
      switch(this.state) {
      case -3:
         LoadingScreen.loadingGroup.addActor(new Image(AtlasLoader.load("ui/loading_bg.pack").findRegion("loading_bg")));
         Battle.loadLoadingPacks();
         this.setState((byte)-2);
         LoadingScreen.fadeMask.setColor(LoadingScreen.maskColor);
         break;
      case -2:
         this.setState((byte)-1);
         break;
      case -1:
         AtlasLoader.update();
         this.setState((byte)0);
         LoadingScreen.backEffect = Battle.addParticle("zairu0", LoadingScreen.loadingGroup, 240.0F, this.posY, true);
         LoadingScreen.progressEffect = Battle.addParticle("zairu2", LoadingScreen.loadingGroup, 240.0F, this.posY, true);

         TextureAtlas numberAtlas = AtlasLoader.load("ui/load_num.pack");
         LoadingScreen.percentLabel = new NumberLabel(numberAtlas.findRegion("3"), "0%", "%", -5, 4);

         for(int i = 0; i < LoadingScreen.atlasNames.length; ++i) {
            AtlasLoader.load(LoadingScreen.atlasNames[i] + ".pack");
         }

         for(int i = 0; i < LoadingScreen.preloadNames.length; ++i) {
            AtlasLoader.preload(LoadingScreen.preloadNames[i]);
         }

         LoadingScreen.loadingGroup.addActor(LoadingScreen.percentLabel);
         LoadingScreen.percentLabel.setPosition(240.0F, this.posY);
         // A failed save read is only logged, and GameState keeps its current values.
         try {
            GameState.load(DataStore.read(DataStore.SAVE));
         } catch (IOException e) {
            Gdx.app.log("save", "new game: " + e);
         }
         AtlasLoader.loadFont("zx.fnt");
         AtlasLoader.loadMusic("bgm_menu.mp3");
         // The script and the database use this task's own loaders, ScriptLoader and
         // DatabaseLoader.
         AtlasLoader.load(FileResolver.resolve("eScript.json"), this.scriptLoader);
         Battle.unloadParticleTypes();
         AtlasLoader.load(FileResolver.resolve("db"), this.dbLoader);
         GameResources.loadAssets(GameResources.assetNames);
         BulletPattern.loadUserList();
         break;
      case 0:
         AtlasLoader.update();
         // Loading keeps advancing during the fade-in. At one second the mask is solid black.
         if (this.timer >= 1.0F) {
            this.setState((byte)1);
            LoadingScreen.fadeMask.setColor(Color.BLACK);
         } else {
            LoadingScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, this.timer / 1.0F);
         }
         break;
      case 1:
         AtlasLoader.update();
         int percent = (int)AtlasLoader.getProgress();
         LoadingScreen.percentLabel.setText(percent + "%");
         if (AtlasLoader.isFinished()) {
            LoadingScreen.progressEffect.stop();
            Battle.addParticle("zairu3", LoadingScreen.loadingGroup, 240.0F, this.posY, false);
            SequenceAction removeLabel = Actions.sequence();
            removeLabel.addAction(Actions.delay(0.8F));
            removeLabel.addAction(Actions.removeActor());
            LoadingScreen.percentLabel.addAction(removeLabel);
            // Entering state 2 resets the timer, which starts the 1.2-second wait.
            this.setState((byte)2);
         }
         break;
      case 2:
         if (this.timer >= 1.2F) {
            // This setup runs only after AtlasLoader reports finished, so the font and the queued
            // assets can be fetched here.
            DataStore.restore();
            BulletPattern.loadUserPatterns();
            Battle.loadParticleTypes();
            GameResources.loadActions("eScript.json");
            Battle.initPlayer();
            ShopPanels.font = AtlasLoader.getFont("zx.fnt");
            LoadingScreen.screenHost.changeScreen(GMain.createMainMenuScreen());
            // touches the goods table so that its class gets initialised
            GoodsType.goods.getClass();
            LoadingScreen.loadingGroup.remove();
            // An account id of "0" skips the sync.
            if (!GameState.getAccountId().equals("0")) {
               AccountSync.sync(false, true);
            }

            GMain.dialog.recordLog("10003");
            return true;
         }

         // The mask fades out as the timer counts up, for example 0.4 seconds gives alpha 0.6.
         LoadingScreen.fadeMask.setColor(0.0F, 0.0F, 0.0F, 1.0F - this.timer / 1.0F);
      }

      this.timer += delta;
      return false;
   }
}
