/**
 * A gun: fires volleys of shots from a node, moves them, and hits. The player's gun (the one
 * World holds) fires ahead, stage 0-4 giving 1, 2, 3, 3 spread and 4 spread streams, and hits the
 * world's enemies; other guns aim at the player and hit it. Shots are drawn as the sprites of the
 * given Drawable; impact plays where a shot hits.
 */
public class Gun
{
	public boolean active;
	public int stage;

	private int speed;
	private int range;
	private int radius;
	private int damage;
	private int interval;
	private Drawable shots;
	private Emitter impact;
	private int cooldown;
	private int[] x, y, z, vx, vy, vz, age;
	private int life;

	public Gun(int speed, int range, int radius, int damage, int interval, Drawable shots, RenderContext ctx, Emitter impact)
	{
		this.speed = speed;
		this.range = range;
		this.radius = radius;
		this.damage = damage;
		this.interval = interval;
		this.shots = shots;
		this.impact = impact;
		int n = ((PointSpriteGroup) shots).positions.length / 3;
		x = new int[n];
		y = new int[n];
		z = new int[n];
		vx = new int[n];
		vy = new int[n];
		vz = new int[n];
		age = new int[n];
		// speed is in units per 10 ms; a shot lives until it has flown range.
		life = range * 10 / speed;
		restart();
		shots.setCulling(false);
		World.root.addChild(shots);
		if (impact != null)
			World.root.addChild(impact.getSystem());
	}

	public void fireFrom(SceneNode from)
	{
		if (cooldown > 0)
			return;
		int fx = from.getWorldX();
		int fy = from.getWorldY();
		int fz = from.getWorldZ();
		if (this == World.getPlayerGun())
		{
			cooldown = interval;
			int n = stage == 0 ? 1 : stage < 3 ? stage + 1 : stage;
			for (int i = 0; i < n; i++)
			{
				int side = 2 * i - (n - 1);
				fire(fx + side * 48, fy, fz, stage >= 3 ? side * 256 : 0, 0, -4096);
				World.getStats().shots++;
			}
		}
		else
		{
			int dx = World.getCameraX() - fx;
			int dy = World.getPlayerY() - fy;
			int dz = World.getCameraZ() - fz;
			int len = (int) Math.sqrt((double) dx * dx + (double) dy * dy + (double) dz * dz) + 1;
			// Enemy guns fire only at a player within their range.
			if (len > range)
				return;
			cooldown = interval;
			fire(fx, fy, fz, (int) ((long) dx * 4096 / len), (int) ((long) dy * 4096 / len), (int) ((long) dz * 4096 / len));
		}
	}

	public void fireFromMirrored(SceneNode from)
	{
		fireFrom(from);
	}

	private void fire(int fx, int fy, int fz, int dx, int dy, int dz)
	{
		for (int i = 0; i < age.length; i++)
			if (age[i] < 0)
			{
				x[i] = fx;
				y[i] = fy;
				z[i] = fz;
				// velocity in 1/256 units per ms
				vx[i] = dx * speed / 160;
				vy[i] = dy * speed / 160;
				vz[i] = dz * speed / 160;
				age[i] = 0;
				return;
			}
	}

	public void update(int dt)
	{
		cooldown -= dt;
		int[] pos = ((PointSpriteGroup) shots).positions;
		boolean player = this == World.getPlayerGun();
		active = false;
		for (int i = 0; i < age.length; i++)
		{
			if (age[i] >= 0)
			{
				age[i] += dt;
				if (age[i] > life)
					age[i] = -1;
			}
			if (age[i] < 0)
			{
				pos[3 * i] = 0;
				pos[3 * i + 1] = -1000000;
				pos[3 * i + 2] = 0;
				continue;
			}
			int sx = x[i] + (vx[i] * age[i] >> 8);
			int sy = y[i] + (vy[i] * age[i] >> 8);
			int sz = z[i] + (vz[i] * age[i] >> 8);
			pos[3 * i] = sx;
			pos[3 * i + 1] = sy;
			pos[3 * i + 2] = sz;
			active = true;
			if (player)
			{
				Actor[] units = World.getEnemies().items;
				for (int k = 0; k < units.length; k++)
					if (units[k].isHit(sx - World.originX, sy, sz - World.originZ))
					{
						units[k].damage(-damage);
						World.getStats().hits++;
						hit(i, sx, sy, sz);
						break;
					}
			}
			else
			{
				int dx = sx - World.getCameraX();
				int dy = sy - World.getPlayerY();
				int dz = sz - World.getCameraZ();
				if (dx < radius && dx > -radius && dy < radius && dy > -radius && dz < radius && dz > -radius)
				{
					Pilot p = World.getPilot();
					// The shield and a finished mission keep the player from harm.
					if (!p.shielded && !p.missionComplete)
						p.applyDamage(-damage);
					hit(i, sx, sy, sz);
				}
			}
		}
		// Without shots in flight the sprites are not drawn.
		shots.visible = active;
		if (impact != null && impact.isActive())
			impact.update(dt);
	}

	private void hit(int i, int sx, int sy, int sz)
	{
		age[i] = -1;
		if (impact != null)
		{
			impact.getSystem().setTranslation(sx, sy, sz);
			impact.reset();
		}
	}

	/** Second per-frame call of the bosses; update does all the work. */
	public void render()
	{
	}

	public void restart()
	{
		for (int i = 0; i < age.length; i++)
			age[i] = -1;
		cooldown = 0;
		active = false;
		shots.visible = false;
	}

	public void release()
	{
		if (shots != null && shots.parent != null)
			shots.parent.removeChild(shots);
	}
}
