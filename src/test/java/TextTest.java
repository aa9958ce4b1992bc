/*
 * One test sets microedition.locale and reruns LocaleManager.init, to check which language is
 * picked and that its texts are filled. The other paints a TextBox with a fixed frameDelta and
 * counts paints until the box is finished.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The texts come in the phone's language, and text boxes type them in at the frame pace. */
public class TextTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    @Test
    public void languageFollowsThePhoneLocaleAndEachTableHoldsEveryText()
    {
        // The locales are listed in language-index order, so de-DE gives 0 and es-ES gives 4.
        String[] locales = { "de-DE", "en-GB", "fr-FR", "it-IT", "es-ES" };
        String saved = System.getProperty("microedition.locale");
        try
        {
            for (int lang = 0; lang < locales.length; lang++)
            {
                System.setProperty("microedition.locale", locales[lang]);
                LocaleManager.init(5);
                assertEquals(lang, LocaleManager.getLanguage());
                // Every id from 0 to 87 must have text, except 10 and 84.
                for (int id = 0; id <= 87; id++)
                    if (id != 10 && id != 84)
                        assertTrue(locales[lang] + " text " + id, LocaleManager.getString(id).length() > 0);
            }
            assertFalse(LocaleManager.getString(16).equals(LocaleManager.getString(17)));
            System.setProperty("microedition.locale", "pt-BR");
            LocaleManager.init(5);
            // A locale not in the list, such as pt-BR, falls back to language 1, the index of
            // en-GB.
            assertEquals(1, LocaleManager.getLanguage());
        }
        finally
        {
            // Restoring the property and rerunning init leaves the language as it was for later
            // tests.
            if (saved == null)
                System.clearProperty("microedition.locale");
            else
                System.setProperty("microedition.locale", saved);
            LocaleManager.init(5);
        }
    }

    @Test
    public void textBoxRevealsOneCharacterPerTenMillisecondsOfFrameTime()
    {
        GameHarness.goTo(3);
        TextBox box = new TextBox(0, 0, App.screenWidth, App.screenHeight, "0123456789012345678901234567890123456789012345678");
        synchronized (GameHarness.canvas())
        {
            int frame = Assets.frameDelta;
            Assets.frameDelta = 20;
            box.resetText();
            for (int i = 0; i < 24; i++)
                box.paint();
            assertFalse(box.isFinished());
            box.paint();
            assertTrue(box.isFinished());
            Assets.frameDelta = frame;
        }
    }
}
