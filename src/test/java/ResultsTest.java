/*
 * Each test fills App's high-score table and kill counts, goes to scene 6 and drives it with key
 * presses, then checks the table. Each one leaves with KEY_5 and waits for scene 3.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The results of the run without bosses: the score enters the top ten under a typed name that is saved. */
public class ResultsTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    @Test
    public void aNewBestScoreTakesATypedNameThatSurvivesARestart()
    {
        for (int i = 0; i < 10; i++)
        {
            // This sets scores 1000, 900 and so on down to 100, under names P0 to P9, so a 700
            // already sits at index 3.
            App.highScores[i] = 1000 - 100 * i;
            App.highScoreNames[i] = "P" + i;
        }
        java.util.Arrays.fill(App.kills, 0);
        App.kills[1] = 7; // 7 kills of a 100-point type: 700 points, below the 700 already there
        GameHarness.goTo(6);
        GameHarness.press(GameHarness.KEY_2);
        GameHarness.press(GameHarness.KEY_2);
        GameHarness.sleep(1100);
        // Two presses of KEY_2 gave one letter, and KEY_6 adds a second, so the name checked below
        // has two characters.
        GameHarness.press(GameHarness.KEY_6);
        GameHarness.press(GameHarness.FIRE);
        // A tie goes below the equal score: the new 700 lands at index 4, and the old 600 (P4) and
        // 500 each move down one slot.
        assertEquals("P3", App.highScoreNames[3]);
        assertEquals(700, App.highScores[4]);
        assertEquals("P4", App.highScoreNames[5]);
        assertEquals(500, App.highScores[6]);
        String name = App.highScoreNames[4];
        assertEquals(2, name.length());

        // Blanking the entry in memory before loadData shows that the results scene saved it.
        App.highScoreNames[4] = "";
        App.highScores[4] = 0;
        App.loadData();
        assertEquals(name, App.highScoreNames[4]);
        assertEquals(700, App.highScores[4]);

        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(3);
        App.kills[1] = 0;
    }

    @Test
    public void aKeyPressedTwiceAfterAnotherTypesItsSecondLetter()
    {
        // With every score at 0, the 700 takes index 0.
        for (int i = 0; i < 10; i++)
            App.highScores[i] = 0;
        App.kills[1] = 7;
        GameHarness.goTo(6);
        GameHarness.press(GameHarness.KEY_2);
        GameHarness.press(51);
        GameHarness.press(51);
        GameHarness.press(GameHarness.FIRE);
        assertEquals("AE", App.highScoreNames[0]);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(3);
        App.kills[1] = 0;
    }

    @Test
    public void aScoreBelowTheTableTakesNoName()
    {
        for (int i = 0; i < 10; i++)
            App.highScores[i] = 1000;
        java.util.Arrays.fill(App.kills, 0);
        GameHarness.goTo(6);
        // A score of 0 is below every 1000, so KEY_5 leaves at once and no entry moves.
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.waitForScene(3);
        for (int i = 0; i < 10; i++)
            assertEquals(1000, App.highScores[i]);
    }
}
