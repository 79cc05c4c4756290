/*
 * onEnter makes the given scene number current, loads the supply atlas and builds a panel centred
 * on x 240 and half the design height. The panel holds one row per ranked place and a last orange
 * row with the player's name and rank, with a back button placed above it. dispose unloads the
 * same atlas path and sets the current scene to -1.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.sg.cyvidex.GMain;
import com.sg.cyvidex.core.data.GRankingInfo;

import java.util.List;

// The ranking list (GameState's score list): every place's name and score, then the player's own place.
// The given scene number is GMain's current scene while it shows.
public class RankingScreen extends BaseScreen
{
	static final int RANKING = 10;
	final int scene;
	TextureAtlas supplyAtlas;

	public RankingScreen(int scene)
	{
		this.scene = scene;
	}

	@Override
	public void onEnter()
	{
		GMain.setCurrentScene(scene);
		supplyAtlas = AtlasLoader.load("ui/supply.pack");
		Group panel = new Group();
		Image bg = new Image(supplyAtlas.findRegion("000"));
		panel.setPosition(240 - bg.getWidth() / 2, GMain.designHeight / 2 - bg.getHeight() / 2);
		panel.addActor(bg);
		List<GRankingInfo> ranking = GameState.getScoreParam().getRankList();
		for (int i = 0; i < ranking.size(); ++i)
		{
			GRankingInfo place = ranking.get(i);
			// Rows start at y 12 and go 22 higher per place, so the third place sits at 56; each
			// reads like "1. name  score".
			addRow(panel, (i + 1) + ". " + place.getName() + "  " + place.getScore(), Color.WHITE, 12 + i * 22);
		}
		int myRank = GameState.getMyRank();
		// A rank of zero or below shows "-", and a rank of 7 shows "No.7"; this row sits 30 below
		// the panel's top edge.
		addRow(panel, GameState.getUserName() + "  " + (myRank > 0 ? "No." + myRank : "-"), Color.ORANGE,
				bg.getHeight() - 30);
		StageManager.addToLayer(LayerType.ui, panel);
		Button back = ButtonFactory.createButton(MainMenuScreen.publicAtlas.findRegion("006"));
		// The back button sits 20 above the panel's top edge.
		back.setPosition(240 - back.getWidth() / 2, panel.getY() + bg.getHeight() + 20);
		back.addListener(new RankBackListener(this, back));
		StageManager.addToLayer(LayerType.ui, back);
	}

	private static void addRow(Group panel, String text, Color color, float y)
	{
		Label row = ShopPanels.createLabel(text, color, 0.9F);
		row.setPosition(20, y);
		panel.addActor(row);
	}

	@Override
	public void dispose()
	{
		AtlasLoader.unload("ui/supply.pack");
		GMain.setCurrentScene(-1);
	}
}
