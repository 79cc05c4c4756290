package com.game;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.sg.cyvidex.DesktopLauncher;
import com.sg.cyvidex.GMain;

/**
 * Test helper: starts GMain as the desktop launcher joins it (with the launcher's platform stand-in) on the
 * headless set-up, runs it frame by frame and gives it input through the input processor the game installed.
 */
public final class GameDriver
{
    /**
     * The game from the latest start; every helper drives this one.
     */
    public static GMain game;

    private GameDriver()
    {
    }

    /** A new start of the game; without keepSave, any save of an earlier start is removed first. */
    public static GMain start(boolean keepSave)
    {
        // Boots only once per JVM; later starts reuse the same backend.
        Headless.boot();
        if (!keepSave) {
            // rank.json is the save, so deleting it gives a first start; returning players keep
            // the one SaveWriter wrote.
            Gdx.files.local("rank.json").delete();
        }
        // The platform dialog is set before create(), which may already use it.
        GMain.setDialog(new DesktopLauncher.Desktop());
        game = new GMain();
        game.create();
        return game;
    }

    /** Starts the game and runs it until the main menu is up. */
    public static GMain startToMainMenu()
    {
        start(false);
        // 1200 frames, i.e. 20 seconds at 1/60 s a frame.
        if (!until(() -> screen() instanceof MainMenuScreen, 1200)) {
            throw new AssertionError("start-up did not reach the main menu");
        }
        // One more second so the menu's entry settles before any tap.
        frames(60);
        return game;
    }

    public static BaseScreen screen()
    {
        return (BaseScreen) game.getScreen();
    }

    public static void frames(int count)
    {
        for (int i = 0; i < count; i++) {
            game.render();
        }
    }

    /** Runs frames until the condition holds; false if it still doesn't after maxFrames. */
    public static boolean until(BooleanSupplier condition, int maxFrames)
    {
        for (int i = 0; i < maxFrames; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            game.render();
        }
        return condition.getAsBoolean();
    }

    private static InputProcessor input()
    {
        return Gdx.input.getInputProcessor();
    }

    /** A finger put down and lifted at a point of the stage. */
    public static void tapAt(float stageX, float stageY)
    {
        // The input processor takes screen pixels, so stage coordinates are converted first. Down
        // and up come in the same frame, and one render follows.
        Vector2 screen = StageManager.getStage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        input().touchDown((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
        input().touchUp((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
        game.render();
    }

    /** A tap on the middle of an actor. */
    public static void tap(Actor actor)
    {
        // The middle in the actor's own coordinates, converted to stage coordinates.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(point.x, point.y);
    }

    /** A finger dragged across the stage, a few pixels a frame. */
    public static void drag(float fromX, float fromY, float toX, float toY, int steps)
    {
        Vector2 screen = StageManager.getStage().stageToScreenCoordinates(new Vector2(fromX, fromY));
        input().touchDown((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
        for (int i = 1; i <= steps; i++) {
            screen = StageManager.getStage()
                    .stageToScreenCoordinates(new Vector2(fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps));
            input().touchDragged((int) screen.x, (int) screen.y, 0);
            game.render();
        }
        input().touchUp((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
        game.render();
    }

    public static void pressBack()
    {
        // Down and up both arrive before the single render.
        input().keyDown(Input.Keys.BACK);
        input().keyUp(Input.Keys.BACK);
        game.render();
    }

    /** The first actor of the type on the layer, searched through its groups. */
    public static <T extends Actor> T find(LayerType layer, Class<T> type)
    {
        return find(StageManager.layerOf(layer), type);
    }

    private static <T extends Actor> T find(Group group, Class<T> type)
    {
        // Depth-first in child order: a child is checked, then searched inside, before its next
        // sibling.
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Group) {
                T found = find((Group) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first actor on the stage with a listener of the type (the button doing that job), or null. */
    public static Actor withListener(Class<? extends EventListener> type)
    {
        return withListener(type, listener -> true);
    }

    /** The first actor on the stage with a listener of the type that the test accepts, or null. */
    public static <T extends EventListener> Actor withListener(Class<T> type, Predicate<T> accept)
    {
        return withListener(StageManager.getStage().getRoot(), type, accept);
    }

    private static <T extends EventListener> Actor withListener(Group group, Class<T> type, Predicate<T> accept)
    {
        for (Actor child : group.getChildren()) {
            for (EventListener listener : child.getListeners()) {
                // The same depth-first order as find, so the first match is the earliest in
                // drawing order.
                if (type.isInstance(listener) && accept.test(type.cast(listener))) {
                    return child;
                }
            }
            if (child instanceof Group) {
                Actor found = withListener((Group) child, type, accept);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
