package com.game;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A callback that passes its stored int array, not a copy, to stopHitsAt on the Bullet it runs on.
 */
final class StopFireAtAction
  implements ActorCallback
{
  final int[] values;
  
  StopFireAtAction(int[] values)
  {
    this.values = values;
  }
  
  @Override
  public boolean act(float deltaTime, Actor actor)
  {
    ((Bullet)actor).stopHitsAt(this.values);
    return true;
  }
}
