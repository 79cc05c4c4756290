/*
 * Each layer constant holds the Layer set for it. Since enum constants are singletons, that layer
 * is shared by the whole game.
 */
package com.game;

import java.util.Comparator;

import com.badlogic.gdx.scenes.scene2d.Actor;

// The stage's layers, in draw order
public enum LayerType
{
	map, sprite, effect, ui, top;

	private Layer layer;
	private Comparator<Actor> comparator;

	public Layer getGroup()
	{
		// Null until setLayer has been called for this constant.
		return layer;
	}

	public void setLayer(Layer layer)
	{
		this.layer = layer;
	}

	public Comparator<Actor> getComparator()
	{
		return comparator;
	}
}
