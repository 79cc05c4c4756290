package com.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;

// An actor playing one particle effect of a ParticlePool. With transform on, the effect turns and scales with
// the actor; with it off, it is drawn at the actor's position only.
public class EffectActor extends Group implements Pool.Poolable
{
	private final ParticlePool owner;
	private final ParticleEffect effect;
	private boolean autoRemove;
	private boolean flipped;

	EffectActor(ParticlePool owner, ParticleEffect effect)
	{
		this.owner = owner;
		this.effect = effect;
	}

	void start(boolean loop)
	{
		effect.reset();
		setLoop(loop);
		effect.start();
	}

	public void setLoop(boolean loop)
	{
		for (ParticleEmitter emitter : effect.getEmitters())
		{
			emitter.setContinuous(loop);
		}
	}

	public void setAttached(boolean attached)
	{
		for (ParticleEmitter emitter : effect.getEmitters())
		{
			emitter.setAttached(attached);
		}
	}

	public void setFlipped(boolean flip)
	{
		// flipY toggles the effect, so it runs only on a change of state; calling it twice would
		// flip the effect back.
		if (flip != flipped)
		{
			effect.flipY();
			flipped = flip;
		}
	}

	public void setOffset(float x, float y)
	{
		setPosition(x, y);
	}

	/** Whether the actor frees itself once its effect is over. */
	public void setAutoRemove(boolean autoRemove)
	{
		this.autoRemove = autoRemove;
	}

	/** Lets the particles die out, then frees the actor. */
	public void stop()
	{
		setLoop(false);
		effect.allowCompletion();
		// With autoRemove on, act() frees the actor as soon as the last particles are gone.
		autoRemove = true;
	}

	/** Takes the actor off the stage and back into its pool. */
	public void free()
	{
		// Frees only while the actor is still in the owner's live list, so a second call does
		// nothing and the actor is never pooled twice.
		if (owner.live.removeValue(this, true))
		{
			owner.free(this);
		}
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		// With transform on, the group's own transform places the effect, so the effect sits at
		// the local origin; otherwise it takes the actor's position.
		effect.setPosition(isTransform() ? 0 : getX(), isTransform() ? 0 : getY());
		effect.update(delta);
		if (autoRemove && effect.isComplete())
		{
			free();
		}
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha)
	{
		effect.draw(batch);
		super.drawChildren(batch, parentAlpha);
	}

	@Override
	public void reset()
	{
		remove();
		clearActions();
		setTransform(true);
		setScale(1);
		setRotation(0);
		setVisible(true);
		// Goes through setFlipped so an effect left flipped is flipped back before reuse.
		setFlipped(false);
		autoRemove = false;
	}
}
