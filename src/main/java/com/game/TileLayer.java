/*
 * An actor that draws a set of decoration tiles repeated every scrollRange units, moving upward.
 * Setup needs parseTiles, then setAtlas, then applyAtlas, as LevelManager.enter does along with
 * setScrollRange. act advances scrollPos by 300 units per second, wrapped at scrollRange. draw
 * places each copy of the tile set and skips tiles that are hidden or off screen.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.cyvidex.GMain;

public class TileLayer  extends Actor{
	TileData[] tiles;
	int scrollPos;
	/**
	 * This is both the repeat period and the wrap modulus; it stays 800 until setScrollRange
	 * changes it.
	 */
	int scrollRange = 800;
    int scrollRate = 300;
    
    
    /**
     * Replaces any earlier tiles with one entry per element of the "data" array. Each element must
     * have int id, x, y, transMode and rotation fields and a string exDat, since JsonValue.getInt
     * and getString throw when a named field is absent.
     */
    void parseTiles(FileHandle inFileHandle)
    {
        JsonReader jsonReader = new JsonReader();
        JsonValue mapData = jsonReader.parse(inFileHandle);
        JsonValue tileDataJson = mapData.get("data");

        this.tiles = new TileData[tileDataJson.size];
        for (int i = 0; i < tileDataJson.size; i++)
        {
            this.tiles[i] = new TileData();
            JsonValue tileDataJsonSub = tileDataJson.get(i);
            this.tiles[i].setId(tileDataJsonSub.getInt("id"));
            this.tiles[i].setX(tileDataJsonSub.getInt("x"));
            this.tiles[i].setY(tileDataJsonSub.getInt("y"));
            this.tiles[i].setTransMode(tileDataJsonSub.getInt("transMode"));
            this.tiles[i].setRotation(tileDataJsonSub.getInt("rotation"));
            this.tiles[i].setExtraData(tileDataJsonSub.getString("exDat"));
        }
    }
    
    public void applyAtlas()
    {
        // Needs both the parsed tiles and the atlas in place beforehand.
        for (TileData t : this.tiles) {
            t.loadRegion(this.atlas);
        }
    }
    
    public void setScrollRange(int inValue)
    {
        this.scrollRange = inValue;
    }
    
    TextureAtlas atlas;
    public void setAtlas(TextureAtlas inAtlas)
    {
        this.atlas = inAtlas;
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // The modulus keeps scrollPos within 0..scrollRange-1, so draw needs only one copy below
        // the origin.
        this.scrollPos = ((int)(this.scrollPos + delta * this.scrollRate) % this.scrollRange);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
    	int designHeight = GMain.designHeight;
        // With scrollRange 2400 and scrollPos 100, copies start at -2300 and 100, and continue
        // while below designHeight.
        for (int y = this.scrollPos - this.scrollRange; y < designHeight; y += this.scrollRange) {
            for (int i = 0; i < this.tiles.length; i++)
            {
                TextureAtlas.AtlasRegion screenTile = this.tiles[i].getRegion();
                int tileX = this.tiles[i].getX();
                int tileY = y + this.tiles[i].getY();
                int w = screenTile.getRegionWidth();
                int h = screenTile.getRegionHeight();
                int r = this.tiles[i].getRotation();
                int flipX = 1;
                if ((this.tiles[i].getTransMode() & 0x1) != 0) {
                    // A negative x scale mirrors the tile around its center.
                    flipX = -1;
                }
                // bit 2 of transMode hides the tile
                if (((this.tiles[i].getTransMode() & 0x2) == 0) && (tileY + h >= 0) && (tileY <= GMain.designHeight))
                {
                	// With the origin at the tile's center, rotation (in degrees) and flipping
                	// happen about that center.
                	batch.draw(screenTile, tileX, tileY, w / 2, h / 2, w, h, 
                			flipX, 1, r);
                }
            }
        }
        super.draw(batch, parentAlpha);
    }
}
