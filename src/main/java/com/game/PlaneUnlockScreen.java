/*
 * Shows the plane unlock sequence. onEnter picks the highest plane slot whose stage and upgrade
 * conditions are met and clears the static locked flags up to it. It then builds the background,
 * plane images, aide group and continue button in layers. The newly unlocked plane shrinks from a
 * large image into its small slot while the old image fades out. afterUnlockAction then hands off
 * to UnlockAction, which chooses the next screen. When there is nothing to show, or firstEnter is
 * false, it goes straight to the hangar. stageRoot and unlockLayer stay locked until a TimedWait
 * unlocks them.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

public class PlaneUnlockScreen extends BaseScreen {
   /**
    * Set by the constructor and cleared in dispose. UnlockAction uses it to change screens.
    */
   public static PlaneUnlockScreen instance;
   TextureAtlas planeAtlas;
   Group aideGroup;
   TextureAtlas selectAtlas;
   TextureAtlas bgAtlas;
   EffectActor aideActor;
   Group unlockBg;
   Layer stageRoot;
   Group lockGroup;
   Group effectGroup;
   Group planeGroup;
   /**
    * The slot unlocked during this visit. It stays 0 when no later slot qualifies.
    */
   int unlockLevel;
   /**
    * Static, so it keeps its value between screen instances. Slot 0 starts unlocked and slots 1 to
    * 3 start locked.
    */
   public static boolean[] locked = new boolean[]{false, true, true, true};
   static Layer unlockLayer;
   public static boolean firstEnter = true;
   float elapsed = 0.0F;
   String[] planeIds = new String[]{"1", "2", "3"};
   float[][] planePos = new float[][]{{72.0F, 394.0F}, {31.0F, 181.0F}, {93.0F, 170.0F}};
   /**
    * Small-icon positions for slots 0 to 2. There is no row for slot 3.
    */
   float[][] planeSmallPos = new float[][]{{16.0F, 636.0F}, {340.0F, 546.0F}, {341.0F, 714.0F}};
   float delay = 0.25F;
   int[] percentSteps = new int[]{25, 50, 75, 100};
   int planeCount = 3;

   public PlaneUnlockScreen() {
      instance = this;
   }

   private void buildScene() {
      this.planeGroup = new Group();
      this.unlockBg = new Group();
      Image background = new Image(this.bgAtlas.findRegion("jiesuo_bg"));
      background.setPosition(0.0F, 0.0F);
      StageManager.addToLayer(LayerType.ui, background);
      Image leftPanel = new Image(this.selectAtlas.findRegion("001"));
      leftPanel.setPosition(0.0F, -168.0F);
      this.unlockBg.addActor(leftPanel);
      TextureAtlas.AtlasRegion flippedRegion = new TextureAtlas.AtlasRegion(this.selectAtlas.findRegion("001"));
      flippedRegion.flip(true, false);
      Image rightPanel = new Image(flippedRegion);
      rightPanel.setPosition(leftPanel.getWidth(), -168.0F);
      this.unlockBg.addActor(rightPanel);
      Image badge = new Image(MainMenuScreen.publicAtlas.findRegion("011"));
      badge.setPosition(240.0F - badge.getWidth() / 2.0F, badge.getHeight() / 2.0F + 13.0F - 168.0F);
      this.unlockBg.addActor(badge);
      // Both panel halves and the badge start 168 units below their place and slide up by 168 over
      // half a second. The right half is a horizontally flipped copy placed just after the left
      // half's width.
      this.unlockBg.addAction(Actions.moveBy(0.0F, 168.0F, 0.5F));

      TextureAtlas.AtlasRegion frameRegion;
      Image image;
      Image planeImage;
      // Slots above unlockLevel get a plain large image. The slot equal to unlockLevel waits 2
      // seconds, fades out over 1.4 seconds, waits 0.8 seconds and then runs the unlock follow-up.
      // Slots below it get no large image here, since buildPlaneGroup shows them as small icons.
      for(int i = 0; i < 3; ++i) {
         if (i > this.unlockLevel) {
            image = new Image(this.planeAtlas.findRegion(this.planeIds[i]));
            image.setPosition(this.planePos[i][0], this.planePos[i][1]);
            this.planeGroup.addActor(image);
         }

         if (i == this.unlockLevel) {
            planeImage = new Image(this.planeAtlas.findRegion(this.planeIds[i]));
            planeImage.setPosition(this.planePos[i][0], this.planePos[i][1]);
            planeImage.addAction(Actions.sequence(Actions.delay(2.0F), Actions.alpha(0.0F, 1.4F), Actions.delay(0.8F), this.afterUnlockAction()));
            this.planeGroup.addActor(planeImage);
         }
      }

      planeImage = new Image(this.planeAtlas.findRegion("4"));
      planeImage.setPosition(52.0F, 290.0F);
      this.planeGroup.addActor(planeImage);
      frameRegion = this.planeAtlas.findRegion("5");
      image = new Image(frameRegion);
      image.setPosition(10.0F, 626.0F);
      this.planeGroup.addActor(image);
      image = new Image(frameRegion);
      image.setPosition(465.0F - image.getWidth(), 536.0F);
      this.planeGroup.addActor(image);
      image = new Image(frameRegion);
      image.setPosition(466.0F - image.getWidth(), 704.0F);
      this.planeGroup.addActor(image);
      StageManager.addToLayer(LayerType.ui, this.planeGroup);
      StageManager.addToLayer(LayerType.ui, this.unlockBg);
   }

   /**
    * Wraps a TimedWait that unlocks both layers once the duration has passed.
    */
   Action timedAction(float duration) {
      return ActionBuilder.build(new TimedWait(this, duration));
   }

   public void onEnter() {
      GMain.setCurrentScene(5);
      this.loadAtlases();
      // Each check below can overwrite the previous one, so the highest qualifying slot wins. For
      // example, stage 11 with every upgrade at least 3 and slot 3 still locked ends with
      // unlockLevel 3.
      if (firstEnter && this.shouldShowUnlock()) {
         if (locked[1] && GameState.getStage() >= 2) {
            this.unlockLevel = 1;
         }

         if (locked[2] && GameState.getStage() >= 7 && UpgradeTable.isAllAtLeast(2)) {
            this.unlockLevel = 2;
            MenuScreen.applyLaunchRules();
         }

         if (locked[3] && GameState.getStage() >= 11 && UpgradeTable.isAllAtLeast(3)) {
            this.unlockLevel = 3;
            MenuScreen.applyLaunchRules();
         }

         // Unlocks every slot from 0 up to unlockLevel, which includes any lower slots still
         // locked.
         for(int i = 0; i < locked.length; ++i) {
            if (i <= this.unlockLevel) {
               locked[i] = false;
            }
         }

         // Locked until TimedWait releases it after the intro.
         this.stageRoot = new Layer();
         this.stageRoot.setLocked(true);
         this.buildAll();
         StageManager.addToLayer(LayerType.ui, this.stageRoot);
         this.showPlaneUnlock();
         // The first visit shows aide tip 1 and marks it seen. Later visits instead give the aide
         // group a 0.5-second TimedWait that unlocks the layers.
         if (!GameState.isTipShown(1)) {
            MainMenuScreen.showStoryDialog(this, 1, new String[]{"Hi, I'm your aide, Lily."}, null);
            GameState.setTipShown(1, true);
         } else if (this.aideGroup != null) {
            this.aideGroup.addAction(this.timedAction(0.5F));
         }

         firstEnter = false;
      } else {
         this.changeScreen(GMain.createHangarScreen());
      }

   }

   public void update() {
   }

   void buildButton() {
      Group buttonGroup = new Group();
      // The button group is pinned 94 units below the design height. The button starts at y 192
      // and slides down by 192 over 0.9 seconds to rest at y 0 within the group.
      buttonGroup.setPosition(0.0F, GMain.designHeight - 94);
      Button button = ButtonFactory.createButton(MainMenuScreen.publicAtlas.findRegion("007"));
      button.setPosition(326.0F, 192.0F);
      button.addListener(new PlaneButtonListener(this, button));
      buttonGroup.addActor(button);
      buttonGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
      StageManager.addToLayer(LayerType.ui, buttonGroup);
   }

   void initAideGroup() {
      this.aideGroup = new Group();
      StageManager.addToLayer(LayerType.ui, this.aideGroup);
   }

   public void dispose() {
      StageManager.clearLayer(LayerType.ui);
      // Releases the three atlases opened in loadAtlases and clears the static instance.
      AtlasLoader.unload("ui/select_plane.pack");
      AtlasLoader.unload("ui/jiesuo_plane.pack");
      AtlasLoader.unload("ui/jiesuo_bg.pack");
      GMain.setCurrentScene(-1);
      instance = null;
   }

   void showPlaneUnlock() {
      unlockLayer = new Layer();
      // The large-to-small animation is skipped for slot 3 because planeSmallPos has rows only for
      // slots 0 to 2. Only the 2-second delay and the follow-up action run.
      if (this.unlockLevel >= 3) {
         unlockLayer.addAction(Actions.sequence(Actions.delay(2.0F), this.afterUnlockAction()));
         StageManager.addToLayer(LayerType.ui, unlockLayer);
      } else {
         // The region name is "0" followed by unlockLevel plus 10, so level 1 reads "011-2". The
         // image starts at scale 2.3 near the centre, then moves to its small slot and scales back
         // to 1 over one second, with the shrink sound after the move.
         Image plane = new Image(this.planeAtlas.findRegion("0" + (this.unlockLevel + 10) + "-2"));
         plane.setPosition(240.0F - plane.getWidth() / 2.0F - 100.0F, 200.0F);
         plane.setScale(2.3F);
         plane.addAction(Actions.sequence(Actions.moveTo(this.planeSmallPos[this.unlockLevel][0], this.planeSmallPos[this.unlockLevel][1], 1.0F), ShopPanels.playSoundAction("planebigtosmall.mp3")));
         plane.addAction(Actions.scaleTo(1.0F, 1.0F, 1.0F));
         unlockLayer.addActor(plane);
         unlockLayer.setLocked(true);
         StageManager.addToLayer(LayerType.ui, unlockLayer);
      }

   }

   /**
    * Shows small icons for slots already unlocked before this level. The group starts fully
    * transparent and fades in over 1.5 seconds.
    */
   void buildPlaneGroup() {
      this.lockGroup = new Group();
      this.effectGroup = new Group();
      this.effectGroup.addActor(this.lockGroup);

      for(int i = 0; i < this.planeCount; ++i) {
         if (i < this.unlockLevel) {
            Image plane = new Image(this.planeAtlas.findRegion("0" + (i + 10) + "-2"));
            plane.setPosition(this.planeSmallPos[i][0], this.planeSmallPos[i][1]);
            this.effectGroup.addActor(plane);
         }
      }

      this.effectGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      this.effectGroup.addAction(Actions.fadeIn(1.5F));
      this.stageRoot.addActor(this.effectGroup);
      if (this.aideActor != null) {
         this.stageRoot.addActor(this.aideActor);
      }

   }

   /**
    * Actors added later draw on top, so this order stacks background, aide group, icons and then
    * the button.
    */
   void buildAll() {
      this.buildScene();
      this.initAideGroup();
      this.buildPlaneGroup();
      this.buildButton();
   }

   Action afterUnlockAction() {
      return ActionBuilder.build(new UnlockAction(this));
   }

   void loadAtlases() {
      this.selectAtlas = AtlasLoader.load("ui/select_plane.pack");
      this.planeAtlas = AtlasLoader.load("ui/jiesuo_plane.pack");
      this.bgAtlas = AtlasLoader.load("ui/jiesuo_bg.pack");
   }

   /**
    * && binds tighter than ||. Stage 1 always qualifies, stage 2 only while slot 1 is locked, and
    * stages 7 and up or 11 and up only while slot 2 or slot 3 is locked.
    */
   boolean shouldShowUnlock() {
      return GameState.getStage() == 1 || GameState.getStage() == 2 && locked[1] || GameState.getStage() >= 7 && locked[2] || GameState.getStage() >= 11 && locked[3];
   }
}
