/*
 * Loads JSON events, each with an eventID, name, info and script lines, and turns a script into a
 * scene2d Action on request. While parsing, the comma-separated key=value pairs in info are
 * substituted into the second token of every script line. buildAction is a recursive descent over
 * the lines, driven by the static cursor scriptIndex: a block's closing token, not its opening
 * one, chooses repeat, sequence or parallel, and any other line goes to ActionFactory. Because the
 * cursor is shared by all instances, one build must finish before another starts.
 */
package com.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

public class EventScript {
	private static int scriptIndex=0;
	private ObjectMap<String,EventDefinition> events;

	public EventScript(FileHandle handle)
	{
		events=new ObjectMap<String,EventDefinition>();
		loadScript(handle);
	}

	// Integer.MIN_VALUE marks the top-level call and resets the shared script cursor.
	private static Action buildAction(String[] arr, int repeat) {

		if (repeat==Integer.MIN_VALUE)
			scriptIndex=0;

		Array<Action> array=new Array<Action>();
		String[] tok;
		int len=arr.length;
		int count=-1;
		Action action;

		while(scriptIndex<len)
		{
			tok=tokenize(arr[scriptIndex]);

			if (tok[0].equals("loop"))
			{
				++scriptIndex;
				count=-1;
				try{
					count=Integer.parseInt(tok[1]);
				}
				catch(NumberFormatException e)
				{
					// A non-numeric argument of "true" keeps -1, which libGDX's repeat treats as
					// forever; any other text loops once. A loop line without an argument fails on
					// tok[1].
					if (!Boolean.parseBoolean(tok[1]))
						count=1;
				}

				array.add(buildAction(arr,count));
			}
			else if (tok[0].equals("{")||tok[0].equals("sync"))
			{
				++scriptIndex;
				array.add(buildAction(arr,0));
			}
			else if (tok[0].equals("endLoop"))
			{
				++scriptIndex;
				action= Actions.repeat(repeat,Actions.sequence(array.toArray(Action.class)));
				return action;
			}
			else if (tok[0].equals("}"))
			{
				++scriptIndex;
				action=Actions.sequence(array.toArray(Action.class));
				return action;
			}
			else if (tok[0].equals("endSync"))
			{
				++scriptIndex;
				action=Actions.parallel(array.toArray(Action.class));
				return action;
			}
			else
			{
				++scriptIndex;
				action=ActionFactory.create(tok);
				if (action!=null)array.add(action);
			}

		}
		// Running out of lines closes the top level as a sequence, including any block left
		// unclosed.
		action=Actions.sequence(array.toArray(Action.class));

		return action;
	}

	private void loadScript(FileHandle eventPath)
	{
		String json=FileResolver.readText(eventPath);
		parseEvents(json);
	}

	/**
	 * Drops the line's first character before splitting on spaces, so ". wait 2" becomes ["wait",
	 * "2"].
	 */
	public static String[] tokenize(String arg)
	{
		arg=arg.substring(1,arg.length()).trim();
		return TextUtils.split(arg," ");
	}

	private void parseEvents(String json)
	{
		System.out.println("PATH:"+json);
		JsonValue root=new JsonReader().parse(json);
		JsonValue node=root.get("event");
		JsonValue currEvent=null;

		for (int i=0;i<node.size;++i)
		{
			currEvent=node.get(i);
			Array<String> strings=new Array<String>();

			String eventID=currEvent.getString("eventID");
			String name=currEvent.getString("name");
			String info=currEvent.getString("info");

			strings.add(eventID);
			strings.add(name);
			strings.add(info);

			String[] arr=TextUtils.toStringArray(currEvent.get("script"));
			String[] pairs=TextUtils.split(info,",");

			if (pairs!=null)
			{
				String[] tokens;

				for(int j=0;j<arr.length;++j)
				{
					tokens=tokenize(arr[j]);

					if (tokens.length>=2)
					{
						// substitute each "key=value" pair from the info field into the argument
						for(int k=0;k<pairs.length;++k)
						{
							String[] pair=TextUtils.split(pairs[k],"=");
							// replaceAll treats the key as a regex, so with info "t=5" the line ".
							// wait t" becomes ". wait 5". Tokens past the second are dropped by
							// the rewrite.
							tokens[1]=tokens[1].replaceAll(pair[0],pair[1]);
						}
						arr[j]=". "+tokens[0]+" "+tokens[1];
					}

				}
			}
			String[] stringArr=strings.toArray(String.class);
			EventDefinition event=new EventDefinition(this,stringArr,arr);

			// A repeated eventID replaces the earlier event.
			events.put(eventID,event);
		}
	}


	/**
	 * Returns null for an unknown id; otherwise each call builds a fresh Action from the stored
	 * script.
	 */
	public Action createAction(String arg)
	{
		EventDefinition event=events.get(arg);
		return event==null?null
			:buildAction(event.script,Integer.MIN_VALUE);
	}
}
