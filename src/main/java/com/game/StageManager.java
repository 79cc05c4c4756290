/*
 * Holds the single scene2d Stage, its SpriteBatch and camera, the layer groups and a named table
 * of per-frame tasks, all as static state. init must run before any call that touches the stage,
 * batch, camera or layers. It builds the batch and a stretch-viewport stage, sets a y-down camera
 * shifted by the offsets, routes input to the stage and adds one Layer per LayerType. putUpdater
 * works earlier, because the task table is created when the class loads. Each render clears the
 * screen, re-sorts layers, runs tasks, acts and draws the stage, then lets the LayerRenderer draw
 * bars on top.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.Comparator;

public final class StageManager
{
	public static ShaderProgram shader;
	private static SpriteBatch batch;
	private static LayerRenderer layerRenderer;
	private static float offsetX;
	private static float offsetY;
	private static float deltaTime;
	private static double elapsedTime;
	private static Stage stage;
	private static int targetFps;
	private static com.badlogic.gdx.utils.StringBuilder textBuilder;
	private static int frameIndex;
	private static int drawCalls;
	private static long lastFrameNanos;
	private static int pendingCount;
	private static boolean updatesPaused;
	private static int spareA;
	private static int spareB;
	private static int spareC;
	private static int spareD;
	private static ObjectMap<String, FrameTask> updaters;
	private static Color clearColor;
	private static float fixedStep;
	private static long frameTimestamp;


	static
	{
		StageManager.targetFps = 60;
		StageManager.textBuilder = new com.badlogic.gdx.utils.StringBuilder();
		StageManager.frameIndex = 0;
		StageManager.drawCalls = 0;
		StageManager.lastFrameNanos = 0L;
		StageManager.pendingCount = 0;
		StageManager.updatesPaused = false;
		StageManager.spareA = 0;
		StageManager.spareB = 0;
		StageManager.spareC = 0;
		StageManager.spareD = 0;
		StageManager.updaters = new ObjectMap<String, FrameTask>();
		StageManager.clearColor = Color.BLACK;
		// About one thirtieth of a second; returned by getFixedStep.
		StageManager.fixedStep = 0.03333334f;
		StageManager.frameTimestamp = 0L;
		StageManager.frameIndex = 60;
	}

	/**
	 * Empties every layer and frees pooled objects through GPool, then asks the JVM to collect
	 * garbage.
	 */
	public static void clearAll()
	{
		for (LayerType t : LayerType.values())
		{
			clearLayer(t);
		}
		GPool.freeAll();
		System.gc();
	}

	// Runs every registered task; a task returning true is removed
	private static void updateTasks(float dt)
	{
		if (!updatesPaused)
		{
			// Iterates over a copied array so a task can be removed, or added through putUpdater,
			// during the loop without disturbing it.
			for (FrameTask u : updaters.values().toArray())
			{
				if (u.update(dt))
				{
					// The task's name is looked up by identity, so if one task is registered under
					// two names, only one of those names is removed.
					updaters.remove(updaters.findKey(u, true));
				}
			}
		}
	}

	public static void init(float windowWidth, float windowHeight, float offX, float offY,
			LayerRenderer layerRenderer)
	{
		shader = SpriteBatch.createDefaultShader();
		StageManager.offsetX = offX;
		offsetY = offY;
		StageManager.layerRenderer = layerRenderer;
		batch = new SpriteBatch(3000);
		stage = new Stage(new StretchViewport(windowWidth, windowHeight), batch);
		// A y-down orthographic camera puts (0,0) at the top-left. The translate then shifts the
		// view, e.g. offX 40 in an 800-wide window moves the camera centre from 400 to 440.
		getCamera().setToOrtho(true, windowWidth, windowHeight);
		getCamera().translate(offsetX, offsetY);
		// The stage becomes the input processor, replacing whichever one was set before.
		Gdx.input.setInputProcessor(stage);
		createLayers();
		onInit();
	}

	public static void setClearColor(Color color)
	{
		clearColor = color;
	}

	public static void sortChildren(Group group, Comparator<Actor> comparator)
	{
		Sort.instance().sort(group.getChildren(), comparator);
	}

	public static void clearLayer(LayerType layer)
	{
		layerOf(layer).clear();
	}

	public static void addToLayer(LayerType layer, Actor actor)
	{
		layerOf(layer).addActor(actor);
	}

	/**
	 * A null callback unregisters the name, and reusing a name replaces its task.
	 */
	public static void putUpdater(String name, FrameTask callback)
	{
		if (callback != null)
		{
			updaters.put(name, callback);
		}
		else
		{
			updaters.remove(name);
		}
	}

	public static Layer layerOf(LayerType layerType)
	{
		return layerType.getGroup();
	}

	public static void clearListeners()
	{
		// Listener arrays are copied before removal, so removing listeners does not disturb the
		// loop.
		for (EventListener i : getRootGroup().getCaptureListeners().toArray(EventListener.class))
		{
			stage.removeCaptureListener(i);
		}
		for (EventListener i : getRootGroup().getListeners().toArray(EventListener.class))
		{
			stage.removeListener(i);
		}
	}

	public static OrthographicCamera getCamera()
	{
		return (OrthographicCamera) stage.getCamera();
	}

	public static void sortLayer(LayerType layer)
	{
		sortChildren(layerOf(layer), layer.getComparator());
	}

	public static float getDeltaTime()
	{
		return deltaTime;
	}

	private static void createLayer(LayerType layerType)
	{
		// Layers are added to the stage in enum order, so later LayerTypes draw over earlier ones.
		Layer layer = new Layer();
		layerType.setLayer(layer);
		stage.addActor(layer);
	}

	private static void onInit()
	{
	}

	private static void createLayers()
	{
		for (LayerType i : LayerType.values())
		{
			createLayer(i);
		}
	}

	public static float getFixedStep()
	{
		return StageManager.fixedStep;
	}

	public static Stage getStage()
	{
		return stage;
	}

	public static float getStageHeight()
	{
		return stage.getHeight();
	}

	public static Group getRootGroup()
	{
		return stage.getRoot();
	}

	// Re-sorts every layer that has a comparator
	private static void layoutLayers()
	{
		for (int i = 0, n = LayerType.values().length; i < n; i++)
		{
			LayerType layer = LayerType.values()[i];
			// Layers without a comparator keep their insertion order.
			if (layer.getComparator() != null)
			{
				sortLayer(layer);
			}
		}
	}

	public static void render()
	{
		float r = clearColor.r;
		float g = clearColor.g;
		float b = clearColor.b;
		float a = clearColor.a;
		Gdx.gl.glClearColor(r, g, b, a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Delta time is read once, so tasks, stage actions and getDeltaTime all see the same value
		// this frame.
		deltaTime = Gdx.graphics.getDeltaTime();
		// Sorting happens before act, so draw order reflects positions from the previous frame.
		layoutLayers();
		updateTasks(deltaTime);
		stage.act(deltaTime);
		stage.draw();
		if (layerRenderer != null)
		{
			// Stage.draw ends the batch, so it is begun again for the bars, which are drawn over
			// the stage.
			batch.begin();
			layerRenderer.drawSideBars(batch, getCamera().viewportHeight, offsetX);
			layerRenderer.drawTopBottomBars(batch, getCamera().viewportWidth, offsetY);
			batch.end();
		}
		elapsedTime += deltaTime;
	}
}
