/*
 * Flies missions in the running game and checks GameScene, World and the player's rig through
 * their public state and, by reflection, their private fields. Helpers start a mission from the
 * main menu, move the flight ahead between frames, kill or spawn units, and wait on GameScene's
 * state bits and on the text its box shows. Game objects are changed while holding the canvas's
 * monitor, the same lock the harness takes to switch scenes.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The missions as a player flies them: GameScene, World and the player's rig in the running game. */
public class MissionTest
{
	@BeforeClass
	public static void start()
	{
		GameHarness.start();
	}

	@After
	public void leave()
	{
		// All tests share one game, so each leaves on the main menu with phase 0 for the next.
		App.phase = 0;
		GameHarness.goTo(3);
	}

	static GameScene game()
	{
		return (GameScene) App.scenes[2];
	}

	/**
	 * Reads a field declared in c, private or not; o is null for a static field, and any failure
	 * becomes an AssertionError so the test stops there.
	 */
	static Object field(Object o, Class c, String name)
	{
		try
		{
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	static void setField(Object o, Class c, String name, Object v)
	{
		try
		{
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, v);
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	/** The text the mission's text box holds. */
	static String boxText()
	{
		// GameScene keeps its text box in the field progressBar, and that box's text field holds
		// what is shown.
		return (String) field(field(game(), GameScene.class, "progressBar"), TextBox.class, "text");
	}

	static boolean bit(long b)
	{
		return (game().state & b) != 0;
	}

	/** Starts mission 'phase' from the main menu and waits until the intro camera has handed over to play. */
	static void startMission(int phase)
	{
		// Going through the main menu first makes the switch to slot 2 a fresh entry for the new
		// phase, even when slot 2 was already current.
		GameHarness.goTo(3);
		App.phase = phase;
		GameHarness.goTo(2);
		GameHarness.waitFor("play", new GameHarness.Condition()
		{
			public boolean holds()
			{
				return World.view.isFlying();
			}
		});
	}

	/** Moves the flight on to tile 'progress' between two frames. */
	static void flyTo(long progress)
	{
		synchronized (GameHarness.canvas())
		{
			// World.getProgress is distance >> 12 minus the lead, so a tile is 4096 units of
			// distance; progress 26 sets distance to 106496.
			setField(null, World.class, "distance", new Long(progress << 12));
			// the world lays the tiles up to there, as its own frame does
			World.update(0);
		}
	}

	static void waitForBits(final long b)
	{
		GameHarness.waitFor("state " + b, new GameHarness.Condition()
		{
			public boolean holds()
			{
				// Holds only once every bit of b is set, not just one of them.
				return (game().state & b) == b;
			}
		});
	}

	static void waitForText(final int id)
	{
		GameHarness.waitFor("text " + id, new GameHarness.Condition()
		{
			public boolean holds()
			{
				return LocaleManager.getString(id).equals(boxText());
			}
		});
	}

	/** Waits for the text box to finish, then presses fire. */
	static void confirm()
	{
		GameHarness.waitFor("the text", new GameHarness.Condition()
		{
			public boolean holds()
			{
				return ((TextBox) field(game(), GameScene.class, "progressBar")).isFinished();
			}
		});
		GameHarness.press(GameHarness.FIRE);
	}

	static void hold(int code, long ms)
	{
		GameHarness.canvas().KEYPRESSED(code);
		GameHarness.sleep(ms);
		GameHarness.canvas().KEYRELEASED(code);
		GameHarness.sleep(60);
	}

	static void killAll()
	{
		synchronized (GameHarness.canvas())
		{
			Actor[] e = World.getEnemies().items;
			for (int i = 0; i < e.length; i++)
				e[i].damage(-1000000);
		}
	}

	@Test
	public void missionLoadsAndOpensWithItsIntroText()
	{
		startMission(4);
		assertEquals(0L, World.getProgress());
		assertEquals(LocaleManager.getString(34), boxText());
		assertTrue("the first tiles are laid", World.track[World.track.length - 1] != null);
	}

	@Test
	public void keysSpeedUpSlowDownAndTurnTheHelicopter()
	{
		startMission(0);
		// LEFT and RIGHT change the throttle and UP and DOWN the yaw, a private field of
		// ShipController read by reflection.
		int before = World.view.throttle;
		hold(GameHarness.LEFT, 400);
		int faster = World.view.throttle;
		assertTrue(faster > before);
		hold(GameHarness.RIGHT, 400);
		assertTrue(World.view.throttle < faster);
		int yaw = ((Integer) field(World.view, ShipController.class, "yaw")).intValue();
		hold(GameHarness.UP, 400);
		int left = ((Integer) field(World.view, ShipController.class, "yaw")).intValue();
		assertTrue(left < yaw);
		// The check only needs the yaw to rise above its value after UP.
		hold(GameHarness.DOWN, 800);
		assertTrue(((Integer) field(World.view, ShipController.class, "yaw")).intValue() > left);
	}

	@Test
	public void fireShootsAndHitsAUnitAhead()
	{
		startMission(0);
		final Actor truck;
		synchronized (GameHarness.canvas())
		{
			// A type 1 unit 2500 ahead of the player along -z, belonging to the next tile.
			truck = ActorFactory.create(1, World.getCameraX(), 0, World.getCameraZ() - 2500, 0, 0, 0, World.root,
					World.getTrackStart() + 1);
			World.spawn(truck, World.root);
		}
		GameHarness.press(GameHarness.FIRE);
		// Shots are counted by the time press returns, while a hit needs the shot's flight, so it
		// is waited for below.
		assertTrue(World.getStats().shots > 0);
		GameHarness.waitFor("a hit", new GameHarness.Condition()
		{
			public boolean holds()
			{
				return truck.getHealth() < truck.getMaxHealth();
			}
		});
		assertTrue(World.getStats().hits > 0);
	}

	@Test
	public void enemiesOfTheTilesComeFireBackAndDieWithPointsAndMultiKillText()
	{
		startMission(0);
		assertTrue(World.getEnemies().items.length > 0);
		// World.spawn adds to enemyCount on every call for a unit not of type 10, so the count can
		// exceed the enemy list.
		assertTrue(App.enemyCount >= World.getEnemies().items.length);
		GameHarness.waitFor("enemy fire", new GameHarness.Condition()
		{
			public boolean holds()
			{
				// Each check moves one tile on and waits half a second, until the pilot's last
				// health change is a loss.
				flyTo(World.getProgress() + 1);
				GameHarness.sleep(500);
				return World.getPilot().healthDelta < 0;
			}
		});
		int kills = 0;
		for (int i = 0; i < App.kills.length; i++)
			kills += App.kills[i];
		final Actor[] e = World.getEnemies().items;
		synchronized (GameHarness.canvas())
		{
			// e is a snapshot, so units that leave the list after dying are still reachable here.
			e[0].damage(-1000000);
		}
		GameHarness.sleep(200);
		synchronized (GameHarness.canvas())
		{
			e[1].damage(-1000000);
			e[2].damage(-1000000);
		}
		int after = 0;
		for (int i = 0; i < App.kills.length; i++)
			after += App.kills[i];
		// damage counts the kills at once, without waiting for a frame.
		assertEquals(kills + 3, after);
		// the kills that follow the first within 850 ms: two, the second text
		GameHarness.waitFor("multi-kill text", new GameHarness.Condition()
		{
			public boolean holds()
			{
				return ((Integer) field(game(), GameScene.class, "multiKillShown")).intValue() == 2;
			}
		});
	}

	/** Puts a pickup of 'kind' where the player flies, so the world picks it up. */
	static void pickUp(final byte kind)
	{
		final Pickup b;
		synchronized (GameHarness.canvas())
		{
			// The pickup sits at the player's own x and z, where World.update's hit check against
			// the player's position finds it.
			b = new Pickup(AssetLoader.loadModel(800), World.getCameraX(), 0, World.getCameraZ(), 0, 0, 0, 400, null,
					kind, World.getTrackStart() + 1);
			World.spawn(b, World.root);
		}
		GameHarness.waitFor("pickup " + kind, new GameHarness.Condition()
		{
			public boolean holds()
			{
				return b.isDead();
			}
		});
	}

	@Test
	public void pickupsRaiseTheGunHealShieldAndArmTheNuke()
	{
		startMission(0);
		pickUp((byte) 1);
		assertEquals(1, World.getGunStage());
		synchronized (GameHarness.canvas())
		{
			// Health drops by 200 first so that kind 2 has something to restore; 280 is expected
			// afterwards.
			World.getPilot().applyDamage(-200);
		}
		pickUp((byte) 2);
		assertEquals(280, World.getPilot().getHealth());
		pickUp((byte) 3);
		assertTrue(World.getPilot().shielded);
		pickUp((byte) 4);
		// Firing with the nuke armed leaves every enemy at zero health or below, wherever it is.
		GameHarness.press(GameHarness.FIRE);
		Actor[] e = World.getEnemies().items;
		assertTrue(e.length > 0);
		for (int i = 0; i < e.length; i++)
			assertTrue(e[i].getHealth() <= 0);
	}

	@Test
	public void bossComesAfterTheOutroTextFightsAndDies()
	{
		startMission(3);
		flyTo(26);
		// Bit 4 comes with the boss, which World.add puts first in the enemy list.
		waitForBits(4);
		final Actor boss = World.getEnemies().items[0];
		assertTrue(boss instanceof BomberBoss);
		flyTo(29);
		waitForBits(8);
		waitForText(42);
		flyTo(30);
		waitForBits(16);
		assertTrue(BomberBoss.active);
		synchronized (GameHarness.canvas())
		{
			// At 1 health the boss is still alive, so bit 32 must stay clear; the last point sets
			// it.
			boss.damage(-boss.getHealth() + 1);
		}
		assertFalse(bit(32));
		synchronized (GameHarness.canvas())
		{
			boss.damage(-1);
		}
		waitForBits(32);
		waitForText(49);
	}

	@Test
	public void missionCompleteShowsStatsWithMedalsUnlocksSavesThenDebrief() throws Exception
	{
		App.unlockedLevel = 0;
		App.levelStars[0] = 0;
		startMission(0);
		// Killing every enemy before each tile is passed earns the medal for all kills, bit 1024
		// of levelStars.
		for (int p = 0; p <= 30; p++)
		{
			killAll();
			flyTo(p);
		}
		waitForBits(16);
		killAll();
		waitForBits(32);
		confirm();
		waitForBits(128);
		assertEquals(1, App.unlockedLevel);
		assertTrue("the mission medal for all kills", (App.levelStars[0] & 1024) != 0);
		App.unlockedLevel = 0;
		// Clearing the in-memory value and loading again shows the unlock was written to the
		// record store.
		App.loadData();
		assertEquals("saved", 1, App.unlockedLevel);
		confirm();
		GameHarness.waitForScene(5);
	}

	@Test
	public void losingAllHealthEndsInGameOver()
	{
		startMission(1);
		synchronized (GameHarness.canvas())
		{
			// 400 of damage ends the pilot's health, shown by bit 64 and text 48.
			World.getPilot().applyDamage(-400);
		}
		waitForBits(64);
		waitForText(48);
		confirm();
		waitForBits(2);
	}

	@Test
	public void lastMissionCountdownAndSiloLeadToTheLostEnding()
	{
		startMission(8);
		flyTo(30);
		waitForBits(16);
		assertTrue(TankBoss.countdownRunning);
		// Cutting the private countdown to 500 ms lets it run out at once; bit 64 then comes
		// without a launch request.
		setField(game(), GameScene.class, "countdownMs", new Long(500));
		waitForBits(64);
		assertFalse(TankBoss.launchRequested);
		confirm();
		GameHarness.waitForScene(8);
		assertFalse(GameOverState.playerWon);
	}

	@Test
	public void lastMissionWonLeadsToTheWonEnding()
	{
		startMission(8);
		flyTo(30);
		waitForBits(16);
		killAll();
		waitForBits(32);
		confirm();
		waitForBits(128);
		confirm();
		GameHarness.waitForScene(8);
		assertTrue(GameOverState.playerWon);
	}

	@Test
	public void runWithoutBossesGoesOnUntilThePlayerDies()
	{
		startMission(10);
		// World.lay never picks a boss tile when App.phase is above 8, and World.update keeps
		// adding distance past tile 30 only for such phases, so progress still grows here.
		flyTo(31);
		final long at = World.getProgress();
		GameHarness.waitFor("flying on past the boss tiles", new GameHarness.Condition()
		{
			public boolean holds()
			{
				return World.getProgress() > at;
			}
		});
		// Bits 4, 8 and 16, together 28, stay clear because no boss came.
		assertEquals(0, game().state & 28);
		synchronized (GameHarness.canvas())
		{
			World.getPilot().applyDamage(-400);
		}
		waitForText(86);
		confirm();
		GameHarness.waitForScene(6);
		assertFalse(CreditsScene.success);
	}

	@Test
	public void aRunFromLevelNineAlsoEndsInTheResults()
	{
		startMission(9);
		synchronized (GameHarness.canvas())
		{
			World.getPilot().applyDamage(-400);
		}
		waitForText(86);
		confirm();
		// Phase 9 ends in slot 6 as well.
		GameHarness.waitForScene(6);
	}
}
