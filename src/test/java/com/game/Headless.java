package com.game;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

/**
 * Test helper: libGDX's headless backend with a GL stand-in, so that SpriteBatch, textures, atlases and the
 * stage work with no window. The game is driven from the test's own thread, one frame of {@link #delta} seconds
 * at a time, on a 480x848 "screen"; input goes to whatever the game set as the input processor.
 */
public final class Headless
{
    /**
     * One fixed frame length for every frame; a test may change it.
     */
    public static float delta = 1 / 60f;
    /**
     * Ids start at 1 because GL reserves 0 for "no object".
     */
    private static int nextId = 1;

    private Headless()
    {
    }

    public static synchronized void boot()
    {
        if (Gdx.app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop of its own: the tests call render()
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Replaced after the application is built, since the headless backend installs its own
        // mocks.
        Gdx.graphics = new MockGraphics() {
            @Override
            public float getDeltaTime()
            {
                return delta;
            }

            @Override
            public int getWidth()
            {
                return 480;
            }

            @Override
            public int getHeight()
            {
                return 848;
            }

            @Override
            public int getBackBufferWidth()
            {
                return 480;
            }

            @Override
            public int getBackBufferHeight()
            {
                return 848;
            }
        };
        // Keeps the processor the game installs, so the drivers can feed it events.
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor)
            {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor()
            {
                return processor;
            }
        };
        Gdx.gl = Gdx.gl20 = gl();
    }

    /** Hands out ids for what GL creates, reports shaders and programs as compiled, and otherwise answers defaults. */
    private static GL20 gl()
    {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                // Shaders and programs report success (1), but zero active uniforms and
                // attributes, so there is nothing to enumerate.
                boolean count = pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES;
                ((IntBuffer) args[2]).put(0, count ? 0 : 1);
                return null;
            }
            if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                // The batch form, e.g. glGenTextures(n, buffer), fills n ids from the buffer's
                // position; the single form returns one id.
                if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer ids = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) {
                        ids.put(ids.position() + i, nextId++);
                    }
                    return null;
                }
                return nextId++;
            }
            if (name.equals("glCheckFramebufferStatus")) {
                // Frame buffers report complete, so building one goes through.
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            if (type == String.class) {
                // Strings such as info logs come back empty, booleans false and numbers 0;
                // everything else, void included, returns null.
                return "";
            }
            if (type == boolean.class) {
                return false;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == float.class) {
                return 0f;
            }
            return null;
        });
    }
}
