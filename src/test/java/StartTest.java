import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    @Test
    public void startLeadsThroughIntroAndTitleToTheMainMenu()
    {
        assertTrue(App.scenes[0] instanceof IntroScene);
        GameHarness.waitForScene(1);
        GameHarness.press(53);
        GameHarness.waitForScene(3);
    }
}
