/*
 * The tests write App's settings and progress with saveData, then read them back with loadData
 * after the fields are overwritten, or read them raw from record 1 of the store. One test swaps
 * the emulator's record-store manager for one that fails on open, to show that saveData then
 * returns without throwing.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import java.lang.reflect.Proxy;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;

import org.junit.BeforeClass;
import org.junit.Test;

/** Settings and progress survive a restart: record 1 of "HeliStrike", in loadData's field order. */
public class SaveTest
{
    @BeforeClass
    public static void start()
    {
        GameHarness.start();
    }

    @Test
    public void savedProgressIsReadBackAfterARestart() throws Exception
    {
        App.soundOn = false;
        App.vibrateOn = true;
        App.unlockedLevel = 5;
        App.levelStars[2] = 0x111;
        App.highScores[0] = 9000;
        App.highScoreNames[0] = "ACE";
        App.bestTimes[4] = 321;
        App.saveData();

        // Every saved field is overwritten first, a null name among them, so each assertion below
        // shows loadData restored it.
        App.soundOn = true;
        App.unlockedLevel = 0;
        App.levelStars[2] = 0;
        App.highScores[0] = 0;
        App.highScoreNames[0] = null;
        App.bestTimes[4] = 0;
        App.loadData();

        assertFalse(App.soundOn);
        assertEquals(5, App.unlockedLevel);
        assertEquals(0x111, App.levelStars[2]);
        assertEquals(9000, App.highScores[0]);
        assertEquals("ACE", App.highScoreNames[0]);
        assertEquals(321, App.bestTimes[4]);
        App.soundOn = true;
        App.unlockedLevel = 0;
    }

    @Test
    public void aStoreThatCannotOpenLosesTheSaveButNotTheGame()
    {
        final Common host = (Common) MIDletBridge.getMicroEmulator();
        final RecordStoreManager stores = host.getRecordStoreManager();
        // A dynamic proxy forwards each call to the real manager, except openRecordStore, which
        // throws RecordStoreFullException.
        host.setRecordStoreManager((RecordStoreManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { RecordStoreManager.class }, (proxy, method, args) -> {
                    if (method.getName().equals("openRecordStore"))
                        throw new RecordStoreFullException();
                    return method.invoke(stores, args);
                }));
        try
        {
            // The test passes only if saveData returns without throwing.
            App.saveData();
        }
        finally
        {
            // Restoring the real manager in finally keeps later tests on the working store.
            host.setRecordStoreManager(stores);
        }
    }

    @Test
    public void recordOneHoldsTheFieldsInLoadDataOrder() throws Exception
    {
        App.soundOn = true;
        App.vibrateOn = false;
        App.musicOn = true;
        App.unlockedLevel = 3;
        App.levelStars[0] = 7;
        App.saveData();
        RecordStore store = RecordStore.openRecordStore("HeliStrike", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        // Record 1 starts with sound, vibrate and music as booleans, then unlockedLevel as a
        // short; one byte is skipped before levelStars[0], also a short.
        assertTrue(in.readBoolean());
        assertFalse(in.readBoolean());
        assertTrue(in.readBoolean());
        assertEquals(3, in.readShort());
        in.readByte();
        assertEquals(7, in.readShort());
        // These lines reset values that other tests read.
        App.vibrateOn = true;
        App.unlockedLevel = 0;
        App.levelStars[0] = 0;
    }
}
