import java.util.Random;

/**
 * The world of a mission: the track of tiles laid from the level's tile set as the player flies
 * along it, the units each tile brings (at the tile's coordinates, in the tile's layer), the
 * player's rig, gun and health, and the lists of actors (enemies, and all actors with pickups).
 * Progress counts the tiles the player has passed; the track window runs from one tile behind the
 * player to five ahead. The floating origin stays at 0.
 */
public final class World
{
	public static VehicleController view;
	public static TrackSegment[] track;
	public static int originX, originZ;
	public static FollowerGroup root;

	private static Pilot pilot;
	private static Stats stats;
	private static ActorList enemies;
	private static ActorList actors;
	private static Gun gun;
	private static Emitter explosion;
	private static boolean exploded;
	private static TileSet tiles;
	private static Tile lastTile;
	private static int exitType;
	private static long trackStart;
	private static long distance;
	private static int filled;
	private static int lead;
	private static Random random;
	public static int bossX, bossY, bossZ;
	public static long bossSegment;
	public static FollowerGroup bossLayer;

	public static void init()
	{
		pilot = new Pilot();
		stats = new Stats();
		random = new Random();
		release();
	}

	public static void loadLevel(int level, TileSet tileSet)
	{
		tiles = tileSet;
		lastTile = tileSet.getTiles()[0];
		exitType = lastTile.getEntryType();
		stats.reset();
		bossSegment = 30;
	}

	/**
	 * Lays one tile of the first window per call, then counts the progress up to 0; returns the
	 * steps still to go.
	 */
	public static int loadStep()
	{
		if (filled < track.length)
		{
			track[filled] = lay(trackStart + filled);
			filled++;
		}
		else if (lead > 0)
			lead--;
		return track.length - filled + lead;
	}

	private static TrackSegment lay(long index)
	{
		// The next tile enters where the last one left off. Stay on the world's own tiles, take
		// other transitions at once, and turn to the boss tiles (13, 14) only from tile 30 on.
		Tile[] set = tiles.getTiles();
		Tile pick = null;
		int best = -1;
		int ties = 0;
		for (int i = 0; i < set.length; i++)
		{
			if (set[i].getEntryType() != exitType)
				continue;
			int score = set[i].getExitType() == exitType ? 1 : 2;
			if (set[i].getExitType() >= 13 && exitType < 13 && (App.phase > 8 || index < bossSegment))
				score = 0;
			if (score > best)
			{
				best = score;
				pick = set[i];
				ties = 1;
			}
			else if (score == best && random.nextInt(++ties) == 0)
				pick = set[i];
		}
		if (pick == null)
			pick = lastTile;
		lastTile = pick;
		TrackSegment seg = new TrackSegment(pick, index);
		exitType = seg.exitType;
		root.addChild(seg.layer);
		for (int k = 0; k < seg.types.length; k++)
		{
			int x = seg.positions[3 * k];
			int y = seg.positions[3 * k + 1];
			int z = seg.positions[3 * k + 2];
			if (seg.types[k] == 8)
			{
				// The boss mark of the approach tile.
				bossX = x;
				bossY = y;
				bossZ = z;
				bossSegment = index;
				bossLayer = seg.layer;
				continue;
			}
			Actor a = ActorFactory.create(seg.types[k], x, y, z, seg.rotations[3 * k], seg.rotations[3 * k + 1],
					seg.rotations[3 * k + 2], seg.layer, index);
			// The flyers are placed in world coordinates.
			if (a != null)
				spawn(a, a.getType() == 3 ? root : seg.layer);
		}
		return seg;
	}

	public static void spawn(Actor a, SceneGroup layer)
	{
		if (!actors.contains(a))
		{
			actors.add(a);
			if (a.getType() != 10)
				enemies.add(a);
		}
		if (a.getType() != 10)
			App.enemyCount++;
		if (a.getRoot() != null && a.getRoot().parent == null)
			layer.addChild(a.getRoot());
		if (a.getEffectsRoot() != null && a.getEffectsRoot().parent == null)
			layer.addChild(a.getEffectsRoot());
	}

	/** Adds the boss: it becomes unit 0 of the enemies. */
	public static void add(Actor boss)
	{
		Actor[] rest = enemies.items;
		enemies.items = new Actor[0];
		spawn(boss, bossLayer);
		for (int i = 0; i < rest.length; i++)
			enemies.add(rest[i]);
	}

	/** The player's gun. */
	public static void add(Gun playerGun)
	{
		gun = playerGun;
	}

	/** The player's explosion. */
	public static void add(Emitter e)
	{
		explosion = e;
		root.addChild(e.getSystem());
	}

	public static void update(int dt)
	{
		view.setThrottle(Pilot.baseSpeed);
		if ((App.phase > 8 || getProgress() < 30L) && pilot.getHealth() > 0)
			distance += view.throttle * dt >> 8;
		while ((distance >> 12) - 1 > trackStart)
		{
			root.removeChild(track[0].layer);
			System.arraycopy(track, 1, track, 0, track.length - 1);
			trackStart++;
			track[track.length - 1] = lay(trackStart + track.length - 1);
		}
		view.group.setTranslation(0, getPlayerY(), (int) -distance);
		gun.update(dt);
		Actor[] list = actors.items;
		int px = getCameraX();
		int pz = getCameraZ();
		for (int i = 0; i < list.length; i++)
		{
			Actor a = list[i];
			a.update(dt);
			if (a.getType() == 10 && a.isHit(px - originX, 0, pz - originZ))
				a.damage(-1000000);
			if (!a.isActive() || !actors.contains(a) || a.getType() != 10 && !enemies.contains(a))
			{
				actors.remove(a);
				enemies.remove(a);
				if (a.getRoot() != null && a.getRoot().parent != null)
					a.getRoot().parent.removeChild(a.getRoot());
				if (a.getEffectsRoot() != null && a.getEffectsRoot().parent != null)
					a.getEffectsRoot().parent.removeChild(a.getEffectsRoot());
				// Its gun's shots vanish with it.
				if (a.getWeapon() != null)
					a.getWeapon().restart();
			}
		}
		if (explosion != null)
		{
			if (pilot.getHealth() <= 0 && !exploded)
			{
				exploded = true;
				explosion.getSystem().setTranslation(px, getPlayerY(), pz);
				explosion.reset();
			}
			if (explosion.isActive())
				explosion.update(dt);
		}
	}

	public static void render()
	{
		// The player's rig, which holds the camera, is a tree of its own: the units' camera
		// followers refresh the camera's tree, which must not hold them.
		App.renderContext.drawNode(root);
		App.renderContext.drawNode(view.group);
	}

	public static void release()
	{
		// Every enemy is among the actors too: dispose each once.
		if (enemies != null)
			enemies.items = new Actor[0];
		if (actors != null)
			actors.release();
		if (tiles != null)
			tiles.dispose();
		tiles = null;
		enemies = new ActorList();
		actors = new ActorList();
		root = new FollowerGroup();
		track = new TrackSegment[7];
		trackStart = 0;
		distance = 0;
		filled = 0;
		lead = 0;
		gun = null;
		explosion = null;
		exploded = false;
	}

	/** Fires the player's gun this frame. */
	public static void firePlayerGun()
	{
		gun.fireFrom(view.getNodeFor(0));
	}

	/** A negative progress is a lead-in counted off by the loading steps. */
	public static void setProgress(long progress)
	{
		distance = 0;
		trackStart = -1;
		lead = (int) -progress;
	}

	public static long getProgress()
	{
		return (distance >> 12) - lead;
	}

	public static boolean isGameOver()
	{
		return pilot.getHealth() <= 0;
	}

	public static boolean isBusy()
	{
		return false;
	}

	public static ActorList getEnemies()
	{
		return enemies;
	}

	public static ActorList getActors()
	{
		return actors;
	}

	public static Pilot getPilot()
	{
		return pilot;
	}

	public static Stats getStats()
	{
		return stats;
	}

	public static int getGunStage()
	{
		return gun.stage;
	}

	public static Gun getPlayerGun()
	{
		return gun;
	}

	public static long getTrackStart()
	{
		return trackStart;
	}

	/** The player's world x and z. */
	public static int getCameraX()
	{
		return view.getRootNode().getLocalX();
	}

	public static int getCameraZ()
	{
		return (int) -distance + view.getRootNode().getLocalZ();
	}

	public static Camera getCamera()
	{
		return view.getCamera();
	}

	/** The player's place across the track and its height. */
	public static int getPlayerX()
	{
		return view.getRootNode().getLocalX();
	}

	public static int getPlayerY()
	{
		return 700;
	}

	/** 1 at the left edge, 2 at the right edge, else 0. */
	public static int getInputMode()
	{
		int x = getPlayerX();
		return x <= -2048 ? 1 : x >= 2048 ? 2 : 0;
	}
}
