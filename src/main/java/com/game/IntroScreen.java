/*
 * Shows an intro picture, a start button and a block of intro text on the ui layer. onEnter loads
 * the two atlases before calling buildUi, because buildUi reads its regions from them. dispose
 * clears the ui layer and unloads the same two atlas paths. The per-frame update does nothing.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.sg.cyvidex.GMain;

public class IntroScreen extends BaseScreen {
	TextureAtlas cgAtlas;
	TextureAtlas buttonAtlas;
	
	@Override
	public void onEnter(){
		cgAtlas = AtlasLoader.load("ui/cg.pack");
		buttonAtlas = AtlasLoader.load("ui/cgbutton.pack");
		buildUi();
	}
	
	@Override
	public void update(){
		
	}

	void buildUi(){
		Group ui = new Group();
		Image cgImg = new Image(cgAtlas.findRegion("3"));
		ui.addActor(cgImg);
		
		Button startButton = ButtonFactory.createButton(buttonAtlas.findRegion("skin"));
		// The button's right edge sits 10 units in from x = 480, and its bottom edge sits 60 units
		// below the design height.
		startButton.setPosition(480-10-startButton.getWidth(),GMain.designHeight-60);
		startButton.addListener(new IntroStartListener(this,startButton));
		ui.addActor(startButton);
		
		ShopPanels.addTextLines(RankData.introText, Color.BLACK,0.1f, ui, 20,200, 40, 1.0f);
		
		StageManager.addToLayer(LayerType.ui, ui);
	}
	
	@Override
	public void dispose(){
		StageManager.clearLayer(LayerType.ui);
		AtlasLoader.unload("ui/cg.pack");
		AtlasLoader.unload("ui/cgbutton.pack");
	}
}
