import org.microemu.app.Headless;

/**
 * Starts CCMIDlet once per test run in MicroEmulator's windowless host (record stores in memory,
 * the game's classes on the test class path) and drives it as a player would: key codes into the
 * canvas, then waits on what the game shows.
 */
final class GameHarness
{
    interface Condition
    {
        boolean holds();
    }

    static final int KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54, KEY_8 = 56;
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    private static boolean started;
    private static MainCanvas canvas;

    static synchronized void start()
    {
        if (started)
            return;
        started = true;
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "CCMIDlet" });
        waitFor("the first scene", new Condition()
        {
            public boolean holds()
            {
                return App.screenManager != null && App.screenManager.currentScreen != null;
            }
        });
        // Kept, since a quit hands the display to the host's launcher while the game thread runs on.
        canvas = (MainCanvas) App.display.getCurrent();
    }

    static MainCanvas canvas()
    {
        return canvas;
    }

    static Scene scene()
    {
        return App.screenManager.currentScreen;
    }

    /** Presses and releases one key, with a few frames in between. */
    static void press(int code)
    {
        canvas().KEYPRESSED(code);
        sleep(50);
        canvas().KEYRELEASED(code);
        sleep(50);
    }

    /** Switches to the scene in 'slot' as the game does, and waits until it runs. */
    static void goTo(int slot)
    {
        synchronized (canvas())
        {
            App.screenManager.setPendingScreen(App.scenes[slot]);
        }
        waitForScene(slot);
    }

    /** Waits until the scene in slot 'slot' runs and its loading is done. */
    static void waitForScene(final int slot)
    {
        waitFor("scene " + slot, new Condition()
        {
            public boolean holds()
            {
                return scene() == App.scenes[slot] && running();
            }
        });
    }

    /** True once the current scene runs (the spinner has stopped and its clock moves). */
    static boolean running()
    {
        final Scene s = scene();
        final long t = s.time;
        sleep(40);
        return scene() == s && s.time != t;
    }

    static void waitFor(String what, Condition c)
    {
        long end = System.currentTimeMillis() + 30000;
        while (!c.holds())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            sleep(20);
        }
    }

    static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
        }
    }
}
