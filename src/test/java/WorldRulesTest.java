import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the missions rest on: the track's tile chain, damage, health, pickups, the count of enemies, how units wander and the last countdown. */
public class WorldRulesTest
{
	@BeforeClass
	public static void start()
	{
		GameHarness.start();
	}

	@After
	public void leave()
	{
		App.phase = 0;
		GameHarness.goTo(3);
	}

	/** Lays tiles first..last of 'tiles' as the world does while the player flies, and gives their exit types. */
	private static int[] lay(int phase, TileSet tiles, int first, int last) throws Exception
	{
		Method lay = World.class.getDeclaredMethod("lay", new Class[] { long.class });
		lay.setAccessible(true);
		int[] exits = new int[last - first + 1];
		synchronized (GameHarness.canvas())
		{
			App.phase = phase;
			World.release();
			World.loadLevel(phase, tiles);
			App.enemyCount = 0;
			for (int i = first; i <= last; i++)
				exits[i - first] = ((TrackSegment) lay.invoke(null, new Object[] { new Long(i) })).exitType;
		}
		return exits;
	}

	@Test
	public void tilesChainByEntryAndExitAndTurnToTheBossOnlyFromTile30() throws Exception
	{
		// the towers aim at the player's camera: a mission has built it once
		MissionTest.startMission(0);
		GameHarness.goTo(3);
		int[] exits = lay(0, new IslandTileSet(), 26, 33);
		// islands: 5 -> 5 until tile 30, then the approach 5 -> 13 and the arena 13 -> 14 -> 14
		assertArrayEquals(new int[] { 5, 5, 5, 5, 13, 14, 14, 14 }, exits);
		assertEquals(30, World.bossSegment);
		// each spawned enemy (not the pickups, not the boss mark) is counted
		assertEquals(World.getEnemies().items.length, App.enemyCount);
		assertTrue(App.enemyCount > 0);
		exits = lay(6, new CanyonTileSet(), 27, 33);
		assertEquals(13, exits[3]);
		for (int i = 0; i < 3; i++)
			assertTrue(exits[i] < 13);
		// the run without bosses never leaves the world's own tiles
		exits = lay(9, new JungleTileSet(), 0, 40);
		for (int i = 0; i < exits.length; i++)
			assertEquals(1, exits[i]);
		World.release();
	}

	@Test
	public void unitsDieOnceWithAKillAndMultiKillCountAndSwapToTheirWreck()
	{
		GameHarness.goTo(3);
		synchronized (GameHarness.canvas())
		{
			World.release();
			App.phase = 0;
			FollowerGroup layer = new FollowerGroup();
			Ship ship = (Ship) ActorFactory.create(2, 100, 0, -300, 0, 0, 0, layer, 0);
			layer.addChild(ship.body);
			int kills = App.kills[2];
			int multi = App.multiKills;
			ship.damage(-(ship.getMaxHealth() - 1));
			assertFalse(ship.isDead());
			ship.damage(-1);
			ship.damage(-1);
			assertTrue(ship.getHealth() <= 0);
			assertEquals(kills + 1, App.kills[2]);
			assertEquals(multi + 1, App.multiKills);
			assertNull(ship.body.parent);
			assertSame(layer, ship.wreck.parent);
			assertFalse(ship.isHit(100, 0, -300));

			// the gunboat slides while alive; its wreck takes its place where it died
			Gunboat boat = (Gunboat) ActorFactory.create(0, 0, 0, -300, 0, 0, 0, layer, 0);
			layer.addChild(boat.body);
			boat.body.translate(700, 0, 0);
			int boats = App.kills[0];
			boat.damage(-1000000);
			boat.damage(-1000000);
			assertEquals(boats + 1, App.kills[0]);
			assertEquals(700, boat.wreck.getLocalX());
			assertSame(layer, boat.wreck.parent);
			App.multiKills = 0;
		}
	}

	@Test
	public void pilotHealthCountsDamageButNotHealingAndStopsAtZero()
	{
		Pilot p = new Pilot();
		p.setMaxHealth(400);
		p.reset();
		p.applyDamage(-150);
		p.applyDamage(80);
		assertEquals(330, p.getHealth());
		assertEquals(-150, p.healthDelta);
		p.applyDamage(-1000);
		assertEquals(0, p.getHealth());
		p.shielded = true;
		p.missionComplete = true;
		p.reset();
		assertEquals(400, p.getHealth());
		assertEquals(0, p.healthDelta);
		assertFalse(p.shielded || p.missionComplete);
	}

	@Test
	public void enemyShotsHurtThePlayerUnlessShieldedOrTheMissionIsWon()
	{
		MissionTest.startMission(1);
		synchronized (GameHarness.canvas())
		{
			Pilot p = World.getPilot();
			SceneGroup muzzle = new SceneGroup();
			muzzle.setTranslation(World.getCameraX(), World.getPlayerY(), World.getCameraZ() - 100);
			muzzle.update(false);
			Gun gun = new Gun(80, 12000, 2000, 15, 120, Drawable.create(128, 80, 96, 96, 112, 100, 40, (byte) 2),
					App.renderContext, null);
			int health = p.getHealth();
			p.shielded = true;
			gun.fireFrom(muzzle);
			gun.update(20);
			assertEquals(health, p.getHealth());
			p.shielded = false;
			p.missionComplete = true;
			gun.update(200);
			gun.fireFrom(muzzle);
			gun.update(20);
			assertEquals(health, p.getHealth());
			p.missionComplete = false;
			gun.update(200);
			gun.fireFrom(muzzle);
			gun.update(20);
			assertEquals(health - 15, p.getHealth());
			gun.release();
		}
	}

	@Test
	public void weaponPickupsStopAtStageFourAndHealthPickupsAtMax()
	{
		MissionTest.startMission(0);
		for (int i = 0; i < 5; i++)
			MissionTest.pickUp((byte) 1);
		assertEquals(4, World.getGunStage());
		synchronized (GameHarness.canvas())
		{
			World.getPilot().setHealth(350);
		}
		MissionTest.pickUp((byte) 2);
		assertEquals(400, World.getPilot().getHealth());
	}

	@Test
	public void bossesAndGunsKeepPickingTargetsAfterAnotherOneIsDisposed()
	{
		GameHarness.goTo(3);
		synchronized (GameHarness.canvas())
		{
			BomberBoss drone = new BomberBoss(new SceneGroup(), new FollowerGroup(), 0, 0, 0, 0, 0, 0, 2000, 700, null, null, null, 8, 0);
			new BomberBoss(new SceneGroup(), new FollowerGroup(), 0, 0, 0, 0, 0, 0, 2000, 700, null, null, null, 8, 0).dispose();
			// at its start point, so this step picks a new target
			drone.update(20);

			HoverBoss hover = new HoverBoss(new SceneGroup(), new SceneGroup(), new FollowerGroup(), 0, 0, 0, 0, 0, 0, 1000, 700, null, null, null, 8, 0);
			new HoverBoss(new SceneGroup(), new SceneGroup(), new FollowerGroup(), 0, 0, 0, 0, 0, 0, 1000, 700, null, null, null, 8, 0).dispose();
			// it drives on to its first wander target, then picks the next
			for (int i = 0; i < 100; i++)
				hover.update(50);

			Drawable shots = Drawable.create(128, 80, 96, 96, 112, 100, 40, (byte) 2);
			BurstGun gun = new BurstGun(30, 6000, 200, 6, 700, 500, 1500, 1000, 3000, shots, App.renderContext, null);
			new BurstGun(30, 6000, 200, 6, 700, 500, 1500, 1000, 3000, shots, App.renderContext, null).release();
			// past its longest visible span, so it draws the next span's length
			gun.update(1500);
		}
	}

	@Test
	public void flyerTakesEqualIdleTimesAndShotsOfZero()
	{
		MissionTest.startMission(0);
		synchronized (GameHarness.canvas())
		{
			MissionTest.setField(null, PathEnemy.class, "rng", new java.util.Random(3));
			// idle 250-250 and shots of 0: the spans that nextInt needs are the adjusted ones
			PathEnemy p = new PathEnemy(new SceneGroup(), 1536, 400, 1000, 0, false, null, 100, 300, null, App.kills, 3,
					false, 1000, 1000, 250, 250, 0, 0);
			// idle, moving and shooting in turn; a shot of 0 ends at once
			for (int i = 0; i < 600; i++)
				p.update(50);
		}
	}

	@Test
	public void lastCountdownRunsOnlyWhileTheSiloStands() throws Exception
	{
		MissionTest.startMission(6);
		MissionTest.flyTo(30);
		MissionTest.waitForBits(16);
		assertFalse("no silo, no countdown", TankBoss.countdownRunning);

		MissionTest.startMission(8);
		GameHarness.sleep(300);
		assertEquals(new Long(120000), MissionTest.field(MissionTest.game(), GameScene.class, "countdownMs"));
		MissionTest.flyTo(30);
		MissionTest.waitForBits(16);
		GameHarness.sleep(300);
		long left = ((Long) MissionTest.field(MissionTest.game(), GameScene.class, "countdownMs")).longValue();
		assertTrue(left < 120000);
		synchronized (GameHarness.canvas())
		{
			// the first hit of a fresh tank goes to the silo
			World.getEnemies().items[0].damage(-1000000);
		}
		assertFalse(TankBoss.countdownRunning);
		left = ((Long) MissionTest.field(MissionTest.game(), GameScene.class, "countdownMs")).longValue();
		GameHarness.sleep(300);
		assertEquals(new Long(left), MissionTest.field(MissionTest.game(), GameScene.class, "countdownMs"));
		assertFalse(MissionTest.bit(64));
	}
}
