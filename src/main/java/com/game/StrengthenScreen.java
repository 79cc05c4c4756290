/*
 * Builds and runs the part-upgrade screen. onEnter loads five atlases and creates the groups
 * first, because every builder after it draws from them. It then lays out the background frames,
 * the gold counter, six part groups with level pips, the back and crystal buttons, and, on first
 * visit, a tutorial overlay. The selected part, part groups, pip images, positions and selection
 * frame are static, so the touch listeners share them. The listeners change the selection and call
 * refreshInfoPanel, which rebuilds the cost, upgrade button and stat numbers for that part.
 * upgradeSelected buys one level and upgradePart raises a part to level 5. Both reveal pips and
 * check achievements. dispose clears the UI layer and unloads the same atlases.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

public class StrengthenScreen extends BaseScreen
{
  /**
   * Read by StrengthenBackListener to choose which screen the back button returns to.
   */
  static boolean fromMenu;
  /**
   * Set by the constructor and cleared in dispose.
   */
  public static StrengthenScreen instance;
  /**
   * Holds the gold counter. showGoldInfo removes the old group before building a new one, so
   * repeated calls do not stack copies.
   */
  static Group effectGroup;
  static NumberLabel goldLabel;
  /**
   * A single highlight image placed over the selected part. PartTouchListener mirrors it for odd
   * (right-column) parts.
   */
  static Image selectedFrame;
  static Group partsGroup;
  /**
   * Six (x, y) pairs from the static block. Its length drives every loop over parts. Even indexes
   * form the left column and odd indexes the right.
   */
  static int[][] partPositions;
  /**
   * Index into partGroups, or -1 for no selection. The static block starts it at 0 and it keeps
   * its value between visits to the screen.
   */
  public static int selectedPart;
  Group upgradeGroup;
  Group bottomGroup;
  Group slotGroup;
  Group infoGroup;
  TextureAtlas planeAtlas;
  public TextureAtlas strengthenAtlas;
  TextureAtlas supplyAtlas;
  TextureAtlas rankAtlas;
  TextureAtlas rankBgAtlas;
  Group tutorialGroup;
  Group topGroup;
  Group upgradeEffectGroup;
  ToggleButton[] partButtons;
  /**
   * Consumed by StrengthenBackListener. While true, the first back click opens a dialog instead of
   * leaving.
   */
  public boolean isExiting;
  String[] partCodes;
  /**
   * Sized 6 to match partPositions, and indexed by part id.
   */
  static Group[] partGroups = new Group[6];
  /**
   * [part][pip]: five level pips per part, created in addSlotIcons.
   */
  static Image[][] partIcons = new Image[6][5];
  
  public StrengthenScreen()
  {
    this.partButtons = new ToggleButton[6];
    
    this.isExiting = false;
    this.partCodes = new String[] { "009", "008", "012", "012" };
    instance = this;
  }
  
  /**
   * Achievement 19 unlocks on any upgrade. A part reaching level 5 unlocks 20 + partId, which
   * gives ids 20–25 for parts 0–5.
   */
  static void checkUpgradeAchievements(int partId)
  {
    Achievement.unlock(19);
    if (UpgradeTable.parts[partId].getLevel() >= 5) {
      Achievement.unlock(partId + 20);
    }
    // Scans parts in order and stops at the first one below level 5. k == 5 is only tested after
    // part 5 passes, so 26 unlocks only when all six parts are at level 5 or higher. If part 5 is
    // at level 4, the loop breaks before that test.
    for (int k = 0; k < 6; k++) {
      if (UpgradeTable.parts[k].getLevel() < 5) {
        break;
      }
      if (k == 5) {
        Achievement.unlock(26);
      }
    }
  }
  
  private void buildTopLayers()
  {
    // The background goes straight into the UI layer, not into topGroup, so it is added before and
    // drawn beneath the frames.
    Image bg = new Image(rankBgAtlas.findRegion("002"));
    bg.setPosition(0.0F, 0.0F);
    StageManager.addToLayer(LayerType.ui, bg);
    

    ParticlePool cd = Battle.findParticleTemplate("ui_strenth_dianci");
    cd.spawn(240.0F, 350.0F);
    
    Image img = new Image(planeAtlas.findRegion("001"));
    img.setPosition(0.0F, 0.0F);
    topGroup.addActor(img);
    
    // The right-hand frame is a mirrored copy of the left one, aligned to the 480-wide design
    // width by subtracting its own width.
    TextureAtlas.AtlasRegion region = new TextureAtlas.AtlasRegion(planeAtlas.findRegion("001"));
    region.flip(true, false);

    img = new Image(region);
    img.setPosition(480.0F - img.getWidth(), 0.0F);
    topGroup.addActor(img);
    
    img = new Image(MainMenuScreen.publicAtlas.findRegion("008"));
    img.setPosition(240.0F - img.getWidth() / 2.0F, img.getHeight() / 2.0F + 13.0F);
    topGroup.addActor(img);
    
    // This group is anchored at the top edge of the design area. Its images use negative y, so
    // they hang down from that edge.
    bottomGroup.setPosition(0.0F, GMain.designHeight);
    img = new Image(rankAtlas.findRegion("048"));
    img.setPosition(0.0F, -img.getHeight());
    bottomGroup.addActor(img);
    
    img = new Image(planeAtlas.findRegion("002"));
    img.setPosition(0.0F, -img.getHeight());
    bottomGroup.addActor(img);
    
    region = new TextureAtlas.AtlasRegion(planeAtlas.findRegion("002"));
    region.flip(true, false);
    img = new Image(region);
    img.setPosition(480.0F - img.getWidth(), -img.getHeight());
    bottomGroup.addActor(img);
    


    StageManager.addToLayer(LayerType.ui, topGroup);
    
    // Added after topGroup, so it draws above it.
    StageManager.addToLayer(LayerType.ui, bottomGroup);
  }
  
  @Override
  public void onEnter()
  {
    // Arms the one-time dialog on the first back click. The tutorial branch below clears it again.
    this.isExiting = true;
    

    GMain.setCurrentScene(6);
    // Must run first. It loads the atlases and creates topGroup, bottomGroup, partsGroup and
    // infoGroup, which the builders that follow use.
    loadAtlases();
    buildTopLayers();
    showGoldInfo(0.9F, 0.3F);
    buildPartSelection();
    buildSelectButtons();
    System.out.println("GPlayData.getIsTeached(8):" + GameState.isTipShown(8));
    // On first visit (tip 8 not yet shown), buildPartInfo runs after buildPartSelection because it
    // reads partButtons[1]. The tutorial group is then handed to the story dialog.
    if (!GameState.isTipShown(8))
    {
      this.isExiting = false;
      buildPartInfo();
      MainMenuScreen.showStoryDialog(this, 8, RankData.storyDialogMode, this.tutorialGroup);
    }
    ShopPanels.showHint();
  }
  
  @Override
  public void update()
  {
    // Reads the gold on every update. showGoldInfo replaces goldLabel, so this always writes to
    // the latest counter.
    goldLabel.setValue(GameState.getGold());
  }
  
  /**
   * Builds five pip images for one part and adds them to that part's group. Pip i goes in column 4
   * - i, so i = 0 is rightmost: x 40 + 4·19 = 116 for even parts.
   */
  void addSlotIcons(int slotX, int slotY, int partId)
  {
    this.slotGroup = new Group();
    int upgradeLevel = UpgradeTable.get(partId).getLevel();
    for (int i = 0; i < 5; i++)
    {
      partIcons[partId][i] = new Image(this.strengthenAtlas.findRegion("041"));
      if (partId % 2 == 0) {
        partIcons[partId][i].setPosition((40 + (4 - i < 0 ? 0 : 4 - i) * 19), 116.0F);
      } else {
        partIcons[partId][i].setPosition((15 + (4 - i < 0 ? 0 : 4 - i) * 19), 140.0F);
      }
      // Pips with i ≤ 4 - level are hidden, so the visible count equals the level and they fill
      // from the left. At level 2, pips 0–2 are hidden and pips 3 and 4 show. At level 0 all are
      // hidden and at level 5 none are. An upgrade reveals pip 4 - level, the next one to the
      // right.
      if (i <= 4 - upgradeLevel) {
        partIcons[partId][i].setVisible(false);
      }
      this.slotGroup.addActor(partIcons[partId][i]);
    }
    partGroups[partId].addActor(this.slotGroup);
  }
  
  void buildPartInfo()
  {
    // A copy of part 1's button, title and arrow, placed at part 1's position. The story dialog
    // displays it.
    this.tutorialGroup = new Group();
    Button shockCircle = ButtonFactory.createButton(this.strengthenAtlas.findRegion("036"));
    shockCircle.setPosition(-20.0F, 70.0F);
    
    Image title = new Image(this.strengthenAtlas.findRegion("036-2"));
    title.setPosition(10.0F, 70.0F);
    
    Image arrow = new Image(this.strengthenAtlas.findRegion("061"));
    arrow.setPosition(this.partButtons[1].getWidth() - 95.0F, 95.0F);
    
    this.tutorialGroup.setPosition(partPositions[1][0], partPositions[1][1]);
    this.tutorialGroup.setWidth(109.0F);
    this.tutorialGroup.setHeight(144.0F);
    this.tutorialGroup.setOrigin(240.0F, 424.0F);
    this.tutorialGroup.addActor(shockCircle);
    this.tutorialGroup.addActor(title);
    this.tutorialGroup.addActor(arrow);
  }
  
  /**
   * Rebuilds the gold counter with a gem image and label. Call sites pass (0.9, 0.3) on entry and
   * (0, 0) after a purchase, which shows the new group at once without animation.
   */
  public void showGoldInfo(float waitTime, float animateDuration)
  {
    if (effectGroup != null) {
      effectGroup.remove();
    }
    effectGroup = new Group();
    effectGroup.setPosition(0.0F, 15.0F);
    int gold = GameState.getGold();
    goldLabel = new NumberLabel(this.strengthenAtlas.findRegion("002"), gold, -8, (byte)6);
    goldLabel.setOrigin(goldLabel.getWidth() / 2.0F, goldLabel.getHeight() / 2.0F);
    goldLabel.setScale(1.0F);
    // The number starts at scale 1 and settles at 0.7 with elastic easing. With a duration of 0 it
    // simply ends at 0.7.
    goldLabel.addAction(Actions.scaleTo(0.7F, 0.7F, animateDuration, Interpolation.elasticOut));
    Image label = new Image(this.strengthenAtlas.findRegion("052-1"));
    // The gem and its label are positioned from the number's width, so wider numbers push them
    // further left.
    label.setPosition(452.0F - goldLabel.getWidth(), 78.0F);
    Image baoshi = new Image(this.strengthenAtlas.findRegion("052"));
    baoshi.setScale(0.7F);
    baoshi.setPosition(472.0F - goldLabel.getWidth(), 88.0F);
    

    goldLabel.setPosition(474.0F, baoshi.getY() - 2.0F);
    ParticlePool effect = Battle.findParticleTemplate("ui_baoshi");
    effect.setLoop(true);
    ActionBuilder action = ShopPanels.moveActorAction(effect, baoshi.getX() + baoshi.getWidth() / 2.0F, baoshi.getY() + baoshi.getHeight() / 2.0F, effectGroup, 0.0F);
    // A repeat count of -1 loops forever: every 3 s the sparkle effect replays at the gem's
    // center.
    RepeatAction repeat = Actions.repeat(-1, Actions.sequence(Actions.delay(3.0F), action));
    effectGroup.addActor(label);
    effectGroup.addAction(repeat);
    effectGroup.addActor(baoshi);
    effectGroup.addActor(goldLabel);
    // The group starts fully transparent and fades in after waitTime.
    effectGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
    effectGroup.addAction(Actions.sequence(Actions.delay(waitTime), Actions.alpha(1.0F, animateDuration)));
    StageManager.addToLayer(LayerType.ui, effectGroup);
  }
  
  void buildSelectButtons()
  {
    Group g = new Group();
    g.setPosition(0.0F, GMain.designHeight);
    
    TextureAtlas.AtlasRegion buttonFrame = planeAtlas.findRegion("006");
    ToggleButton btn = ButtonFactory.createStyledWidget(buttonFrame, buttonFrame, buttonFrame, buttonFrame, MainMenuScreen.publicAtlas.findRegion("065"));
    btn.setIconOffsetY(35.0F);
    btn.setIconOffsetX(18.0F);
    btn.setPosition(8.0F, 90.0F);
    btn.addListener(new StrengthenBackListener(this, btn));
    g.addActor(btn);
    
    // The crystal button uses a mirrored copy of the back button's frame. The original region
    // stays unflipped.
    TextureRegion[] regions = new TextureRegion[] { new TextureAtlas.AtlasRegion(buttonFrame) };
    regions[0].flip(true, false);
    btn = ButtonFactory.createStyledWidget(regions[0], regions[0], regions[0], regions[0], MainMenuScreen.publicAtlas.findRegion("049"));
    btn.setIconOffsetY(0.0F);
    btn.setIconOffsetX(18.0F);
    btn.setPosition(8.0F, 90.0F);
    btn.setPosition(325.0F, 90.0F);
    btn.addListener(new CrystalClickListener(this, btn));
    g.addActor(btn);
    ShopPanels.addBigButtonEffect(btn, g);
    
    g.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
    StageManager.addToLayer(LayerType.ui, g);
    ShopPanels.addWealthButton(230, 120, g);
  }
  
  /**
   * Also creates the groups and resets the selection, so it must run before anything is built.
   */
  void loadAtlases()
  {
    this.planeAtlas = AtlasLoader.load("ui/select_plane.pack");
    this.strengthenAtlas = AtlasLoader.load("ui/strenthen_plane.pack");
    this.supplyAtlas = AtlasLoader.load("ui/supply.pack");
    this.rankAtlas = AtlasLoader.load("ui/select_rank.pack");
    this.rankBgAtlas = AtlasLoader.load("ui/select_rank_bg.pack");
    this.topGroup = new Group();
    this.bottomGroup = new Group();
    StrengthenScreen.partsGroup = new Group();
    StrengthenScreen.partsGroup.setOriginX(240.0F);
    StrengthenScreen.partsGroup.setOriginY(GMain.designHeight / 2);
    StrengthenScreen.partsGroup.setScale(0.9F);
    this.infoGroup = new Group();
    // Once tip 12 or tip 8 has been shown, part 0 is selected on entry. Otherwise the static value
    // from the last visit carries over.
    if ((GameState.isTipShown(12)) || (GameState.isTipShown(8))) {
      StrengthenScreen.selectedPart = 0;
    }
  }
  
  @Override
  public void dispose()
  {
    // Unloads the same five paths that loadAtlases loads. The two lists must stay in sync.
    StageManager.clearLayer(LayerType.ui);
    AtlasLoader.unload("ui/select_plane.pack");
    AtlasLoader.unload("ui/strenthen_plane.pack");
    AtlasLoader.unload("ui/supply.pack");
    AtlasLoader.unload("ui/select_rank.pack");
    AtlasLoader.unload("ui/select_rank_bg.pack");
    GMain.setCurrentScene(-1);
    instance = null;
  }
  
  void drawInfoNumbers()
  {
    // i is the level that the next upgrade would reach (current + 1), and every formula below is
    // evaluated at it.
    int i = UpgradeTable.get(selectedPart).getLevel() + 1;
    System.out.println("[drawInfoNum]i=" + i);
    int j = selectedPart;
    System.out.println("j:" + j + ",i:" + i);
    NumberLabel actor = null;
    NumberLabel actor2 = null;
    switch (j)
    {
    case 0: 
      // Part 0 shows max health as a percentage. A value of exactly 100 is placed 20 units further
      // left.
      actor2 = new NumberLabel(this.strengthenAtlas.findRegion("013"), GameState.calcMaxHealth(i) + "%", "%", -5, 0);
      if (GameState.calcMaxHealth(i) == 100) {
        ((NumberLabel)actor2).setPosition(75.0F, 550.0F);
      } else {
        ((NumberLabel)actor2).setPosition(95.0F, 550.0F);
      }
      break;
    case 1: 
      // Part 1 alternates by target level. Odd i shows the power level on the left, i == 6 shows
      // power at x 1, and other even i show the speed bonus on the right. For example, current
      // level 1 gives i = 2 (speed) and level 2 gives i = 3 (power).
      if (i % 2 != 0)
      {
        actor2 = new NumberLabel(this.strengthenAtlas.findRegion("013"), GameState.calcPowerLevel(i), "%", -5, 0);
        ((NumberLabel)actor2).setPosition(5.0F, 513.0F);
      }
      else if (i == 6)
      {
        actor = new NumberLabel(this.strengthenAtlas.findRegion("013"), GameState.calcPowerLevel(i), "%", -5, 0);
        ((NumberLabel)actor).setPosition(1.0F, 515.0F);
      }
      else
      {
        actor = new NumberLabel(this.strengthenAtlas.findRegion("013"), GameState.calcSpeedBonus(i) + "%", "%", -5, 0);
        ((NumberLabel)actor).setPosition(345.0F, 515.0F);
      }
      break;
    case 2: 
      // Part 2 shows the start weapon level plus one for odd i or i == 6, and the plain value
      // further left otherwise. Part 3 always shows the plain value, and parts 4 and 5 get no
      // number.
      if ((i % 2 != 0) || (i == 6))
      {
        actor2 = new NumberLabel(this.strengthenAtlas.findRegion("013"), GameState.calcStartWeaponLevel(i) + 1, "%", -5, 0);
        ((NumberLabel)actor2).setPosition(215.0F, 512.0F);
      }
      else
      {
        actor2 = new NumberLabel(this.strengthenAtlas.findRegion("013"), GameState.calcStartWeaponLevel(i), "%", -5, 0);
        ((NumberLabel)actor2).setPosition(85.0F, 512.0F);
      }
      break;
    case 3: 
      System.out.println("[drawInfoNum]GPlayData.getStartLevel(i):" + GameState.calcStartWeaponLevel(i));
      actor2 = new NumberLabel(this.strengthenAtlas.findRegion("013"), GameState.calcStartWeaponLevel(i), "%", -5, 0);
      ((NumberLabel)actor2).setPosition(77.0F, 512.0F);
    }
    // Only the labels a case created are added. infoGroup has already been cleared by
    // refreshInfoPanel.
    if (actor2 != null) {
      this.infoGroup.addActor(actor2);
    }
    if (actor != null) {
      this.infoGroup.addActor(actor);
    }
  }
  
  /**
   * Raises the selected part straight to level 5, with one sparkle and one revealed pip per
   * missing level. No gold is subtracted in this method.
   */
  public void upgradePart(int partId)
  {
    if (selectedPart == -1) {
      return;
    }
    this.upgradeGroup = new Group();
    UpgradeTable upgradeTable = UpgradeTable.get(selectedPart);
    int level = upgradeTable.getLevel();
    if (level < 5)
    {
      ParticlePool eff = Battle.findParticleTemplate("ui_strenth_uplevel");
      // Starting from level 2, the loop runs for levels 2, 3 and 4. It reveals pips 2, 1 and 0 and
      // queues sparkles at y 87, 66 and 45 from 45 + (4 - level)·21.
      while (level < 5)
      {
        ActionBuilder action = ShopPanels.moveActorAction(eff, 122.0F, 45 + (4 - level) * 21, this.upgradeGroup, 0.0F);
        this.upgradeGroup.addAction(action);
        partIcons[partId][(4 - level)].setVisible(true);
        level++;
      }
      partGroups[partId].addActor(this.upgradeGroup);
      
      // The table is updated after the visuals, and achievements are then checked against the new
      // level.
      upgradeTable.upgradeToMax();
      checkUpgradeAchievements(partId);
      refreshInfoPanel();
    }
  }
  
  void buildPartSelection()
  {
    StrengthenScreen.selectedFrame = new Image(this.strengthenAtlas.findRegion("050-1"));
    String partName = "";
    for (int i = 0; i < partPositions.length; i++)
    {
      // Parts map to regions "035" to "040". The title region uses the same name with "-2"
      // appended.
      partName = "0" + (i + 35);
      this.partButtons[i] = ButtonFactory.createStyledWidget(this.strengthenAtlas.findRegion(partName), this.strengthenAtlas.findRegion(partName), this.strengthenAtlas.findRegion(partName), this.strengthenAtlas.findRegion(partName), this.strengthenAtlas.findRegion("061"));
      this.partButtons[i].setOrigin(this.partButtons[i].getWidth() / 2.0F, this.partButtons[i].getHeight() / 2.0F);
      


      this.partButtons[i].setIconOffsetY(100.0F);
      this.partButtons[i].setIconOffsetX(25.0F);
      
      partGroups[i] = new Group();
      Image title = new Image(this.strengthenAtlas.findRegion(partName + "-2"));
      // The even-column and odd-column offsets match the frame offsets used in PartTouchListener.
      if (i % 2 == 0)
      {
        this.partButtons[i].setPosition(-20.0F, 27.0F);
        title.setPosition(25.0F, 27.0F);
      }
      else
      {
        this.partButtons[i].setPosition(0.0F, 50.0F);
        title.setPosition(45.0F, 50.0F);
      }
      // The group's origin is its center, so the scale actions shrink and grow it in place.
      partGroups[i].setPosition(partPositions[i][0], partPositions[i][1]);
      partGroups[i].setWidth(109.0F);
      partGroups[i].setHeight(144.0F);
      partGroups[i].setOrigin(partGroups[i].getWidth() / 2.0F, partGroups[i].getHeight() / 2.0F);
      
      this.partButtons[i].addListener(new PartTouchListener(this, i));
      
      partGroups[i].addActor(this.partButtons[i]);
      partGroups[i].addActor(title);
      addSlotIcons(0, 0, i);
      // The selected group is skipped here and added after the loop, followed by the frame, so
      // both draw above the other parts.
      if (i != selectedPart) {
        partsGroup.addActor(partGroups[i]);
      }
    }
    // With no selection (-1), the frame is hidden and no group is added after the loop.
    if (selectedPart == -1) {
      selectedFrame.setVisible(false);
    }
    if (selectedPart != -1)
    {
      System.out.println("[drawParts]partId:" + selectedPart);
      selectedFrame.setPosition(partPositions[selectedPart][0] - 20, partPositions[selectedPart][1] + 27);
      
      // The frame pops from 0.8 to full size over 0.2 s.
      selectedFrame.setScale(0.8F);
      selectedFrame.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut));
      partGroups[selectedPart].setScale(1.0F);
      
      partsGroup.addActor(partGroups[selectedPart]);
      partsGroup.addActor(selectedFrame);
    }
    // partsGroup starts transparent and fades in over 0.9 s.
    partsGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
    partsGroup.addAction(Actions.fadeIn(0.9F));
    // Runs before partsGroup is staged. refreshInfoPanel puts infoGroup inside partsGroup.
    refreshInfoPanel();
    StageManager.addToLayer(LayerType.ui, partsGroup);
  }
  
  /**
   * Buys a single level for the given part. It does nothing when partId is -1.
   */
  void upgradeSelected(int partId)
  {
    if (partId == -1) {
      return;
    }


    this.upgradeEffectGroup = new Group();
    Achievement.unlock(19);
    UpgradeTable upgradeTable = UpgradeTable.get(partId);
    int level = upgradeTable.getLevel();
    if (level < 5)
    {
      ParticlePool eff = Battle.findParticleTemplate("ui_strenth_uplevel");
      ActionBuilder action = ShopPanels.moveActorAction(eff, 122.0F, 45 + (4 - level) * 21, this.upgradeEffectGroup, 0.0F);
      this.upgradeEffectGroup.addAction(action);
      partGroups[partId].addActor(this.upgradeEffectGroup);
      partIcons[partId][(4 - level)].setVisible(true);
      // The price is read at the current level, before upgradeOne. A part at level 2 therefore
      // pays getValue(2) to reach level 3.
      GameState.subtractGold(upgradeTable.getValue(upgradeTable.getLevel()));
      // Rebuilds the counter with no delay so the lower gold shows immediately.
      showGoldInfo(0.0F, 0.0F);
      upgradeTable.upgradeOne();
      checkUpgradeAchievements(partId);
      // isAllAtLeast is read after the upgrade. p4 and p3 mean every part is at level 2 or higher
      // and at level 3 or higher.
      boolean p4 = UpgradeTable.isAllAtLeast(2);
      boolean p3 = UpgradeTable.isAllAtLeast(3);
      if ((p4) || (p3)) {
        // The plane-unlock screen opens when plane 2 is still locked, the stage is at least 7 and
        // all parts are at level 2 or higher. It also opens when plane 3 is locked, the stage is
        // at least 11 and all parts are at level 3 or higher.
        if (((PlaneUnlockScreen.locked[2]) && (GameState.getStage() >= 7) && (p4)) || ((PlaneUnlockScreen.locked[3]) && (GameState.getStage() >= 11) && (p3)))
        {
          PlaneUnlockScreen.firstEnter = true;
          FadeTransition transition = FadeTransition.create(0.5F, 0);
          changeScreen(GMain.createPlaneUnlockScreen(), transition);
        }
      }
    }
  }
  
  /**
   * Clears infoGroup and refills it for the current selection. When nothing is selected, the group
   * is left empty.
   */
  void refreshInfoPanel()
  {
    if (infoGroup != null) {
      infoGroup.clear();
    }
    if (selectedPart != -1)
    {
      infoGroup.setPosition(15.0F, GMain.designHeight - 750);
      infoGroup.setOrigin(290.0F, 610.0F);
      infoGroup.setScale(0.0F);
      Image img = new Image(this.strengthenAtlas.findRegion("064"));
      img.setPosition(-20.0F, 510.0F);
      // scaleBy(1, 0) doubles the background's width and leaves its height unchanged.
      img.scaleBy(1.0F, 0.0F);
      infoGroup.addActor(img);
      Image img2 = null;
      // The level is capped at 4, so a maxed part (level 5) reads the same cost entry as level 4.
      int level = Math.min(4, UpgradeTable.get(selectedPart).getLevel());
      int shieldCost = UpgradeTable.get(selectedPart).getValue(level);
      // Parts 1 and 2 switch their description image by level parity, using the "-2" variant on
      // odd levels. Other parts use "0" + (part + 42), so part 0 uses "042".
      if ((selectedPart == 1) || (selectedPart == 2))
      {
        if (level % 2 != 0) {
          img2 = new Image(this.strengthenAtlas.findRegion("0" + (selectedPart + 42) + "-2"));
        } else {
          img2 = new Image(this.strengthenAtlas.findRegion("0" + (selectedPart + 42)));
        }
      }
      else
      {
        img2 = new Image(this.strengthenAtlas.findRegion("0" + (selectedPart + 42)));
      }
      img2.setPosition(20.0F, 520.0F);
      infoGroup.addActor(img2);
      
      NumberLabel cost = new NumberLabel(this.strengthenAtlas.findRegion("002"), shieldCost, -8, (byte)0);
      cost.setPosition(45.0F, 582.0F);
      cost.scaleBy(-0.3F, -0.3F);
      img = new Image(this.strengthenAtlas.findRegion("059"));
      img.setPosition(24.0F, 585.0F);
      infoGroup.addActor(img);
      infoGroup.addActor(cost);
      
      Button upgradeButton = null;
      // Below level 5 the panel shows the upgrade button, and its listener gets the cost. At level
      // 5 a "056" image takes its place.
      if (UpgradeTable.get(selectedPart).getLevel() < 5)
      {
        upgradeButton = ButtonFactory.createButton(this.strengthenAtlas.findRegion("048"));
        upgradeButton.setPosition(332.0F, 590.0F);
        upgradeButton.addListener(new UpgradeClickListener(this, shieldCost, upgradeButton));
        infoGroup.addActor(upgradeButton);
        ShopPanels.addEffect(upgradeButton, "ui_strengthen", infoGroup);
        
        // this button is set up but never added to the panel
        upgradeButton = ButtonFactory.createButton(this.strengthenAtlas.findRegion("058"));
        upgradeButton.addListener(new PartRankClickListener(this, upgradeButton));
        upgradeButton.setPosition(332.0F, 590.0F);
      }
      else
      {
        img = new Image(this.strengthenAtlas.findRegion("056"));
        img.setPosition(315.0F, 610.0F);
        infoGroup.addActor(img);
      }
      drawInfoNumbers();
      infoGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.swingOut));
      // Parenting the panel to partsGroup makes it share that group's 0.9 scale and its fade-in.
      partsGroup.addActor(infoGroup);
    }
  }
  
  /**
   * Selects a part without swapping draw order or moving the frame. It hides the frame and forces
   * part 1's group visible, then runs the same rescale and refresh steps as PartTouchListener.
   */
  void selectPart(int partId)
  {
    selectedFrame.setVisible(false);
    partGroups[1].setVisible(true);
    SoundManager.playSound("button.mp3");
    if (selectedPart != partId)
    {
      selectedPart = partId;
      for (int i = 0; i < partPositions.length; i++) {
        if (i != selectedPart) {
          partGroups[i].setScale(1.0F);
        }
      }
      partGroups[partId].setColor(1.0F, 1.0F, 1.0F, 1.0F);
      partGroups[partId].addAction(Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.swingOut));
      refreshInfoPanel();
    }
  }
  
  static
  {
    // Two columns, x 0 and x 320. Rows rise by about 170 units, and the right column sits 20 units
    // higher than the left.
    partPositions = new int[][] { { 0, 50 }, { 320, 70 }, { 0, 220 }, { 320, 240 }, { 0, 380 }, { 320, 400 } };
    StrengthenScreen.selectedPart = 0;
  }
}
