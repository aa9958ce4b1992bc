/*
 * These tests check the start-up order of scenes, from the IntroScene in slot 0 through scene 1 to
 * scene 3. They also check that AssetLoader holds a path for each boss weapon model.
 */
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

    @Test
    public void everyBossWeaponModelKeepsItsOwnId()
    {
        // This reads AssetLoader's static entries table by reflection; element 0 of each value is
        // the asset's path.
        java.util.Hashtable entries = (java.util.Hashtable) MissionTest.field(null, AssetLoader.class, "entries");
        java.util.Vector paths = new java.util.Vector();
        for (java.util.Enumeration e = entries.elements(); e.hasMoreElements();)
            paths.addElement(((Object[]) e.nextElement())[0]);
        String[] weapons = { "bossheli_w1", "bossheli_w2", "bossbomber_w1", "bossbomber_w2", "bosstank_w1", "bosshover_w2" };
        for (int i = 0; i < weapons.length; i++)
            assertTrue(weapons[i], paths.contains("/contentHeliStrike/jsr/3d/unit_" + weapons[i]));
    }
}
