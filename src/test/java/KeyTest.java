/*
 * Checks how key codes become the scenes' key bits, that a held key's bit stays set until release,
 * and that hiding the canvas pauses the game, with the mission's clock stopped, until key 5
 * resumes it.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** Key codes become the scenes' key bits, held keys stay in keys, and an interruption pauses and resumes the game. */
public class KeyTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    @Test
    public void keyCodesMapToTheKeyBitsTheScenesTest()
    {
        // Codes -20, -21 and -22 share their bits with -5 (FIRE), -6 and -7, and an unknown code
        // such as 99 gives 0.
        int[] codes = { 48, 50, 53, 57, -5, -20, -3, -4, -1, -2, -6, -21, -7, -22, -8, 42, 35, 99 };
        int[] bits = { 1, 4, 32, 512, 4096, 4096, 8192, 16384, 32768, 65536, 131072, 131072, 262144, 262144,
                4194304, 1024, 2048, 0 };
        for (int i = 0; i < codes.length; i++)
            assertEquals("code " + codes[i], bits[i], Scene.keyBit(codes[i]));
    }

    @Test
    public void heldKeysStayInKeysUntilReleased()
    {
        GameHarness.goTo(3);
        GameHarness.canvas().KEYPRESSED(GameHarness.LEFT);
        GameHarness.sleep(50);
        // 8192 is the bit the table above gives for LEFT (-3), and no other bit is set.
        assertEquals(8192, GameHarness.scene().keys);
        GameHarness.canvas().KEYRELEASED(GameHarness.LEFT);
        assertEquals(0, GameHarness.scene().keys);
    }

    @Test
    public void interruptionPausesUntilKeyFiveThenTheMissionShowsItsMenu()
    {
        App.phase = 0;
        GameHarness.goTo(2);
        final Scene mission = GameHarness.scene();
        GameHarness.canvas().hideNotify();
        GameHarness.waitFor("the pause screen", new GameHarness.Condition()
        {
            public boolean holds()
            {
                return GameHarness.canvas().paused;
            }
        });
        // The pause is proved by the scene's clock standing still for the 200 ms below.
        long time = mission.time;
        GameHarness.sleep(200);
        assertEquals("the mission is frozen", time, mission.time);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitFor("the game to go on", new GameHarness.Condition()
        {
            public boolean holds()
            {
                return !GameHarness.canvas().paused && mission.time > 0;
            }
        });
        assertSame(mission, GameHarness.scene());
        // Resuming leaves the in-mission menu open, state bit 2, instead of going straight back
        // into play.
        assertTrue("the in-mission menu is open", (mission.state & 2L) != 0);
    }
}
