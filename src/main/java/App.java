/*
 * Holds the game's global state and saves the player's settings and records in a MIDP record
 * store. loadData fills the statics from record 1, and saveData writes them back in the same field
 * order, so the two must change together. getWorldIndex gives the world (0-2) of the current
 * level. Other classes reach shared objects such as graphics, font, the render context and the
 * screen size through the static fields.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class App
{
	public static int phase;
	public static ScreenManager screenManager;
	/**
	 * Ten score slots with matching names in highScoreNames; both are saved and loaded in index
	 * order.
	 */
	public static int[] highScores = new int[10];
	public static String[] highScoreNames = new String[10];
	public static int[] bestTimes = new int[10];
	public static short unlockedLevel = 0;
	public static byte difficulty = -1;
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	public static boolean vibrateOn = true;
	public static byte selectedShip = 0;
	public static Graphics graphics;
	public static short[] levelStars = new short[9];
	public static int textRaise = 0;
	public static Scene[] scenes;
	public static MIDlet midlet;
	/**
	 * Multi-kill counter: every enemy kill adds one, and GameScene reads it for the multi-kill texts.
	 */
	public static int multiKills;
	public static int cameraY;
	public static int screenWidth;
	public static int screenHeight;
	public static Display display;
	public static Font font;
	public static RenderTarget renderTarget;
	public static RenderContext renderContext;
	public static SoundManager soundManager;
	/**
	 * Raise of the soft-key labels above the bottom edge. Nothing sets it, so it stays 0.
	 */
	public static int bottomMargin = 0;
	/**
	 * Enemies spawned in the current mission; the world code counts each one in.
	 */
	public static int enemyCount;
	/**
	 * Carried from one mission to the next, not saved.
	 */
	public static int gunStage;

	public static final byte[][] levelData =
	{
			{28, 31, 0, 0, 88, 22, -14, 14, 0, 0, 0, 0, 0, 0, 0, 0},
			{31, 35, 0, 0, 88, 44, -7, 17, 0, 0, 0, 0, 0, 0, 0, 0},
			{35, 38, 0, 0, 88, 88, 0, 21, 0, 0, 0, 0, 0, 0, 0, 0},
			{0, 0, 32, 39, 0, 0, 0, 22, 0, 0, 19, 6, 0, 0, 13, 52},
			{0, 0, 35, 42, 0, 0, 6, 26, 0, 0, 26, 6, 0, 0, 19, 58},
			{0, 0, 39, 45, 0, 0, 13, 29, 0, 0, 32, 6, 0, 0, 26, 65},
			{0, 0, 33, 41, 0, 0, 13, 27, -2, 11, 30, 5, 0, 0, 5, 55},
			{0, 0, 35, 44, 0, 0, 16, 30, 0, 13, 33, 5, 0, 0, 5, 55},
			{0, 0, 37, 46, 0, 0, 19, 33, 2, 16, 35, 5, 0, 0, 5, 55}
	};

	/**
	 * Phases 0 to 2 give 2, 3 to 5 give 1, and 6 to 8 give 0. Above that, a multiple of 3 gives 0,
	 * other even phases give 1 and the rest give 2, so 9 gives 0, 10 gives 1, 11 gives 2 and 12
	 * gives 0.
	 */
	public static final int getWorldIndex()
	{
		switch (phase)
		{
			case 0:
			case 1:
			case 2:
				return 2;
			case 3:
			case 4:
			case 5:
				return 1;
			case 6:
			case 7:
			case 8:
				return 0;
			default:
				if (phase % 3 == 0)
				{
					return 0;
				}
				if (phase % 2 == 0)
				{
					return 1;
				}
				return 2;
		}
	}

	public static final String[] levelNames = {"1.ISLAND HOPPER", "2.BULLET BEACH", "3.COASTAL RUN", "4.JUNGLE FEVER",
	                                           "5.DARK RIVER", "6.GREEN HELL", "7.SAND BOX", "8.SUN BURN", "9.MONSTER DUNE"};

	public static final int[] killPoints = {300, 100, 100, 400, 300, 300, 300, 200, 1000, 500};
	/**
	 * Kills per enemy type in the current mission, sized to match killPoints and not part of the
	 * saved record.
	 */
	public static int[] kills = new int[killPoints.length];
	public static RecordStore recordStore = null;

	public static final void loadData()
	{
		try
		{
			recordStore = RecordStore.openRecordStore("HeliStrike", false);
			recordStore.closeRecordStore();
		}
		catch (RecordStoreException ex)
		{
		}
		// The placeholders stay if the store or record is missing, because read errors are
		// ignored.
		for (int i = 0; i < highScoreNames.length; i++)
		{
			highScoreNames[i] = "---";
		}
		// If reading fails part-way, the fields already read keep their new values, the rest stay
		// unchanged and the store is closed.
		try
		{
			recordStore = RecordStore.openRecordStore("HeliStrike", false);
			// Record 1 layout: three booleans (sound, vibrate, music), the unlockedLevel short,
			// the difficulty byte, 9 medal shorts, 10 score ints, 10 UTF names, 10 level score
			// ints, then the ship byte.
			final byte[] bytes = recordStore.getRecord(1);
			final ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
			DataInputStream dataIn = new DataInputStream(byteIn);
			soundOn = dataIn.readBoolean();
			vibrateOn = dataIn.readBoolean();
			musicOn = dataIn.readBoolean();
			unlockedLevel = dataIn.readShort();
			difficulty = dataIn.readByte();
			for (int i = 0; i < levelStars.length; ++i)
			{
				levelStars[i] = dataIn.readShort();
			}
			for (int i = 0; i < highScores.length; ++i)
			{
				highScores[i] = dataIn.readInt();
			}
			for (int i = 0; i < highScoreNames.length; ++i)
			{
				highScoreNames[i] = dataIn.readUTF();
			}
			for (int i = 0; i < bestTimes.length; i++)
			{
				bestTimes[i] = dataIn.readInt();
			}
			selectedShip = dataIn.readByte();
			dataIn.close();
			byteIn.close();
			recordStore.closeRecordStore();
			recordStore = null;
		}
		catch (RecordStoreException ex2)
		{
			closeStore();
		}
		catch (IOException ex3)
		{
			closeStore();
		}
	}

	/** Closes the store a failed read or write left open. */
	private static void closeStore()
	{
		try
		{
			if (recordStore != null)
			{
				recordStore.closeRecordStore();
			}
		}
		catch (RecordStoreException ex)
		{
		}
		recordStore = null;
	}

	public static final void saveData()
	{
		try
		{
			// The store is created if it does not exist yet. If that fails, as when storage is
			// full, nothing is saved.
			recordStore = RecordStore.openRecordStore("HeliStrike", true);
		}
		catch (RecordStoreException ex)
		{
			return;
		}
		try
		{
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			DataOutputStream dataOut = new DataOutputStream(byteOut);
			dataOut.writeBoolean(soundOn);
			dataOut.writeBoolean(vibrateOn);
			dataOut.writeBoolean(musicOn);
			dataOut.writeShort(unlockedLevel);
			dataOut.writeByte(difficulty);
			for (int i = 0; i < levelStars.length; i++)
			{
				dataOut.writeShort(levelStars[i]);
			}
			for (int i = 0; i < highScores.length; ++i)
			{
				dataOut.writeInt(highScores[i]);
			}
			for (int i = 0; i < highScoreNames.length; ++i)
			{
				dataOut.writeUTF(highScoreNames[i]);
			}
			for (int i = 0; i < bestTimes.length; i++)
			{
				dataOut.writeInt(bestTimes[i]);
			}
			dataOut.writeByte(selectedShip);
			dataOut.close();
			byteOut.close();
			try
			{
				// Overwrites record 1. If that fails, as in a new store, the bytes are added
				// instead, and the first record added to a store gets ID 1, which is the one
				// loadData reads.
				recordStore.setRecord(1, byteOut.toByteArray(), 0, byteOut.toByteArray().length);
			}
			catch (RecordStoreException ex3)
			{
				recordStore.addRecord(byteOut.toByteArray(), 0, byteOut.toByteArray().length);
			}
			recordStore.closeRecordStore();
			recordStore = null;
		}
		catch (IOException ex4)
		{
		}
		catch (RecordStoreException ex2)
		{
			closeStore();
		}
	}
}
