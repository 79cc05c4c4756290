package com.game;

// One event of eScript.json: its script lines, already filled in from its info pairs
final class EventDefinition
{
	final String[] script;

	EventDefinition(EventScript owner, String[] header, String[] script)
	{
		this.script = script;
	}
}
