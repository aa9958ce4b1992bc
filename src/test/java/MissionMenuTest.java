/*
 * Walks the in-mission menu and the debrief menu by key presses in the running game, checking
 * state bit 2, which marks the menu open, the confirm pages, the settings toggles and the scene
 * each choice leads to. Menu items are reached by counting DOWN presses from the first item.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The in-mission menu opened with the back key, its confirm pages and the settings page; the debrief menu. */
public class MissionMenuTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    private static Scene openMission()
    {
        // Phase 0 and a switch to slot 2 put the first mission on screen before the back key opens
        // its menu.
        App.phase = 0;
        GameHarness.goTo(2);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        Scene mission = GameHarness.scene();
        assertTrue("the menu is open", (mission.state & 2L) != 0);
        return mission;
    }

    @Test
    public void backKeyOpensTheMenuAndItsBackKeyClosesIt()
    {
        Scene mission = openMission();
        GameHarness.press(GameHarness.SOFT_RIGHT);
        // The back key inside the menu closes it and clears bit 2.
        assertEquals(0L, mission.state & 2L);
    }

    @Test
    public void mainMenuAsksAreYouSureThenLeaves()
    {
        openMission();
        GameHarness.press(GameHarness.KEY_5);
        // The confirm page's "No" goes back to the first page, so the mission stays.
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.sleep(200);
        assertSame(App.scenes[2], GameHarness.scene());
        // From the first page again: confirm the main-menu item, then confirm the page's first
        // answer, which leaves for scene 3.
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(3);
    }

    @Test
    public void restartAsksAreYouSureThenLoadsTheMissionAgain()
    {
        final Scene mission = openMission();
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitFor("the mission to load again", new GameHarness.Condition()
        {
            public boolean holds()
            {
                // A restart shows as the menu closed and the scene's time starting again from
                // below 500 and moving.
                return (mission.state & 2L) == 0 && mission.time < 500 && GameHarness.running();
            }
        });
    }

    @Test
    public void settingsToggleSoundAndVibration()
    {
        boolean sound = App.soundOn, vibrate = App.vibrateOn;
        openMission();
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.press(GameHarness.KEY_5);
        assertEquals(!sound, App.soundOn);
        // Only checked when the toggle has turned sound off.
        if (!App.soundOn)
            assertFalse("sound off stops the music", App.soundManager.isPlaying());
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        assertEquals(!vibrate, App.vibrateOn);
        // The flags are shared by the whole run, so they are put back.
        App.soundOn = sound;
        App.vibrateOn = vibrate;
    }

    @Test
    public void debriefMenuLeadsToTheMainMenuOrRestartsTheMission()
    {
        ((DebriefScreen) App.scenes[5]).medalFlags = 0;
        GameHarness.goTo(5);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        GameHarness.press(GameHarness.DOWN);
        // "Settings" has no action here.
        GameHarness.press(GameHarness.KEY_5);
        // Two items down restarts the mission at once, with no confirm page.
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(2);

        GameHarness.goTo(5);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        // The first item leads back to the main menu.
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(3);
    }
}
