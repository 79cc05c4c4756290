/*
 * Holds one decoration tile parsed from the tiles JSON: its id, position, transMode bits, rotation
 * and extra string. It also holds the atlas region found by id, which stays null until loadRegion
 * runs.
 */
package com.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TileData {
    int id;
    int x;
    int y;
    /**
     * TileLayer.draw reads bit 0x1 to mirror the tile horizontally.
     */
    int transMode;
    int rotation;
    String name;
    TextureAtlas.AtlasRegion region;

    public TextureAtlas.AtlasRegion getRegion() {
        return region;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void loadRegion(TextureAtlas atlas) {
        // Regions are looked up by the decimal id, so id 7 finds region "7". findRegion returns
        // null when no such region exists.
        region = atlas.findRegion("" + id);
    }

    public void setExtraData(String exDat) {
        name = exDat;
    }

    public int getX() {
        return this.x;
    }

    public void setX(int inValue) {
        this.x = inValue;
    }

    public int getTransMode() {
        return this.transMode;
    }

    public void setTransMode(int inValue) {
        this.transMode = inValue;
    }

    public int getY() {
        return this.y;
    }

    public void setY(int inValue) {
        this.y = inValue;
    }

    public int getRotation() {
        return this.rotation;
    }

    public void setRotation(int inValue) {
        this.rotation = inValue;
    }

}
