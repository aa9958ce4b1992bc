import java.util.Random;

/**
 * Enemy that flies along the track while idling, moving or shooting, in place of a fixed segment.
 * Its segment runs forward when mirrored and backward otherwise.
 */
public final class PathEnemy implements Actor {
	public SceneNode					root;
	public SceneNode					body;
	private SceneNode					rig;							//group the gun fires from, if present
	/**
	 * Static and shared by every PathEnemy. Each placement writes into it, and the result is
	 * copied to root before the next enemy uses it.
	 */
	private static NodeTransform			pathBuf;
	
	private int							distance;
	private int							speed;
	private int							baseSpeed;
	private int[]						pos;
	private int							spin;
	private int							rangeX, minY, maxY;
	private int							targetX, targetY;			//randomly chosen point in the flying area
	private boolean						mirrored;
	private Gun						gun;
	private Emitter						explosion;
	public int							hitRadius;
	private int							health;
	private int							maxHealth;
	private int[]						kills;
	private int							type;
	private long						segment;
	private boolean						active;
	
	private int							minMove, maxMove;
	private int							minIdle, maxIdle;
	private int							minShot, maxShot;
	
	private int							mode;
	
	/**
	 * Static and shared. Created by the first constructor call.
	 */
	private static Random				rng;
	private int							moveTimer;
	private int							idleTimer;
	private int							shotTimer, shotTimerSq;
	
	public PathEnemy(SceneNode model, int rangeX, int minY, int maxY, int speed, boolean mirrored, Gun gun,
										int health, int hitRadius, Emitter explosion, int[] kills, int type, boolean health_bar) {
		// Default timings: move 5000–6000, idle 250–500, shot -1–0. With the shot defaults,
		// shotTimer always starts at -1, so shoot mode ends on its first update.
		this(model, rangeX, minY, maxY, speed, mirrored, gun, health, hitRadius, explosion, kills, type, health_bar, 5000, 6000, 250, 500, -1, 0);
	}
	
	public PathEnemy(SceneNode model, int rangeX, int minY, int maxY, int speed, boolean mirrored, Gun gun,
										int health, int hitRadius, Emitter explosion, int[] kills, int type, boolean health_bar,
										int minMove, int maxMove, int minIdle, int maxIdle, int minShot, int maxShot)
	{
		if (rng == null) {
			rng = new Random();
		}
		
		// With health_bar, root is a FollowerGroup holding rig, and rig turns to face the camera. A
		// non-null rig later makes the gun fire from rig, and the enemy wander instead
		// of chasing the player.
		if (health_bar) {
			root = new FollowerGroup();
			rig = new SceneGroup();
			((SceneGroup)root).addChild(rig);
			((FollowerGroup)root).addFollower(new CameraFollower(World.getCamera(), rig));
		} else {
			root = new SceneGroup();
		}

		body = model;
		body.setAnimationTime(0);
		body.setAngles(0, 0, 0);
		((SceneGroup)root).addChild(body);
		this.mirrored = mirrored;
		
		// Mirrored enemies start at the first track index, the others at the last one.
		if (mirrored) {
			segment = World.getTrackStart();
		} else {
			segment = World.getTrackStart() + World.track.length - 1;
		}
		
		pos = new int[2];
		this.rangeX = rangeX;
		// X is in [-rangeX, rangeX), so rangeX must be positive or nextInt throws.
		pos[0] = rng.nextInt(rangeX << 1) - rangeX;
		// Needs maxY > minY, because nextInt needs a positive bound.
		pos[1] = rng.nextInt(maxY-minY)+minY;
		this.minY = minY;
		this.maxY = maxY;
		this.speed = speed;
		baseSpeed = this.speed;
		if (pathBuf == null) {
			pathBuf = new NodeTransform();
		}
		this.health = health;
		this.maxHealth = health;
		this.hitRadius = hitRadius;
		this.gun = gun;
		this.explosion = explosion;
		this.kills = kills;
		this.type = type;
		active = false;
		
		World.track[(int)(segment - World.getTrackStart())].place(pathBuf, pos, distance, !mirrored);
		root.setTransform(pathBuf);
		root.setCulling(false);
		
		if (mirrored) {
			spin = 512;
		} else {
			spin = 0;
		}
		
		this.minMove = minMove;
		// Keeps each span at least 1 so nextInt accepts it. For example, minMove 100 with maxMove
		// 100 becomes 100–101, so the timer is always 100.
		this.maxMove = maxMove > minMove ? maxMove : minMove+1;
		this.minIdle = minIdle;
		this.maxIdle = maxIdle > minIdle ? maxIdle : minIdle+1;
		this.minShot = minShot;
		this.maxShot = maxShot > minShot ? maxShot : minShot+1;
		
		mode = 0;
		idleTimer = rng.nextInt(this.maxIdle-this.minIdle)+this.minIdle;
	}
	
	public final void respawn(int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment) {
		health = maxHealth;
		speed = baseSpeed;
		body.setAnimationTime(0);
		body.setAngles(0, 0, 0);
		
		if (mirrored) {
			this.segment = World.getTrackStart();
		} else {
			this.segment = World.getTrackStart() + World.track.length - 1;
		}
		
		pos[0] = rng.nextInt(rangeX << 1) - rangeX;
		pos[1] = rng.nextInt(maxY-minY)+minY;
		// A spawn within 300 of the player's X is pushed to the X edge on the other side of 0 from
		// the player.
		if (( (World.getPlayerX() - pos[0]) < 0 ? -(World.getPlayerX() - pos[0]) : World.getPlayerX() - pos[0]) < 300) {
			System.out.println("SCPathEnemy | avoiding collision ...");
			
			if (World.getPlayerX() < 0) {
				pos[0] = rangeX;
			} else {
				pos[0] = -rangeX;
			}
		}
		
		distance = 0;

		// Registers in the actors and enemies lists. update removes it from both again when the
		// enemy leaves the track or dies.
		World.getActors().add(this);
		World.getEnemies().add(this);
		active = true;

		// Mirrored enemies start with spin 512. update decays it toward 0.
		World.track[(int)(this.segment - World.getTrackStart())].place(pathBuf, pos, distance, !mirrored);
		root.setTransform(pathBuf);
		root.setCulling(false);
		if (mirrored) {
			spin = 512;
		} else {
			spin = 0;
		}
		mode = 0;
		idleTimer = rng.nextInt(maxIdle-minIdle)+minIdle;
		if (gun != null) {
			gun.restart();
		}
	}
	
	public final void update(int dt) {
		if (segment >= World.getTrackStart() && segment < World.getTrackStart() + World.track.length) {
			// A non-positive result ends this segment. Its negation becomes the distance on the
			// next segment, and the enemy removes itself if that segment is outside the track window.
			int left = World.track[(int)(segment - World.getTrackStart())].place(pathBuf, pos, distance, !mirrored);

			if (left <= 0) {
				distance = -left;
				if (mirrored) {
					segment++;
					if (segment < World.getTrackStart() || segment >= World.getTrackStart() + World.track.length) {
						World.getActors().remove(this);
						World.getEnemies().remove(this);
						active = false;
						return;
					}
				} else {
					segment--;
					if (segment < World.getTrackStart() || segment >= World.getTrackStart() + World.track.length) {
						World.getActors().remove(this);
						World.getEnemies().remove(this);
						active = false;
						return;
					}
				}
				World.track[(int)(segment - World.getTrackStart())].place(pathBuf, pos, distance, !mirrored);
			}
			// Fixed point with 4096 as 1.0. For example, dt 50 at speed 4096 adds 50 to distance.
			distance += dt * speed >> 12;

			if (spin > 0) {
				// Scales spin by about 0.85 per update: 512, 437, 373, ... and finally 0.
				spin = spin * 3500 >> 12;
			}
			pathBuf.addAngles(0, spin, 0);
			
			int posDiffSq = 0;
			
			switch (mode) {
			case 0: //idle
				idleTimer -= dt;
				if (idleTimer < 0) {
					chooseMode();
				}
				break;
			case 2: //shoot
				// Square of remaining/initial shot time, with 4096 as 1.0. Start 400 with 200 left
				// gives 1024. It stays in int range only while shotTimer ≤ 724.
				posDiffSq = (shotTimer*shotTimer << 12) / shotTimerSq;
				
				shotTimer -= dt;
				if (shotTimer < 0) {
					body.setAngles(0, 0, 0);
					chooseMode();
					break;
				}
				//keeps moving while the shot timer runs
			case 1: //moving
				// Chases the player only when there is a gun and no rig. Otherwise it
				// drifts to the point from chooseMode, at 128/4096 of the gap per update on Y and
				// 64/4096 on X, against 256/4096 when chasing.
				if (gun != null && rig == null) {
					pos[1] += (World.getPlayerY() - pos[1]) * 256 >> 12;
					pos[1] = pos[1] < minY ? minY : pos[1] > maxY ? maxY : pos[1];
					if (mirrored) {
						pos[0] += (World.getPlayerX() - pos[0]) * 256 >> 12;
						body.setAngles(0, (World.getPlayerX()-pos[0])*1024 >> 12, ((World.getPlayerX()-pos[0])*1024 >> 12)+posDiffSq);
					} else {
						pos[0] -= (World.getPlayerX() + pos[0]) * 256 >> 12;
						body.setAngles(0, -((World.getPlayerX()+pos[0])*1024 >> 12), (-((World.getPlayerX()+pos[0])*1024 >> 12))+posDiffSq);
					}
				} else {
					pos[1] += (targetY - pos[1]) * 128 >> 12;
					pos[1] = pos[1] < minY ? minY : pos[1] > maxY ? maxY : pos[1];
					if (mirrored) {
						pos[0] += (-targetX - pos[0]) * 64 >> 12;
						body.setAngles(0, (-targetX-pos[0])*512 >> 12, ((-targetX-pos[0])*512 >> 12)+posDiffSq);
					} else {
						pos[0] -= (-targetX + pos[0]) * 64 >> 12;
						body.setAngles(0, -((-targetX+pos[0])*512 >> 12), (-((-targetX+pos[0])*512 >> 12))+posDiffSq);
					}
				}

				moveTimer -= dt;
				// Shoot mode falls through to here, so moveTimer must not end it. Only shotTimer
				// does.
				if (moveTimer < 0 && mode != 2) {
					body.setAngles(0, 0, 0);
					chooseMode();
				}
				break;
			}
			root.setTransform(pathBuf);
			
			if (gun != null) {
				// && binds tighter: the gun fires in mode 1 at any health, and in mode 2
				// only while alive.
				if (mode == 1 || mode == 2 && health > 0) {
					if (mirrored && rig == null) {
						gun.fireFromMirrored(body);
					} else {
						if (rig == null) {
							gun.fireFrom(body);
						} else {
							gun.fireFrom(rig);
						}
					}
				}
				
				gun.update(dt);
			}
			
			// Removal waits until isDead allows it, so death animation, explosion and gun can
			// finish.
			if (isDead()) {
				World.getActors().remove(this);
				World.getEnemies().remove(this);
				active = false;
				return;
			}
			
			if (explosion != null && explosion.isActive()) {
				explosion.getSystem().setTranslation(body.getWorldX(), body.getWorldY(), body.getWorldZ());
				explosion.update(dt);
				// Slows by 4000/4096 per update while the explosion runs. Otherwise speed returns to
				// base plus spin×16, so spin 512 adds 8192.
				speed = speed * 4000 >> 12;
			} else {
				speed = baseSpeed + (spin << 4);
			}
		} else {
			World.getActors().remove(this);
			World.getEnemies().remove(this);
			active = false;
		}
	}
	
	/**
	 * Picks any of the three modes with equal odds, including the current one.
	 */
	private void chooseMode() {
		mode = rng.nextInt(3);
		
		switch (mode) {
		case 0: //idle
			idleTimer = rng.nextInt(maxIdle-minIdle)+minIdle;
			break;
		case 1: //moving
			moveTimer = rng.nextInt(maxMove-minMove)+minMove;
			
			// A chasing enemy uses the player position, so it needs no random point.
			if (gun == null || rig != null) {
				targetX = rng.nextInt(rangeX << 1) - rangeX;
				targetY = rng.nextInt(maxY-minY)+minY;
			}
			break;
		case 2: //shoot
			shotTimer = rng.nextInt(maxShot-minShot)+minShot;
			// At least 1, so a shot time of 0 (minShot 0) does not divide by zero in update.
			shotTimerSq = Math.max(1, shotTimer*shotTimer);
			break;
		}
	}
	
	/**
	 * amount is added, so callers pass a negative value. Once health reaches 0 later calls return
	 * early, and kills are counted once.
	 */
	public final void damage(int amount) {
		if (health <= 0) {
			return;
		}
		
		health += amount;
		if (health <= 0) {
			body.setPlayMode((byte)1);
			if (explosion != null) {
				explosion.reset();
			}
			if (kills != null) {
				kills[type]++;
			}
			App.multiKills++;
			mode = 0;
			// Idle with the largest timer keeps chooseMode from running again after death.
			idleTimer = Integer.MAX_VALUE;
		}
	}
	
	public final int getX() {
		return root.getLocalX();
	}
	
	public final int getY() {
		return root.getLocalY();
	}
	
	public final int getZ() {
		return root.getLocalZ();
	}
	
	public final int getHealth() {
		return health;
	}
	
	/**
	 * A dead enemy stays present until its animation, explosion and gun have all stopped.
	 */
	public final boolean isDead() {
		if (health <= 0) {
			if (body.isPlaying()) {
				return false;
			} else if (explosion != null && explosion.isActive()) {
				return false;
			} else if (gun != null) {
				if (gun.active) {
					return false;
				}
			}

			return true;
		} else {
			return false;
		}
	}
	
	public final void setHealth(int health) {
		this.health = health;
	}
	
	public final SceneNode getRoot() {
		return root;
	}
	
	public final SceneNode getEffectsRoot() {
		if (explosion == null) {
			return null;
		}
		
		return explosion.getSystem();
	}
	
	public final Gun getWeapon() {
		return gun;
	}
	
	public final void setListener(ActorList listener) {
	}
	
	public final boolean isActive() {
		return active;
	}
	
	/**
	 * Square box of half-width hitRadius on X and Z. y is not used, and dead enemies are never
	 * hit.
	 */
	public final boolean isHit(long x, long y, long z) {
		if (health <= 0)
			return false;

		int dx = (int) (x + World.originX);
		int dz = (int) (z + World.originZ);
		dx -= root.getLocalX();
		dz -= root.getLocalZ();

		//detect impact
		if (dx <= hitRadius && dx >= -hitRadius && dz <= hitRadius && dz >= -hitRadius) {
			return true;
		}
		return false;
	}

	public final int getType() {
		return type;
	}
	
	/**
	 * pathBuf and rng are static. Clearing them affects all PathEnemy instances until a
	 * constructor creates new ones.
	 */
	public final void dispose() {
		root = null;
		body = null;
		rig = null;
		pathBuf = null;
		pos = null;
		if (gun != null) {
			gun.release();
		}
		gun = null;
		if (explosion != null) {
			explosion.dispose();
		}
		explosion = null;
		kills = null;
		rng = null;
	}
	
	public final int getMaxHealth() {
		return maxHealth;
	}
}
