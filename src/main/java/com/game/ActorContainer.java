/*
 * A plain scene2d Group with no behaviour beyond Group's own.
 */
package com.game;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ActorContainer extends Group
{
}
