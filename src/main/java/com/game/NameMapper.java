package com.game;

// Maps the atlas an animation names to the one an actor's group uses
public interface NameMapper
{
	String map(String ownerGroup, String atlasGroup);
}
