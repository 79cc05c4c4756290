/*
 * Builds and tears down the shop overlays of a scene2d UI: a full shop page with paid item cards
 * and four resource counters, a supply dialog chosen by a numeric mode, a pay dialog, an exit
 * dialog that starts an ad, a sliding hint bar, fade toasts and message popups. Everything is
 * static, so atlases, panel groups, the dimmer and the counter labels set by the open methods are
 * read later by the refresh, close and dispose methods. openSupplyDialog calls addSupplyFrame,
 * addItemTitle, layoutSupplyItems, addSupplyPriceLabel and addItemReward in that order, and all of
 * them add into supplyPanel. When the current scene is 7, beginShopMode and endShopMode pause and
 * resume the battle and its sound.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;

public class ShopPanels {

   /**
    * Replaced by every createShopButton call, which also adds the new group to the ui layer.
    */
   public static Group shopButtonGroup;

   /**
    * Shows gold; the four counter labels are created together in openShopPanel and stay null until
    * it runs.
    */
   static NumberLabel bonusSlotBottomLeft;

   /**
    * Shows bombs, placed 140 units right of the gold counter.
    */
   static NumberLabel bonusSlotBottomRight;

   /**
    * Shows lives, one row (30 units) above the gold counter.
    */
   static NumberLabel bonusSlotTopLeft;

   /**
    * Shows shields, in the same row as lives and the same column as bombs.
    */
   static NumberLabel bonusSlotTopRight;

   /**
    * Non-null only while a pay dialog is open; closePayDialog removes it and sets it back to null.
    */
   public static Group payPanel;

   /**
    * Set by openShopPanel; refreshShopBonus treats a non-null value as proof that the four
    * counters exist.
    */
   public static Group shopPanel;

   /**
    * Kept across openSupplyDialog calls until disposeDialogs; every supply layout helper adds its
    * actors into this group, so it must exist before they run.
    */
   public static Group supplyPanel;

   /**
    * Created lazily by openSupplyDialog and removed only by disposeDialogs, so one dimmer serves
    * repeated supply dialogs.
    */
   public static DimBackground dimmer;

   /**
    * Every label made by createLabel takes its style from this font, so it has to be assigned
    * before any label is built.
    */
   public static BitmapFont font;

   /**
    * Loaded by openShopPanel; the paid card builders read ribbon, stat and button regions from it.
    */
   static TextureAtlas supplyAtlas;

   /**
    * Loaded by openPayDialog and released again by closePayDialog.
    */
   public static TextureAtlas payAtlas;

   /**
    * At most one exit dialog is kept: openExitDialog removes the previous group before building a
    * new one.
    */
   static Group exitGroup;

   /**
    * Set by loadHintImages and moved into each popup built by showMessageDialog.
    */
   static Image tagImage;

   /**
    * Shared by every message popup; showMessageDialog resets its origin and scale on each call.
    */
   static Image titleImage;

   /**
    * This atlas and the three below are loaded by openShopPanel and stay in these fields
    * afterwards.
    */
   static TextureAtlas shopAtlas;

   static TextureAtlas planeAtlas;

   static TextureAtlas rankAtlas;

   static TextureAtlas achievementAtlas;

   static String[] pageRegionIds = new String[]{"002", "005", "008"};

   static String[] badgeRegionIds = new String[]{"001", "006", "007"};

   /**
    * Shared popup badge; its position, origin and scale are reset on every showMessageDialog call.
    */
   static Image badgeImage;

   /**
    * Only the newest toast is tracked; showFadeMessage removes the old one before creating
    * another.
    */
   static Group toastGroup;

   /**
    * The sequence running on hintGroup; queueHint appends new hints to it while it is still
    * active.
    */
   static SequenceAction hintSequence;

   static Image hintIcon;

   /**
    * Built once by createHintGroup and parked at (90, -90), the same point every queued hint
    * slides back to.
    */
   static Group hintGroup;

   static Label hintLabel;

   /**
    * Indices 0 to 2 are read in this class: for example, supply mode 4 shows gemPrices[0], giving
    * "20000 gems".
    */
   public static int[] gemPrices = new int[]{20000, 100000, 150000, 200000, 200000, 200000, 200000, 200000, 200000};

   /**
    * Indexed by supply mode in addItemTitle; it has 14 entries, so modes 0 to 13 get a title and
    * higher modes get none.
    */
   private static String[] supplyRegionNames = new String[]{"011", "012", "005", "006", "007", "009", "010", "008", "008", "008", "008", "008", "008", "033"};

   private static String[] hintRegionNames = new String[]{"013", "015", "027", "014"};

   /**
    * Indexed by id in addItemReward; with 13 entries only ids 0 to 12 are valid there, so a larger
    * id throws.
    */
   private static String[] itemRegionNames = new String[]{"003", "003", "003", "003", "003", "003", "003", "003", "003", "003", "003", "003", "003"};

   /**
    * Parallel to itemRegionNames: both arrays must keep the same length because addItemReward
    * reads both with the same id.
    */
   private static String[] itemOverlayRegionNames = new String[]{"003-1", "003-1", "003-1", "003-1", "003-1", "003-1", "003-1", "003-1", "003-1", "003-1", "003-1", "003-1", "003-1"};

   /**
    * Font scale for the pay dialog and supply price labels; openPayDialog also multiplies the
    * label width by it when centring.
    */
   public static float textScale = 1.0F;

   public static final Color cyanColor = new Color(0.0F, 1.0F, 1.0F, 1.0F);

   public static final Color accentColor = new Color(0.1F, 0.5F, 0.83F, 1.0F);

   /**
    * Colour of every price label on the shop cards and in the pay dialog.
    */
   public static final Color payTextColor = new Color(0.1F, 0.5F, 0.83F, 1.0F);

   /**
    * Used by queueHint to put the hint value into hintLabel as the first step of each queued
    * slide.
    */
   static Action buildLabelAction(Label label, int value) {
      return ActionBuilder.build(new LabelTextUpdater(label, value));
   }

   public static Action playSoundAction(String name) {
      return ActionBuilder.build(new PlaySoundAction(name));
   }

   /**
    * addTextLines chains one of these per line, so each line starts only after the previous one
    * has finished.
    */
   public static Action typeTextAction(String text, float interval, Label target) {
      return ActionBuilder.build(new TypewriterAction(text, interval, target));
   }

   /**
    * Each call builds a new LabelStyle around the shared font, so changing the colour of one label
    * does not affect the others.
    */
   public static Label createLabel(String text, Color color, float scale) {
      Label label = new Label(text, new Label.LabelStyle(font, color));
      label.setFontScale(scale);
      return label;
   }

   /**
    * Only wraps a ScaledEffectCallback holding the pool, target position, scale and delay; the
    * returned builder is not attached to any actor here.
    */
   public static ActionBuilder moveActorAction(ParticlePool target, float x, float y, float scaleX, float scaleY, Group parent, float delay) {
      return ActionBuilder.build(new ScaledEffectCallback(parent, target, x, y, scaleX, scaleY, delay));
   }

   /**
    * Same as the full overload with a scale of 1 on both axes.
    */
   public static ActionBuilder moveActorAction(ParticlePool target, float x, float y, Group parent, float delay) {
      return moveActorAction(target, x, y, 1.0F, 1.0F, parent, delay);
   }

   /**
    * Puts hintGroup on the top layer; queueHint only animates it, so the group must already exist,
    * and createHintGroup builds it.
    */
   public static void showHint() {
      StageManager.addToLayer(LayerType.top, hintGroup);
   }

   /**
    * Spawns a looping effect from the named template at the centre of the target's current bounds,
    * so the target must already be positioned. renderScale sets the X scale and adjustments sets
    * the Y scale. For example, a target at (20, 30) sized 100x60 gets an effect at (70, 60).
    * Callers that add the target after this call draw the target above the effect.
    */
   public static EffectActor addEffectAtActor(Actor target, String effectName, Group parent, float renderScale, float adjustments) {
      EffectActor effect = Battle.findParticleTemplate(effectName).spawn(parent, target.getX() + target.getWidth() / 2.0F, target.getY() + target.getHeight() / 2.0F);
      effect.setLoop(true);
      effect.setScaleX(renderScale);
      effect.setScaleY(adjustments);
      parent.addActor(effect);
      return effect;
   }

   /**
    * Like addEffectAtActor, but the effect is placed at (posX, posY) in the parent's coordinates
    * instead of at a centre derived from bounds.
    */
   public static EffectActor addEffectAt(Actor target, String effectName, Group parent, float renderScale, float adjustments, float posX, float posY) {
      EffectActor effect = Battle.findParticleTemplate(effectName).spawn(parent, posX, posY);
      effect.setLoop(true);
      effect.setScaleX(renderScale);
      effect.setScaleY(adjustments);
      parent.addActor(effect);
      return effect;
   }

   /**
    * Lays out one large shop card at (x, y) and adds each piece to parent, so later additions draw
    * on top. Ribbons, the name image and the stat icons are placed relative to the card centre;
    * the price text comes from GMain.dialog.getPayMessage(payId); and the buy button gets a
    * BuyButtonListener for the same payId. supplyAtlas and shopAtlas must already be loaded.
    */
   public static void addPaidItemCard(float x, float y, int showTag, int payId, TextureAtlas.AtlasRegion cardRegion, TextureAtlas.AtlasRegion nameRegion, TextureAtlas.AtlasRegion iconRegion, String lightEffect, TextureAtlas.AtlasRegion detailRegion, Group parent) {
      Image card = new Image(cardRegion);
      card.setPosition(x, y);
      parent.addActor(card);
      TextureAtlas.AtlasRegion ribbonRegion = supplyAtlas.findRegion("004");
      Image leftRibbon = new Image(ribbonRegion);
      // At 70% scale the left ribbon ends exactly at the card's horizontal centre: with card width
      // 450 at x = 15 and ribbon width 100, it spans 170 to 240.
      leftRibbon.setBounds(card.getWidth() / 2.0F + x - leftRibbon.getWidth() * 0.7F, y - 15.0F, leftRibbon.getWidth() * 0.7F, leftRibbon.getHeight() * 0.7F);
      parent.addActor(leftRibbon);
      // The region is copied before flipping because flip changes the region's texture
      // coordinates; flipping the atlas region itself would mirror every other image that uses it.
      TextureAtlas.AtlasRegion ribbonRegionFlip = new TextureAtlas.AtlasRegion(ribbonRegion);
      ribbonRegionFlip.flip(true, false);
      Image rightRibbon = new Image(ribbonRegionFlip);
      float ribbonX = leftRibbon.getX();
      // The mirrored ribbon starts 5 units before the left ribbon's right edge, so the two halves
      // overlap slightly at the centre.
      rightRibbon.setBounds(leftRibbon.getWidth() + ribbonX - 5.0F, y - 15.0F, rightRibbon.getWidth() * 0.7F, rightRibbon.getHeight() * 0.7F);
      parent.addActor(rightRibbon);
      Image nameImage = new Image(nameRegion);
      nameImage.setBounds(card.getWidth() / 2.0F + x - nameImage.getWidth() / 2.0F, y - 4.0F, nameImage.getWidth(), nameImage.getHeight());
      parent.addActor(nameImage);
      Image iconImage = new Image(iconRegion);
      iconImage.setBounds(20.0F + x, 20.0F + y, iconImage.getWidth(), iconImage.getHeight());
      // The glow is added before the icon, so the icon draws on top of it; its position uses the
      // icon bounds set just above.
      addEffectAtActor(iconImage, lightEffect, parent, 1.0F, 1.0F);
      parent.addActor(iconImage);
      Image firstStat = new Image(supplyAtlas.findRegion("031"));
      // The four stat icons are drawn at 45% scale and stacked upward from y + 32, with steps of
      // 32, 35 and 38 between them.
      firstStat.setBounds(card.getWidth() / 2.0F + x, 32.0F + y, firstStat.getWidth() * 0.45F, firstStat.getHeight() * 0.45F);
      parent.addActor(firstStat);
      Image secondStat = new Image(supplyAtlas.findRegion("028"));
      secondStat.setBounds(firstStat.getX(), firstStat.getY() + 32.0F, secondStat.getWidth() * 0.45F, secondStat.getHeight() * 0.45F);
      parent.addActor(secondStat);
      Image thirdStat = new Image(supplyAtlas.findRegion("030"));
      thirdStat.setBounds(secondStat.getX(), secondStat.getY() + 35.0F, thirdStat.getWidth() * 0.45F, thirdStat.getHeight() * 0.45F);
      parent.addActor(thirdStat);
      Image fourthStat = new Image(supplyAtlas.findRegion("029"));
      fourthStat.setBounds(thirdStat.getX(), thirdStat.getY() + 38.0F, fourthStat.getWidth() * 0.45F, 0.45F * fourthStat.getHeight());
      parent.addActor(fourthStat);
      Image tag = new Image(shopAtlas.findRegion("1"));
      // The tag is always created and positioned, but it only reaches the stage when showTag is
      // exactly 1.
      tag.setBounds(card.getX() + card.getWidth() - tag.getWidth() + 12.0F, card.getY() + 8.0F, tag.getWidth() * 0.7F, tag.getHeight() * 0.7F);
      if (1 == showTag) {
         parent.addActor(tag);
      }

      Label priceLabel = createLabel(GMain.dialog.getPayMessage(payId), payTextColor, 0.8F);
      priceLabel.setPosition(360.0F + x, card.getHeight() + y - 50.0F);
      parent.addActor(priceLabel);
      Image detailImage = new Image(detailRegion);
      // The detail image sits 40 units right of the stat column and is squashed to 70% width and
      // 60% height.
      detailImage.setBounds(firstStat.getX() + 40.0F, 35.0F + y, 0.7F * detailImage.getWidth(), detailImage.getHeight() * 0.6F);
      parent.addActor(detailImage);
      TextureRegion buttonRegion = supplyAtlas.findRegion("003");
      TextureAtlas.AtlasRegion buyIcon = shopAtlas.findRegion("2");
      ToggleButton buyBtn = ButtonFactory.createStyledWidget(buttonRegion, buttonRegion, buttonRegion, buttonRegion, buyIcon);
      buyBtn.setIconAlign(5);
      buyBtn.setIconOffsetX(2.0F);
      // The buy button is shrunk to 43% of its styled size and placed near the top of the card,
      // left of the price label.
      buyBtn.setBounds(300.0F + x, card.getHeight() + y - 30.0F, buyBtn.getWidth() * 0.43F, 0.43F * buyBtn.getHeight());
      buyBtn.addListener(new BuyButtonListener(payId, buyBtn));
      parent.addActor(buyBtn);
   }

   /**
    * Smaller variant of addPaidItemCard that uses a fixed card background, no stat icons and no
    * tag. The price text and the SmallBuyButtonListener are both keyed by payId.
    */
   public static void addPaidItemSmall(float x, float y, int payId, TextureAtlas.AtlasRegion itemRegion, TextureAtlas.AtlasRegion iconRegion, String lightEffect, Group parent) {
      Image card = new Image(shopAtlas.findRegion("14"));
      card.setPosition(x, y);
      parent.addActor(card);
      TextureAtlas.AtlasRegion ribbonRegion = supplyAtlas.findRegion("004");
      Image leftRibbon = new Image(ribbonRegion);
      // The ribbons use an uneven scale here (35% wide, 55% tall), and the mirrored half overlaps
      // the left one by 1 unit.
      leftRibbon.setBounds(26.0F + x, y - 5.0F, leftRibbon.getWidth() * 0.35F, leftRibbon.getHeight() * 0.55F);
      parent.addActor(leftRibbon);
      TextureAtlas.AtlasRegion ribbonRegionFlip = new TextureAtlas.AtlasRegion(ribbonRegion);
      ribbonRegionFlip.flip(true, false);
      Image rightRibbon = new Image(ribbonRegionFlip);
      float ribbonX = leftRibbon.getX();
      rightRibbon.setBounds(leftRibbon.getWidth() + ribbonX - 1.0F, y - 5.0F, rightRibbon.getWidth() * 0.35F, 0.55F * rightRibbon.getHeight());
      parent.addActor(rightRibbon);
      Image itemImage = new Image(itemRegion);
      // The item image is drawn at 80% width and 90% height and centred using the scaled width.
      itemImage.setBounds(card.getWidth() / 2.0F + x - itemImage.getWidth() * 0.8F / 2.0F, 1.0F + y, itemImage.getWidth() * 0.8F, itemImage.getHeight() * 0.9F);
      parent.addActor(itemImage);
      Image iconImage = new Image(iconRegion);
      // The icon keeps its natural size, and the glow spawned next is centred on that size.
      iconImage.setPosition(30.0F + x, 20.0F + y);
      addEffectAtActor(iconImage, lightEffect, parent, 1.0F, 1.0F);
      parent.addActor(iconImage);
      Label priceLabel = createLabel(GMain.dialog.getPayMessage(payId), payTextColor, 0.8F);
      priceLabel.setPosition(60.0F + x, 105.0F + y);
      parent.addActor(priceLabel);
      TextureRegion buttonRegion = supplyAtlas.findRegion("003");
      TextureAtlas.AtlasRegion buyIcon = shopAtlas.findRegion("2");
      ToggleButton buyBtn = ButtonFactory.createStyledWidget(buttonRegion, buttonRegion, buttonRegion, buttonRegion, buyIcon);
      buyBtn.setIconAlign(5);
      buyBtn.setIconOffsetX(2.0F);
      buyBtn.setBounds(25.0F + x, 120.0F + y, buyBtn.getWidth() * 0.43F, 0.43F * buyBtn.getHeight());
      buyBtn.addListener(new SmallBuyButtonListener(payId, buyBtn));
      parent.addActor(buyBtn);
   }

   /**
    * The listener sits on the image, not the group, so only the button art reacts to touches. The
    * "ui_shop" effect is added after the image and draws above it.
    */
   public static void createShopButton(float x, float y, ResultCallback onSelect) {
      shopButtonGroup = new Group();
      Image shopBtnImg = new Image(MainMenuScreen.publicAtlas.findRegion("067"));
      shopBtnImg.setPosition(x, y);
      shopButtonGroup.addActor(shopBtnImg);
      shopBtnImg.addListener(new ShopButtonListener(onSelect, shopBtnImg));
      addEffectAtActor(shopBtnImg, "ui_shop", shopButtonGroup, 1.0F, 1.0F);
      StageManager.addToLayer(LayerType.ui, shopButtonGroup);
   }

   public static void queueHint(int value) {
      // an idle hint group gets a fresh sequence; otherwise the hint is appended to the running one
      if (hintGroup.getActions().size == 0) {
         hintSequence = Actions.sequence();
         hintGroup.addAction(hintSequence);
      }

      // Each hint queues a sound, then sets the text, slides up to y = 5 in 0.5 s, holds for 1 s
      // and slides back down to -90. Queued hints therefore play one after another, about 2 s
      // each.
      hintSequence.addAction(playSoundAction("planebigtosmall.mp3"));
      hintSequence.addAction(Actions.sequence(buildLabelAction(hintLabel, value), Actions.moveTo(90.0F, 5.0F, 0.5F), Actions.delay(1.0F), Actions.moveTo(90.0F, -90.0F, 0.5F)));
   }

   /**
    * Adds two mirrored ribbons that meet at the panel's horizontal centre and straddle its bottom
    * edge, then centres the mode's title image 4 units lower. Modes without an entry in
    * supplyRegionNames add nothing.
    */
   public static void addItemTitle(int mode, float panelWidth, float panelHeight, TextureAtlas ui) {
      if (mode < supplyRegionNames.length) {
         TextureAtlas.AtlasRegion ribbonRegion = ui.findRegion("004");
         Image leftRibbon = new Image(ribbonRegion);
         leftRibbon.setPosition(panelWidth / 2.0F - leftRibbon.getWidth(), -leftRibbon.getHeight() / 2.0F);
         supplyPanel.addActor(leftRibbon);
         TextureAtlas.AtlasRegion ribbonRegionFlip = new TextureAtlas.AtlasRegion(ribbonRegion);
         ribbonRegionFlip.flip(true, false);
         Image rightRibbon = new Image(ribbonRegionFlip);
         rightRibbon.setPosition(panelWidth / 2.0F, -leftRibbon.getHeight() / 2.0F);
         supplyPanel.addActor(rightRibbon);
         Image titleText = new Image(ui.findRegion(supplyRegionNames[mode]));
         titleText.setPosition(panelWidth / 2.0F - titleText.getWidth() / 2.0F, -titleText.getHeight() / 2.0F - 4.0F);
         supplyPanel.addActor(titleText);
      }
   }

   public static void addEffect(Actor target, String effectName, Group parent) {
      addEffectAtActor(target, effectName, parent, 1.0F, 1.0F);
   }

   /**
    * Puts the item button on the panel's top edge, centred horizontally and vertically on that
    * edge (y = panelHeight - height / 2), and puts the close button in the bottom-right corner.
    * Both listeners receive the same id and onSelect. id indexes itemRegionNames, so it must be 0
    * to 12.
    */
   public static void addItemReward(int id, float panelWidth, float panelHeight, TextureAtlas ui, ResultCallback onSelect) {
      TextureAtlas.AtlasRegion baseImage = ui.findRegion(itemRegionNames[id]);
      float btnX = panelWidth / 2.0F;
      TextureRegion btnImg = baseImage;
      ToggleButton itemBtn = ButtonFactory.createStyledWidget(btnImg, btnImg, btnImg, btnImg, ui.findRegion(itemOverlayRegionNames[id]));
      itemBtn.setIconAlign(1);
      itemBtn.setIconOffsetX(-18.0F);
      itemBtn.setPosition(btnX - itemBtn.getWidth() / 2.0F, panelHeight - itemBtn.getHeight() / 2.0F);
      itemBtn.addListener(new ShopItemClickListener(id, onSelect, itemBtn));
      supplyPanel.addActor(itemBtn);
      // The "ui_get" effect is centred 10 units below the button centre and added after it, so it
      // draws over the button.
      addEffectAt(itemBtn, "ui_get", supplyPanel, 1.0F, 1.0F, itemBtn.getX() + itemBtn.getWidth() / 2.0F, itemBtn.getY() + itemBtn.getHeight() / 2.0F - 10.0F);
      Button closeBtn = ButtonFactory.createButton(ui.findRegion("424"));
      closeBtn.setPosition(panelWidth - closeBtn.getWidth(), 5.0F);
      closeBtn.addListener(new DialogButtonListener(id, onSelect, closeBtn));
      supplyPanel.addActor(closeBtn);
   }

   /**
    * A bare Actor gives an invisible 120x80 touch area centred on the given point, with the
    * particle drawn at that centre. For example, centre (240, 400) gives bounds (180, 360, 120,
    * 80).
    */
   public static void addWealthButton(int centerX, int centerY, Group parent) {
      Actor tappable = new Actor();
      int hitWidth = 120;
      int hitHeight = 80;
      tappable.setBounds(centerX - hitWidth / 2, centerY - hitHeight / 2, hitWidth, hitHeight);
      boolean autoClean = true;
      Battle.addParticle("ui_tuhaojin", parent, centerX, centerY, autoClean);
      tappable.addListener(new WealthButtonListener());
      parent.addActor(tappable);
   }

   /**
    * beginShopMode runs first, so the battle pauses even when mode 13 goes to the pay dialog
    * instead. Every other mode sizes supplyPanel from the backdrop image, adds the dimmer on first
    * use, runs the layout helpers in order and scales the panel in.
    */
   public static void openSupplyDialog(int mode, ResultCallback onSelect) {
      beginShopMode();
      if (supplyPanel == null) {
         supplyPanel = new Group();
      }

      if (mode == 13) {
         openPayDialog(1);
      } else {
         TextureAtlas ui = AtlasLoader.load("ui/supply.pack");
         Image backdrop = new Image(ui.findRegion("000"));
         float panelWidth = backdrop.getWidth();
         float panelHeight = backdrop.getHeight();
         // The panel starts at scale 0 and grows to 1 in 0.2 s around the origin set below, which
         // is its centre.
         supplyPanel.setScale(0.0F);
         supplyPanel.setHeight(panelHeight);
         supplyPanel.setWidth(panelWidth);
         // Centres the panel on x = 240 of the 480-wide design: a 320x400 backdrop with
         // designHeight 800 is placed at (80, 200).
         supplyPanel.setPosition(240.0F - panelWidth / 2.0F, (float) (GMain.designHeight / 2) - panelHeight / 2.0F);
         supplyPanel.setOrigin(panelWidth / 2.0F, panelHeight / 2.0F);
         supplyPanel.addActor(backdrop);
         // The dimmer is created and layered only once. On first use it is added before the panel,
         // so it sits underneath; later calls reuse the existing dimmer.
         if (dimmer == null) {
            dimmer = new DimBackground();
            dimmer.setBounds(true, 0.0F, 0.0F, 480.0F, (float) GMain.designHeight);
            dimmer.setColor(0.0F, 0.0F, 0.0F, 0.8F);
            StageManager.addToLayer(LayerType.ui, dimmer);
         }

         addSupplyFrame(ui);
         addItemTitle(mode, panelWidth, panelHeight, ui);
         layoutSupplyItems(mode, panelWidth, panelHeight, ui);
         addSupplyPriceLabel(mode, panelWidth, panelHeight, ui);
         addItemReward(mode, panelWidth, panelHeight, ui, onSelect);
         supplyPanel.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.exp10Out));
         StageManager.addToLayer(LayerType.ui, supplyPanel);
      }
   }

   /**
    * Frames the supply panel with mirrored side borders and top corners at fixed offsets; these
    * offsets do not follow the backdrop's width or height.
    */
   public static void addSupplyFrame(TextureAtlas ui) {
      TextureAtlas.AtlasRegion borderRegion = ui.findRegion("002");
      Image leftBorder = new Image(borderRegion);
      leftBorder.setPosition(-18.0F, -10.0F);
      supplyPanel.addActor(leftBorder);
      TextureAtlas.AtlasRegion borderRegionFlip = new TextureAtlas.AtlasRegion(borderRegion);
      borderRegionFlip.flip(true, false);
      Image rightBorder = new Image(borderRegionFlip);
      rightBorder.setPosition(280.0F, -10.0F);
      supplyPanel.addActor(rightBorder);
      TextureAtlas.AtlasRegion topRegion = ui.findRegion("001");
      Image topLeftCorner = new Image(topRegion);
      topLeftCorner.setPosition(-10.0F, 305.0F);
      supplyPanel.addActor(topLeftCorner);
      TextureAtlas.AtlasRegion topRegionFlip = new TextureAtlas.AtlasRegion(topRegion);
      topRegionFlip.flip(true, false);
      Image topRightCorner = new Image(topRegionFlip);
      topRightCorner.setPosition(240.0F, 305.0F);
      supplyPanel.addActor(topRightCorner);
   }

   /**
    * Spawns a looping "ui_bigbutton" effect at native scale on the target's centre and adds it to
    * parent.
    */
   public static void addBigButtonEffect(ToggleButton target, Group parent) {
      EffectActor effect = Battle.findParticleTemplate("ui_bigbutton").spawn(parent, target.getX() + target.getWidth() / 2.0F, target.getY() + target.getHeight() / 2.0F);
      effect.setLoop(true);
      parent.addActor(effect);
   }

   /**
    * Loads the five shop atlases into the static fields and then builds the page bottom-up. From
    * the plane frame's top edge it adds two large cards 230 units apart, a row of three small
    * cards and, 200 units higher, the divider and close button. The four counters sit beside the
    * robot image, and the panel is added to the ui layer last.
    */
   public static void openShopPanel(ResultCallback onSelect) {
      shopPanel = new Group();
      shopAtlas = AtlasLoader.load("ui/shop.pack");
      supplyAtlas = AtlasLoader.load("ui/supply.pack");
      planeAtlas = AtlasLoader.load("ui/select_plane.pack");
      rankAtlas = AtlasLoader.load("ui/select_rank_bg.pack");
      achievementAtlas = AtlasLoader.load("ui/achievement.pack");
      Image backgroundImg = new Image(rankAtlas.findRegion("002"));
      backgroundImg.setPosition(0.0F, 0.0F);
      shopPanel.addActor(backgroundImg);
      TextureAtlas.AtlasRegion planeLeftRegion = planeAtlas.findRegion("001");
      Image planeLeft = new Image(planeLeftRegion);
      planeLeft.setPosition(0.0F, 0.0F);
      shopPanel.addActor(planeLeft);
      TextureAtlas.AtlasRegion planeRightRegion = new TextureAtlas.AtlasRegion(planeLeftRegion);
      planeRightRegion.flip(true, false);
      Image planeRight = new Image(planeRightRegion);
      // The mirrored copy is placed directly to the right of the original, so the two halves form
      // one frame twice as wide.
      planeRight.setPosition(planeLeft.getWidth(), 0.0F);
      shopPanel.addActor(planeRight);
      Image headerImg = new Image(shopAtlas.findRegion("0"));
      headerImg.setPosition(180.0F, 25.0F);
      shopPanel.addActor(headerImg);
      // This local dimmer shadows the static field, so disposeDialogs never touches it; it is
      // handed to ShopBackListener instead.
      DimBackground dimmer = new DimBackground();
      dimmer.setBounds(true, 0.0F, 0.0F, 480.0F, (float) GMain.designHeight);
      dimmer.setColor(0.0F, 0.0F, 0.0F, 0.8F);
      StageManager.addToLayer(LayerType.ui, dimmer);
      // Example: with a frame height of 100, the large cards land at y 120 and 350, the small row
      // at 560, and the divider and close button at 760.
      float cardY = planeLeft.getHeight();
      addPaidItemCard(15.0F, cardY + 20.0F, 0, 1, shopAtlas.findRegion("15"), shopAtlas.findRegion("7"), shopAtlas.findRegion("12"), "ui_shoplight2", supplyAtlas.findRegion("014"), shopPanel);
      cardY += 230.0F;
      addPaidItemCard(15.0F, cardY + 20.0F, 0, 0, shopAtlas.findRegion("15"), shopAtlas.findRegion("8"), shopAtlas.findRegion("13"), "ui_shoplight1", supplyAtlas.findRegion("013"), shopPanel);
      cardY += 230.0F;
      addPaidItemSmall(15.0F, cardY, 5, shopAtlas.findRegion("4"), shopAtlas.findRegion("9"), "ui_shoplight3", shopPanel);
      addPaidItemSmall(165.0F, cardY, 3, shopAtlas.findRegion("5"), shopAtlas.findRegion("10"), "ui_shoplight3", shopPanel);
      addPaidItemSmall(315.0F, cardY, 2, shopAtlas.findRegion("6"), shopAtlas.findRegion("11"), "ui_shoplight3", shopPanel);
      cardY += 200.0F;
      Image dividerImg = new Image(shopAtlas.findRegion("3"));
      dividerImg.setPosition(0.0F, cardY);
      shopPanel.addActor(dividerImg);
      TextureRegion dummyAlt = planeAtlas.findRegion("006");
      TextureRegion closeImg = MainMenuScreen.publicAtlas.findRegion("065");
      ToggleButton closeBtn = ButtonFactory.createStyledWidget(dummyAlt, dummyAlt, dummyAlt, dummyAlt, closeImg);
      closeBtn.setIconAlign(1);
      closeBtn.setIconOffsetX(-8.0F);
      closeBtn.setBounds(0.0F, cardY, closeBtn.getWidth(), closeBtn.getHeight());
      closeBtn.addListener(new ShopBackListener(dimmer, onSelect, closeBtn));
      shopPanel.addActor(closeBtn);
      float statsY = cardY;
      Image robotImg = new Image(shopAtlas.findRegion("18"));
      // The counters below are placed relative to this image: 80 units right of its x, in two
      // columns 140 apart, starting 38 units above statsY.
      robotImg.setBounds(dividerImg.getWidth() - 59.0F, statsY - 14.0F, robotImg.getWidth(), robotImg.getHeight());
      shopPanel.addActor(robotImg);
      bonusSlotBottomLeft = new NumberLabel(achievementAtlas.findRegion("003"), GameState.getGold(), -3, (byte) 0);
      bonusSlotBottomLeft.setPosition(robotImg.getX() + 80.0F, statsY + 38.0F);
      bonusSlotBottomRight = new NumberLabel(achievementAtlas.findRegion("003"), GameState.getBombs(), -3, (byte) 0);
      bonusSlotBottomRight.setPosition(robotImg.getX() + 80.0F + 140.0F, statsY + 38.0F);
      bonusSlotTopLeft = new NumberLabel(achievementAtlas.findRegion("003"), GameState.getLives(), -3, (byte) 0);
      bonusSlotTopLeft.setPosition(robotImg.getX() + 80.0F, statsY + 38.0F + 30.0F);
      bonusSlotTopRight = new NumberLabel(achievementAtlas.findRegion("003"), GameState.getShields(), -3, (byte) 0);
      bonusSlotTopRight.setPosition(robotImg.getX() + 80.0F + 140.0F, statsY + 38.0F + 30.0F);
      shopPanel.addActor(bonusSlotBottomLeft);
      shopPanel.addActor(bonusSlotBottomRight);
      shopPanel.addActor(bonusSlotTopLeft);
      shopPanel.addActor(bonusSlotTopRight);
      StageManager.addToLayer(LayerType.ui, shopPanel);
   }

   /**
    * Does nothing for a null or empty message. Otherwise the popup group starts at x = 480 and
    * slides to (15, designHeight - 600) in 0.3 s. The title and badge scale in from their
    * top-right corners after 0.1 s, and the text fades in after 0.3 s. loadHintImages must have
    * run before this method.
    */
   public static void showMessageDialog(String message, byte resultCallback) {
      if (message != null && !message.equals("")) {
         Group messageGroup = new Group();
         DimBackground bg = new DimBackground();
         // The dim layer is much larger than the screen and offset negatively, so it still covers
         // everything while the group slides.
         bg.setBounds(true, -480.0F, -400.0F, 1000.0F, 1500.0F);
         bg.setColor(0.0F, 0.0F, 0.0F, 0.8F);
         messageGroup.addActor(bg);
         // A screen-sized hit actor lets a touch almost anywhere on the popup reach the
         // PopupChoiceListener.
         Actor hitbox = new Actor();
         hitbox.setWidth(480.0F);
         hitbox.setHeight((float) GMain.designHeight);
         hitbox.setPosition(0.0F, -200.0F);
         messageGroup.addActor(hitbox);
         messageGroup.setPosition(480.0F, (float) (GMain.designHeight - 300));
         titleImage.setOrigin(titleImage.getWidth(), titleImage.getHeight());
         titleImage.setScale(0.0F);
         titleImage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.scaleTo(1.0F, 1.0F, 0.2F)));
         badgeImage.setPosition(titleImage.getWidth() - 2.0F, 135.0F);
         badgeImage.setOrigin(badgeImage.getWidth(), badgeImage.getHeight());
         badgeImage.setScale(0.0F);
         Action scaleIn = Actions.sequence(Actions.delay(0.1F), Actions.scaleTo(1.0F, 1.0F, 0.2F));
         badgeImage.addAction(scaleIn);
         tagImage.setPosition(170.0F, 0.0F);
         // scene2d moves an actor that already has a parent into the new group, so the shared tag,
         // title and badge images can appear in only one popup at a time.
         messageGroup.addActor(tagImage);
         messageGroup.addActor(titleImage);
         Label messageLabel = createLabel(message, Color.WHITE, 1.0F);
         messageLabel.setPosition(25.0F, 48.0F);
         messageLabel.setColor(1.0F, 1.0F, 1.0F, 0.0F);
         messageLabel.addAction(Actions.sequence(Actions.delay(0.3F), Actions.fadeIn(0.1F)));
         messageGroup.addActor(messageLabel);
         messageGroup.addActor(badgeImage);
         Action slideIn = Actions.moveTo(15.0F, (float) (GMain.designHeight - 600), 0.3F);
         SequenceAction toastSlideIn = Actions.sequence(slideIn);
         messageGroup.addAction(toastSlideIn);
         StageManager.addToLayer(LayerType.ui, messageGroup);
         messageGroup.addListener(new PopupChoiceListener(messageGroup, resultCallback));
      }
   }

   /**
    * Creates one empty label per line at y = baseY + i * lineHeight, so baseY 100 with lineHeight
    * 30 gives 100, 130 and 160. A single sequence on parent types the lines one after another,
    * each typing step taking delay per character step.
    */
   public static void addTextLines(String[] texts, Color color, float delay, Group parent, int baseX, int baseY, int lineHeight, float duration) {
      SequenceAction typingSeq = Actions.sequence();

      for (int i = 0; i < texts.length; ++i) {
         Label messageLabel = createLabel("", color, 1.2F);
         messageLabel.setPosition((float) baseX, (float) (i * lineHeight + baseY));
         Action typeAction = typeTextAction(texts[i], delay, messageLabel);
         typingSeq.addAction(typeAction);
         parent.addActor(messageLabel);
      }

      parent.addAction(typingSeq);
   }

   /**
    * Each counter is checked on its own, so this does nothing for counters that openShopPanel has
    * not created yet.
    */
   public static void refreshBonusSlots() {
      if (bonusSlotBottomLeft != null) {
         bonusSlotBottomLeft.setValue(GameState.getGold());
      }

      if (bonusSlotTopLeft != null) {
         bonusSlotTopLeft.setValue(GameState.getLives());
      }

      if (bonusSlotTopRight != null) {
         bonusSlotTopRight.setValue(GameState.getShields());
      }

      if (bonusSlotBottomRight != null) {
         bonusSlotBottomRight.setValue(GameState.getBombs());
      }
   }

   /**
    * Loads the pay atlas, centres the panel image and shows gemPrices[1] ("100000 gems") as the
    * price, whatever price is passed in. No origin is set, so the panel grows from its bottom-left
    * corner over 0.3 s. closePayDialog undoes this.
    */
   public static void openPayDialog(int price) {
      payAtlas = AtlasLoader.load("ui/pay_bg.pack");
      payPanel = new Group();
      Image panelImg = new Image(payAtlas.findRegion("002"));
      panelImg.setPosition(240.0F - panelImg.getWidth() / 2.0F, GMain.designHeight / 2 - panelImg.getHeight() / 2.0F);
      payPanel.addActor(panelImg);
      float scale = textScale;
      Label priceLabel = createLabel(gemPrices[1] + " gems", payTextColor, scale);
      // The label width is multiplied by the font scale when centring: with a panel at x 40 and
      // width 400, a 200-wide label at scale 1 starts at x 140.
      priceLabel.setPosition(panelImg.getX() + panelImg.getWidth() / 2.0F - scale * priceLabel.getWidth() / 2.0F, 785.0F);
      payPanel.addActor(priceLabel);
      Button continueBtn = ButtonFactory.createButton(MainMenuScreen.publicAtlas.findRegion("9"));
      continueBtn.setPosition(270.0F, 800.0F);
      payPanel.addActor(continueBtn);
      continueBtn.addListener(new ContinueListener(continueBtn));
      Button closeBtn = ButtonFactory.createButton(MainMenuScreen.publicAtlas.findRegion("8"));
      closeBtn.setPosition(220.0F - closeBtn.getWidth(), 800.0F);
      payPanel.addActor(closeBtn);
      closeBtn.addListener(new PayDialogCloseListener(closeBtn));
      payPanel.setScale(0.0F);
      payPanel.addAction(Actions.scaleTo(1.0F, 1.0F, 0.3F));
      StageManager.addToLayer(LayerType.ui, payPanel);
   }

   /**
    * Adds the mode-specific contents of the supply panel. Mode 0 shows a hint image over four
    * stacked stat icons, mode 1 shows a tag plus the same icons, and modes 2 to 5 each show one
    * tag with one icon to its left. Mode 6 shows one centred tag, and modes 7 to 12 show an icon
    * with a label above it. Any other mode adds nothing.
    */
   public static void layoutSupplyItems(int mode, float panelWidth, float panelHeight, TextureAtlas ui) {
      switch (mode) {
         case 0:
            Image hintImage = new Image(ui.findRegion("013"));
            hintImage.setPosition(panelWidth / 2.0F - hintImage.getWidth() / 2.0F + 50.0F, 75.0F);
            Image leftIcon = new Image(ui.findRegion("031"));
            leftIcon.setPosition(90.0F, 60.0F);
            supplyPanel.addActor(leftIcon);
            Image midIcon = new Image(ui.findRegion("028"));
            midIcon.setPosition(90.0F, 110.0F);
            supplyPanel.addActor(midIcon);
            Image rightIcon = new Image(ui.findRegion("030"));
            rightIcon.setPosition(90.0F, 170.0F);
            supplyPanel.addActor(rightIcon);
            Image statusIcon = new Image(ui.findRegion("029"));
            statusIcon.setPosition(100.0F, 240.0F);
            supplyPanel.addActor(statusIcon);
            // Added after the four icons, so the hint image draws above them.
            supplyPanel.addActor(hintImage);
            break;
         case 1:
            Image tagImage = new Image(ui.findRegion("014"));
            tagImage.setPosition(160.0F, panelHeight / 2.0F - tagImage.getHeight() / 2.0F);
            supplyPanel.addActor(tagImage);
            leftIcon = new Image(ui.findRegion("031"));
            leftIcon.setPosition(90.0F, 60.0F);
            supplyPanel.addActor(leftIcon);
            midIcon = new Image(ui.findRegion("028"));
            midIcon.setPosition(90.0F, 110.0F);
            supplyPanel.addActor(midIcon);
            rightIcon = new Image(ui.findRegion("030"));
            rightIcon.setPosition(90.0F, 170.0F);
            supplyPanel.addActor(rightIcon);
            statusIcon = new Image(ui.findRegion("029"));
            statusIcon.setPosition(100.0F, 240.0F);
            supplyPanel.addActor(statusIcon);
            break;
         case 2:
            tagImage = new Image(ui.findRegion("018"));
            tagImage.setPosition(panelWidth / 2.0F - tagImage.getWidth() / 2.0F + 10.0F, panelHeight / 2.0F - tagImage.getHeight() / 2.0F);
            supplyPanel.addActor(tagImage);
            rightIcon = new Image(ui.findRegion("030"));
            // The icon sits left of the tag: with panel width 320, tag width 100 and icon width
            // 60, the tag starts at x 120 and the icon spans 60 to 120.
            rightIcon.setPosition(panelWidth / 2.0F - (tagImage.getWidth() / 2.0F + rightIcon.getWidth() / 2.0F) - 20.0F, panelHeight / 2.0F - rightIcon.getHeight() / 2.0F);
            supplyPanel.addActor(rightIcon);
            break;
         case 3:
            tagImage = new Image(ui.findRegion("017"));
            tagImage.setPosition(panelWidth / 2.0F - tagImage.getWidth() / 2.0F + 10.0F, panelHeight / 2.0F - tagImage.getHeight() / 2.0F);
            supplyPanel.addActor(tagImage);
            rightIcon = new Image(ui.findRegion("028"));
            rightIcon.setPosition(panelWidth / 2.0F - rightIcon.getWidth() / 2.0F - tagImage.getWidth() / 2.0F - 20.0F, panelHeight / 2.0F - rightIcon.getHeight() / 2.0F);
            supplyPanel.addActor(rightIcon);
            break;
         case 4:
            tagImage = new Image(ui.findRegion("016"));
            tagImage.setPosition(panelWidth / 2.0F - tagImage.getWidth() / 2.0F + 10.0F, panelHeight / 2.0F - tagImage.getHeight() / 2.0F);
            supplyPanel.addActor(tagImage);
            rightIcon = new Image(ui.findRegion("029"));
            rightIcon.setPosition(panelWidth / 2.0F - rightIcon.getWidth() / 2.0F - tagImage.getWidth() / 2.0F - 20.0F, panelHeight / 2.0F - rightIcon.getHeight() / 2.0F);
            supplyPanel.addActor(rightIcon);
            break;
         case 5:
            tagImage = new Image(ui.findRegion("019"));
            tagImage.setPosition(panelWidth / 2.0F - tagImage.getWidth() / 2.0F + 10.0F, panelHeight / 2.0F - tagImage.getHeight() / 2.0F);
            supplyPanel.addActor(tagImage);
            rightIcon = new Image(ui.findRegion("031"));
            rightIcon.setPosition(panelWidth / 2.0F - rightIcon.getWidth() / 2.0F - tagImage.getWidth() / 2.0F - 20.0F, panelHeight / 2.0F - rightIcon.getHeight() / 2.0F);
            supplyPanel.addActor(rightIcon);
            break;
         case 6:
            tagImage = new Image(ui.findRegion("015"));
            tagImage.setPosition(panelWidth / 2.0F - tagImage.getWidth() / 2.0F, panelHeight / 2.0F - tagImage.getHeight() / 2.0F);
            supplyPanel.addActor(tagImage);
            break;
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
            // Region names are built from the mode: mode 7 gives "035" from the strengthen atlas
            // and "020" from ui, and mode 12 gives "040" and "025". StrengthenScreen.instance must
            // already exist.
            TextureAtlas.AtlasRegion iconRegion = StrengthenScreen.instance.strengthenAtlas.findRegion("0" + (mode - 7 + 35));
            Image iconImage = new Image(iconRegion);
            TextureAtlas.AtlasRegion labelRegion = ui.findRegion("0" + (mode - 7 + 20));
            Image labelImage = new Image(labelRegion);
            // The icon is lowered by half the label height and the label sits directly on top of
            // it, so the pair together is centred vertically.
            iconImage.setPosition(100.0F, panelHeight / 2.0F - iconImage.getHeight() / 2.0F - labelImage.getHeight() / 2.0F);
            supplyPanel.addActor(iconImage);
            labelImage.setPosition(panelWidth / 2.0F - labelImage.getWidth() / 2.0F, iconImage.getHeight() + iconImage.getY());
            supplyPanel.addActor(labelImage);
            break;
         default:
            break;
      }

   }

   /**
    * Shows a single one-second toast centred on x = 240 at five sixths of the design height; with
    * designHeight 800 the integer maths gives y 666. Children are shifted left by half their width
    * so the group's x is their centre. The group fades in, holds, fades out and removes itself.
    */
   public static void showFadeMessage(String message) {
      if (toastGroup != null) {
         toastGroup.remove();
      }

      toastGroup = new Group();
      toastGroup.setPosition(240.0F, (float) (GMain.designHeight * 5 / 6));
      Image toastBg = new Image(MainMenuScreen.publicAtlas.findRegion("7"));
      toastBg.setX(-toastBg.getWidth() / 2.0F);
      toastGroup.addActor(toastBg);
      toastGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      Label tip = createLabel(message, Color.WHITE, 1.0F);
      tip.setPosition(-tip.getWidth() / 2.0F, 5.0F);
      toastGroup.addActor(tip);
      SequenceAction showSeq = Actions.sequence(Actions.fadeIn(0.2F), Actions.delay(0.6F), Actions.fadeOut(0.2F), Actions.removeActor());
      toastGroup.addAction(showSeq);
      StageManager.addToLayer(LayerType.ui, toastGroup);
   }

   /**
    * Does nothing when no pay dialog is open; otherwise it removes the panel before unloading the
    * atlas its images come from.
    */
   public static void closePayDialog() {
      if (payPanel != null) {
         payPanel.remove();
         payPanel = null;
         payAtlas = null;
         AtlasLoader.unload("ui/pay_bg.pack");
      }

   }

   /**
    * Replaces any open exit dialog, marks GMain.adShowing and starts an ad. The dialog scales in
    * with elasticIn around its centre. mode picks the text region, so mode 0 uses "4" and mode 1
    * uses "5", and QuitListener also receives it.
    */
   public static void openExitDialog(int mode) {
      if (exitGroup != null) {
         exitGroup.remove();
      }

      System.out.println("[exitDialog]");
      exitGroup = new Group();
      exitGroup.setWidth(262.0F);
      exitGroup.setHeight(122.0F);
      GMain.adShowing = true;
      GMain.dialog.startAd();
      Gdx.app.log("test", "startAd");
      // AdCloseTask runs as an action on exitGroup, so it fires after 5 s only if the group is
      // still on the stage; scene2d does not run actions on removed actors.
      Action expireRuntimeAction = Actions.sequence(Actions.delay(5.0F), Actions.run(new AdCloseTask()));
      exitGroup.addAction(expireRuntimeAction);
      Image bg = new Image(MainMenuScreen.publicAtlas.findRegion("6"));
      exitGroup.setOrigin(exitGroup.getWidth() / 2.0F, exitGroup.getHeight() / 2.0F);
      exitGroup.setPosition(240.0F - bg.getWidth() / 2.0F, GMain.designHeight / 2 - bg.getHeight() / 2.0F);
      DimBackground dim = new DimBackground();
      dim.setColor(0.0F, 0.0F, 0.0F, 0.8F);
      // The dim layer is offset by minus the group's position so it starts at the stage origin and
      // covers the 480x848 area, and it scales with the group.
      dim.setBounds(true, -exitGroup.getX(), -exitGroup.getY(), 480.0F, 848.0F);
      exitGroup.addActor(dim);
      exitGroup.addActor(bg);
      TextureAtlas.AtlasRegion textRegion = MainMenuScreen.publicAtlas.findRegion("" + (mode + 4));
      Image textImage = new Image(textRegion);
      textImage.setPosition(exitGroup.getWidth() / 2.0F - textImage.getWidth() / 2.0F + 22.0F, 20.0F);
      exitGroup.addActor(textImage);
      Button quitBtn = ButtonFactory.createButton(MainMenuScreen.publicAtlas.findRegion("007"));
      // The quit button hangs 30 units past the right edge and 40 units above the top; the
      // continue button shares its y at x = 20.
      quitBtn.setPosition(exitGroup.getWidth() - quitBtn.getWidth() + 30.0F, exitGroup.getHeight() - quitBtn.getHeight() + 40.0F);
      quitBtn.addListener(new QuitListener(mode, quitBtn));
      exitGroup.addActor(quitBtn);
      Button continueBtn = ButtonFactory.createButton(MainMenuScreen.publicAtlas.findRegion("006"));
      continueBtn.setPosition(20.0F, exitGroup.getHeight() - quitBtn.getHeight() + 40.0F);
      exitGroup.addActor(continueBtn);
      continueBtn.addListener(new RemoveActorClickListener(continueBtn));
      exitGroup.setScale(0.0F);
      exitGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.elasticIn));
      StageManager.addToLayer(LayerType.ui, exitGroup);
   }

   /**
    * Chooses the price text by item id. Ids 0, 1, 2, 3, 5 and 7 use the platform pay message; 4, 6
    * and 8 show gemPrices[0], [2] and [1] as gems, for example id 6 gives "150000 gems". Any other
    * id gets an empty label. The label is centred horizontally 40 units above the panel bottom.
    */
   public static void addSupplyPriceLabel(int itemId, float panelW, float panelH, TextureAtlas atlas) {
      String priceText = "";
      switch (itemId) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 5:
            priceText = GMain.dialog.getPayMessage(itemId);
            break;
         case 4:
            priceText = gemPrices[0] + " gems";
            break;
         case 6:
            priceText = gemPrices[2] + " gems";
            break;
         case 7:
            priceText = GMain.dialog.getPayMessage(itemId);
            break;
         case 8:
            priceText = gemPrices[1] + " gems";
            break;
         default:
            break;
      }

      float scale = textScale;
      Label priceLabel = createLabel(priceText, new Color(0.16F, 0.5F, 0.83F, 1.0F), scale);
      // The origin only moves the pivot for scaling and rotation; the position below does the
      // centring.
      priceLabel.setOrigin(1.0F, 1.0F);
      priceLabel.setPosition(panelW / 2.0F - priceLabel.getWidth() / 2.0F, 40.0F);
      supplyPanel.addActor(priceLabel);
   }

   /**
    * Only scene 7 has HUD counters to refresh; other scenes are ignored.
    */
   public static void updateShopState() {
      if (GMain.currentScene == 7) {
         PlayHud.refreshCounters();
      }

   }

   /**
    * Each group is removed from the stage, emptied of children and actions, and set to null, so
    * the next openSupplyDialog builds a new panel and dimmer.
    */
   public static void disposeDialogs() {
      if (supplyPanel != null) {
         supplyPanel.remove();
         supplyPanel.clear();
         supplyPanel = null;
      }

      if (dimmer != null) {
         dimmer.remove();
         dimmer.clear();
         dimmer = null;
      }

   }

   /**
    * Pausing happens only in scene 7; other scenes open the shop without touching the battle or
    * sound.
    */
   public static void beginShopMode() {
      if (GMain.currentScene == 7) {
         Battle.setPaused(true);
         SoundManager.pauseAll();
      }

   }

   /**
    * Resumes only when the HUD overlay is hidden, so closing a dialog does not unpause a battle
    * that another overlay is still holding.
    */
   public static void endShopMode() {
      if (GMain.currentScene == 7 && !PlayHud.overlay.isVisible()) {
         Battle.setPaused(false);
         SoundManager.resumeAll();
      }

   }

   /**
    * Builds the hint bar once, with a background squashed to 70% height and the icon on the right.
    * The bar is parked at (90, -90), where queueHint brings it back after each hint. The label
    * starts empty and gets its text from the queued label action.
    */
   public static void createHintGroup() {
      hintGroup = new Group();
      Image bg1 = new Image(MainMenuScreen.publicAtlas.findRegion("1"));
      bg1.setScaleY(0.7F);
      hintIcon = new Image(MainMenuScreen.publicAtlas.findRegion("2"));
      hintIcon.setPosition(260.0F, 15.0F);
      hintGroup.addActor(bg1);
      hintGroup.addActor(hintIcon);
      hintGroup.setPosition(90.0F, -90.0F);
      hintLabel = createLabel("", Color.WHITE, 1.0F);
      hintLabel.setPosition(66.0F, 30.0F);
      hintGroup.addActor(hintLabel);
   }

   /**
    * These images are not drawn here; showMessageDialog moves them into each popup it builds.
    */
   public static void loadHintImages() {
      tagImage = new Image(MainMenuScreen.publicAtlas.findRegion("003-2"));
      titleImage = new Image(MainMenuScreen.publicAtlas.findRegion("014"));
      badgeImage = new Image(MainMenuScreen.publicAtlas.findRegion("001"));
   }

   /**
    * Only shopPanel is checked: openShopPanel assigns it first and creates all four counters later
    * in the same call, so the counters are assumed to exist whenever it is set.
    */
   public static void refreshShopBonus() {
      if (shopPanel != null) {
         bonusSlotBottomLeft.setValue(GameState.getGold());
         bonusSlotBottomRight.setValue(GameState.getBombs());
         bonusSlotTopLeft.setValue(GameState.getLives());
         bonusSlotTopRight.setValue(GameState.getShields());
      }

   }
}
