/*
 * Drives the running game through its scene changes by key presses and checks which scene slot
 * each press leads to: the main menu's items, its settings page, the story, the mission map's
 * locked and open missions, both ending outcomes and the debrief. Shared globals such as App.phase
 * and the sound and vibration flags are put back at the end of a test, because every test class
 * works on the one game that GameHarness starts.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The flow between scenes: main-menu item and the edges out of the story, map, ending and debrief. */
public class FlowTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    private static void pressUntilScene(int code, int slot)
    {
        // Presses at most 60 times and stops as soon as the slot's scene is current; waitForScene
        // still fails after its 30 s limit if that scene never comes or never starts running.
        for (int i = 0; i < 60 && GameHarness.scene() != App.scenes[slot]; i++)
            GameHarness.press(code);
        GameHarness.waitForScene(slot);
    }

    @Test
    public void mainMenuLeadsToMapStoryAndTheRunWithoutBosses()
    {
        GameHarness.goTo(3);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(4);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        GameHarness.waitForScene(3);

        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(7);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        GameHarness.waitForScene(3);

        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(2);
        // The third item starts a run with App.phase 9 or above; phase goes back to 0 so later
        // tests start at the first mission.
        assertTrue(App.phase >= 9);
        App.phase = 0;
    }

    @Test
    public void mainMenuSettingsToggleSoundAndVibration()
    {
        GameHarness.goTo(3);
        boolean sound = App.soundOn, vibrate = App.vibrateOn;
        GameHarness.press(GameHarness.UP);
        // Two moves up land on the settings item; the first confirm opens its page and the second
        // toggles sound.
        GameHarness.press(GameHarness.UP);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.press(GameHarness.KEY_5);
        assertEquals(!sound, App.soundOn);
        GameHarness.press(GameHarness.DOWN);
        GameHarness.press(GameHarness.KEY_5);
        assertEquals(!vibrate, App.vibrateOn);
        // Back leaves the settings page; the first item there opens the mission map again.
        GameHarness.press(GameHarness.SOFT_RIGHT);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(4);
        App.soundOn = sound;
        App.vibrateOn = vibrate;
    }

    @Test
    public void storyRunsItsSixPagesThenReturnsToTheMainMenu()
    {
        GameHarness.goTo(7);
        pressUntilScene(GameHarness.KEY_5, 3);
    }

    @Test
    public void mapStartsAnOpenMissionAndKeepsALockedOneShut()
    {
        App.phase = 0;
        // Only mission 0 is open, so the mission one step to the right is locked.
        App.unlockedLevel = 0;
        GameHarness.goTo(4);
        // Each move and each confirm waits out a 500 ms cool-down.
        GameHarness.sleep(600);
        GameHarness.press(GameHarness.RIGHT);
        GameHarness.sleep(600);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.sleep(600);
        // Confirming the locked mission leaves state bit 8 clear, the bit the briefing sets below.
        assertEquals(0L, GameHarness.scene().state & 8L);

        GameHarness.press(GameHarness.LEFT);
        GameHarness.sleep(600);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitFor("the briefing", new GameHarness.Condition()
        {
            public boolean holds()
            {
                return (GameHarness.scene().state & 8L) != 0;
            }
        });
        pressUntilScene(GameHarness.KEY_5, 2);
        // Starting from the map leaves the phase at the selected mission, 0.
        assertEquals(0, App.phase);
    }

    @Test
    public void endingLeadsToTheDebriefWhenWonAndToTheMapWhenLost()
    {
        GameOverState.playerWon = true;
        GameHarness.goTo(8);
        pressUntilScene(GameHarness.KEY_5, 5);
        GameOverState.playerWon = false;
        GameHarness.goTo(8);
        // After a loss the back key leads to the mission map instead of the debrief.
        GameHarness.press(GameHarness.SOFT_RIGHT);
        GameHarness.waitForScene(4);
    }

    @Test
    public void debriefMovesTheNextMissionIntoPlaceAndOpensTheMap()
    {
        App.phase = 3;
        ((DebriefScreen) App.scenes[5]).medalFlags = 0;
        GameHarness.goTo(5);
        pressUntilScene(GameHarness.FIRE, 4);
        // Leaving the debrief of phase 3 advances App.phase by one.
        assertEquals(4, App.phase);
        App.phase = 0;
    }
}
