/*
 * Callbacks for an animated actor's events and event names, passed as string tables.
 */
package com.game;

public interface AnimEventListener
{
	void onEvents(AnimatedActor actor, String[][] events);

	void onEventNames(AnimatedActor actor, String[][] names);
}
