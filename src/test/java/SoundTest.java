/*
 * Each test goes to scene 3 with sound on, where the music plays. It then drives the Sound toggle
 * with key presses, or interrupts the canvas with hideNotify, and checks App.soundManager.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The music: scenes start it when sound is on, the Sound toggle stops and starts it, an interruption pauses it. */
public class SoundTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    /**
     * This polls through GameHarness.waitFor until isPlaying equals the wanted value, for changes
     * that do not show at once.
     */
    private static void waitForMusic(final boolean playing)
    {
        GameHarness.waitFor("music " + (playing ? "on" : "off"), new GameHarness.Condition()
        {
            public boolean holds()
            {
                return App.soundManager.isPlaying() == playing;
            }
        });
    }

    @Test
    public void soundToggleStopsAndStartsTheMusic()
    {
        App.soundOn = true;
        GameHarness.goTo(3);
        assertTrue(App.soundManager.isPlaying());
        GameHarness.press(GameHarness.UP);
        GameHarness.press(GameHarness.UP);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.press(GameHarness.KEY_5);
        assertFalse(App.soundOn);
        // It is asserted right after the presses, so the toggle stops the music with no wait.
        assertFalse(App.soundManager.isPlaying());
        GameHarness.press(GameHarness.KEY_5);
        assertTrue(App.soundOn);
        assertTrue(App.soundManager.isPlaying());
    }

    @Test
    public void anInterruptionPausesTheMusicAndResumingRestartsIt()
    {
        App.soundOn = true;
        GameHarness.goTo(3);
        // The pause after hideNotify is waited for rather than asserted at once.
        GameHarness.canvas().hideNotify();
        waitForMusic(false);
        GameHarness.press(GameHarness.KEY_5);
        waitForMusic(true);
    }
}
