import java.util.Random;

/**
 * Builds the unit of a tile spawn, the boss of the world and the final boss's reinforcements.
 * Types: 0 gunboat, 1 truck, 2 hovercraft, 3 helicopter flying the track, 4 scud, 5 tank,
 * 6 rocket tower, 7 guard tower, 9 reinforcement (asked for as -1), 10 pickup. Units of types 0-7
 * get 40 health plus, in a mission, that of their level (App.levelData, first value of the type's
 * pair).
 */
public final class ActorFactory
{
	private static Random random = new Random();

	public static Actor create(int type, int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment)
	{
		int health = 40;
		if (type >= 0 && type < 8 && App.phase < 9)
			health += App.levelData[App.phase][2 * type];
		switch (type)
		{
			case 0:
				return new Gunboat(AssetLoader.loadModel(531), AssetLoader.loadModel(532), x, y, z, rx, ry, rz,
						health, 300, fx(), App.kills, 0, segment);
			case 1:
				return new Ship(AssetLoader.loadModel(525), AssetLoader.loadModel(526), x, y, z, rx, ry, rz, health,
						300, fx(), App.kills, 1, segment);
			case 2:
				return new Ship(AssetLoader.loadModel(527), AssetLoader.loadModel(528), x, y, z, rx, ry, rz, health,
						300, fx(), App.kills, 2, segment);
			case 3:
				// The flyers come from the far end of the track window, or from behind; so the
				// window must be laid.
				if (World.track[World.track.length - 1] == null)
					return null;
				boolean behind = random.nextInt(3) == 0;
				PathEnemy p = new PathEnemy(AssetLoader.loadModel(514), 1536, 400, 1000, behind ? 16384 : 4096,
						behind, gun(), health, 300, fx(), App.kills, 3, false);
				p.respawn(x, y, z, rx, ry, rz, layer, segment);
				return p;
			case 4:
				return new Ship(AssetLoader.loadModel(523), AssetLoader.loadModel(524), x, y, z, rx, ry, rz, health,
						300, fx(), App.kills, 4, segment);
			case 5:
				return tower(536, 537, layer, x, y, z, rx, ry, rz, health, 5, segment);
			case 6:
				return tower(533, 535, layer, x, y, z, rx, ry, rz, health, 6, segment);
			case 7:
				return tower(529, 530, layer, x, y, z, rx, ry, rz, health, 7, segment);
			case -1:
				// TankBoss puts it among the enemies and in the scene; it is counted and updated here.
				Actor a = tower(515, 515, layer, x, y, z, rx, ry, rz, 80, 9, segment);
				World.getActors().add(a);
				App.enemyCount++;
				return a;
			case 10:
				byte kind = (byte) (random.nextInt(4) + 1);
				return new Pickup(AssetLoader.loadModel(kind == 1 ? 800 : kind == 2 ? 801 : kind == 3 ? 803 : 805), x,
						y, z, rx, ry, rz, 400, fx(), kind, segment);
		}
		return null;
	}

	private static Actor tower(int model, int wreck, FollowerGroup layer, int x, int y, int z, int rx, int ry, int rz,
			int health, int type, long segment)
	{
		return new TrackObject(AssetLoader.loadModel(model), new SceneGroup(), new SceneGroup(), AssetLoader.loadModel(wreck),
				layer, x, y, z, rx, ry, rz, health, 300, fx(), gun(), App.kills, type, segment);
	}

	/** The boss of the current world at the boss mark: tank (with the silo in the last mission), bomber or hovercraft. */
	public static Actor createBoss()
	{
		Gun[] guns = new Gun[] { gun(), gun() };
		switch (App.getWorldIndex())
		{
			case 0:
				SceneNode silo = null;
				Emitter siloFx = null;
				if (App.phase == 8)
				{
					silo = AssetLoader.loadModel(41);
					siloFx = new AnimationEmitter(AssetLoader.loadModel(42));
				}
				return new TankBoss(silo, siloFx, AssetLoader.loadModel(604), AssetLoader.loadModel(605),
						AssetLoader.loadModel(606), AssetLoader.loadModel(607), World.bossLayer, World.bossX, World.bossY,
						World.bossZ, 0, 0, 0, 1000, 700, fx(), guns, App.kills, 8, World.bossSegment);
			case 1:
				return new BomberBoss(AssetLoader.loadModel(600), World.bossLayer, World.bossX, World.bossY, World.bossZ, 0, 0, 0,
						2000, 700, fx(), guns, App.kills, 8, World.bossSegment);
			default:
				return new HoverBoss(AssetLoader.loadModel(602), AssetLoader.loadModel(603), World.bossLayer, World.bossX,
						World.bossY, World.bossZ, 0, 0, 0, 1000, 700, fx(), guns, App.kills, 8, World.bossSegment);
		}
	}

	/** An enemy gun. */
	private static Gun gun()
	{
		Drawable shots = Drawable.create(128, 80, 96, 96, 112, 100, 40, (byte) 2);
		shots.setTexture(AssetLoader.loadTexture(2));
		return new BurstGun(30, 6000, 200, 6, 700, 500, 1500, 1000, 3000, shots, App.renderContext, null);
	}

	/** The explosion of a destroyed unit. */
	private static ParticleEmitter fx()
	{
		return new ParticleEmitter(8, AssetLoader.loadTexture(2), 128, 96, 48, 128, 80, 512, 1000, 400);
	}
}
