/*
 * Shows a two-page story screen. On entry it loads two atlases and builds a visible base layer and
 * a hidden detail layer, each with an image, a particle effect and text lines, plus a toggle
 * button in the top-right corner. CgToggleListener reads baseGroup and detailGroup to cross-fade
 * between the pages. Dispose clears the UI layer, unloads both atlases and sets the current scene
 * to -1.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

public class CgScreen extends BaseScreen {

    TextureAtlas buttonAtlas;
    TextureAtlas cgAtlas;
    Layer detailGroup;
    Layer baseGroup;

    @Override
    public void onEnter() {
        // loadAssets must run first because it creates both atlases and both layers that
        // buildContent dereferences.
        loadAssets();
        buildContent();
        MainMenuScreen.introPending = false;
    }

    @Override
    public void update() {
    }

    void buildContent() {
        Button cgbutton = ButtonFactory.createButton(buttonAtlas.findRegion("cgbutton"));
        // Right-aligns the button with a 10-unit margin inside a 480-unit width, 60 units below
        // the design height; for example, a 100-wide button sits at x = 370.
        cgbutton.setPosition(480 - (10 + cgbutton.getWidth()), GMain.designHeight - 60);
        cgbutton.addListener(new CgToggleListener(this, cgbutton));
		// Draw order inside each layer follows add order: the base page shows image, particles,
		// then text, while the detail page shows image, text, then particles.
		Image bottomcg = new Image(cgAtlas.findRegion("1"));
		baseGroup.addActor(bottomcg);
		Battle.findParticleTemplate("ui_ruqin").spawn(baseGroup, 240f, GMain.designHeight / 2);
		Image overcg = new Image(cgAtlas.findRegion("0"));
		ShopPanels.addTextLines(RankData.firstPageText, Color.WHITE, 0.1f, baseGroup, 20, GMain.designHeight - 200,40,1f);
		detailGroup.addActor(overcg);
		ShopPanels.addTextLines(RankData.secondPageText, Color.WHITE, 0.1f, detailGroup, 20, GMain.designHeight - 220,40, 1f);
		Battle.findParticleTemplate("ui_fanji").spawn(detailGroup, 240f, GMain.designHeight / 2);
		// The detail page starts hidden and at alpha 0 so that the toggle's visibility check
		// reports the first page and its fadeIn starts from transparent.
		detailGroup.setVisible(false);
		detailGroup.setColor(1, 1, 1, 0f);
        // The layers are added base, then detail, then button, so the button draws above both
        // pages.
        StageManager.addToLayer(LayerType.ui, baseGroup);
        StageManager.addToLayer(LayerType.ui, detailGroup);
		StageManager.addToLayer(LayerType.ui, cgbutton);
	}

    void loadAssets() {
        cgAtlas = AtlasLoader.load("ui/cg.pack");
        buttonAtlas = AtlasLoader.load("ui/cgbutton.pack");
		detailGroup = new Layer();
		detailGroup.setLocked(true);
		baseGroup = new Layer();
    }

    @Override
    public void dispose() {
        StageManager.clearLayer(LayerType.ui);
        AtlasLoader.unload("ui/cg.pack");
		AtlasLoader.unload("ui/cgbutton.pack");
		GMain.setCurrentScene(-1);
    }
}
