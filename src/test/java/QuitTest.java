import static org.junit.Assert.*;

import org.junit.Test;

/** "Exit game" in the in-mission menu asks first, then saves before the MIDlet leaves (which ends this JVM's game). */
public class QuitTest
{
    @Test
    public void exitGameAsksThenSavesBeforeLeaving() throws Exception
    {
        GameHarness.start();
        App.phase = 0;
        GameHarness.goTo(2);
        GameHarness.press(GameHarness.SOFT_RIGHT);
        App.unlockedLevel = 6;
        GameHarness.press(GameHarness.UP);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.press(GameHarness.KEY_5);
        GameHarness.sleep(200);
        App.unlockedLevel = 0;
        App.loadData();
        assertEquals(6, App.unlockedLevel);
    }
}
