/*
 * Turns one tokenized script line into an action. tok[0] is the command, and tok[1], if present,
 * is split on commas into its arguments. Commands that act on the actor go through ActionBuilder.
 * An unknown command gives null, so the caller has to check for it. Missing arguments throw an
 * ArrayIndexOutOfBoundsException, and numbers that don't parse throw a NumberFormatException.
 */
package com.game;

import java.util.Arrays;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// Builds the action of one script line: ". <command> <arg,arg,...>"
final class ActionFactory
{
	static Action create(String[] tok)
	{
		String[] arg = tok.length > 1 ? TextUtils.split(tok[1], ",") : new String[0];

		switch (tok[0])
		{
			case "delay":
				return Actions.delay(Float.parseFloat(arg[0]));
			case "moveBy":
				return Actions.moveBy(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]), Float.parseFloat(arg[2]));
			case "fire":
				// With no arguments the actor starts or stops firing as a whole; with arguments
				// the integers pick what starts or stops.
				return ActionBuilder.build(arg.length == 0 ? new StartFireAction() : new StartFireAtAction(Geometry.parseInts(arg)));
			case "stopFire":
				return ActionBuilder.build(arg.length == 0 ? new StopFireAction() : new StopFireAtAction(Geometry.parseInts(arg)));
			case "shift":
				return ActionBuilder.build(new ShiftAction(Integer.parseInt(arg[0]), Integer.parseInt(arg[1]), Integer.parseInt(arg[2])));
			case "muzzle":
				// The first argument is a name, and every argument after it is parsed as an
				// integer.
				return ActionBuilder.build(new MuzzleAction(arg[0], Geometry.parseInts(Arrays.copyOfRange(arg, 1, arg.length))));
			case "play":
				return ActionBuilder.build(new PlayAnimationAction(arg[0], Byte.parseByte(arg[1])));
			case "next":
				return ActionBuilder.build(new NextAnimationAction(arg[0]));
			case "effect":
				return ActionBuilder.build(new EffectAction(arg[0], Integer.parseInt(arg[1]), Integer.parseInt(arg[2])));
			case "particle":
				return ActionBuilder.build(new ParticleAction(arg[0], Integer.parseInt(arg[1]), Integer.parseInt(arg[2]), Boolean.parseBoolean(arg[3])));
			case "sound":
				return ActionBuilder.build(new PlaySoundAction(arg[0]));
			case "popup":
				return ActionBuilder.build(new ShowPopupAction(Integer.parseInt(arg[0])));
			case "playerFire":
				// Runs once through Actions.run instead of an ActorCallback, so it neither reads
				// the actor nor waits.
				return Actions.run(new PlayerModeSwitch(Boolean.parseBoolean(arg[0])));
			case "waitHp":
				return ActionBuilder.build(new WaitHpAction(Integer.parseInt(arg[0])));
			case "phase":
				return ActionBuilder.build(new BossPhaseAction(arg[0]));
			case "die":
				return DieAction.obtain();
			default:
				return null;
		}
	}
}
