import java.util.Random;

/**
 * Enemy that flies along the track while idling, moving or shooting, in place of a fixed slot. Its
 * track index runs forward when mirrored and backward otherwise.
 */
public final class PathEnemy implements Actor {
	public SceneNode					display;
	public SceneNode					body;
	private SceneNode					rig;							//group the target effect attaches to, if present
	/**
	 * Static and shared by every PathEnemy. Each placement writes into it, and the result is
	 * copied to display before the next enemy uses it.
	 */
	private static NodeTransform			pathBuf;
	
	private int							heading;
	private int							speed;
	private int							baseSpeed;
	private int[]						pos;
	private int							spin;
	private int							rangeX, minY, maxY;
	private int							targetX, targetY;			//randomly chosen point in the flying area
	private boolean						mirrored;
	private Effect						target;
	private Emitter						weapon;
	public int							hitRadius;
	private int							health;
	private int							maxHealth;
	private int[]						killCounts;
	private int							killIndex;
	private long						trackPos;
	private boolean						active;
	
	private int							minWait, maxWait;
	private int							minFire, maxFire;
	private int							minShot, maxShot;
	
	private int							mode;
	
	/**
	 * Static and shared. Created by the first constructor call.
	 */
	private static Random				rng;
	private int							moveTimer;
	private int							fireTimer;
	private int							shotTimer, shotTimerSq;
	
	public PathEnemy(SceneNode src, int rangeX, int minY, int maxY, int avgSpeed, boolean mirrored, Effect target,
										int health, int hitRadius, Emitter weapon, int[] killCounts, int killIndex, boolean health_bar) {
		// Default timings: move 5000–6000, idle 250–500, shot -1–0. With the shot defaults,
		// shotTimer always starts at -1, so shoot mode ends on its first update.
		this(src, rangeX, minY, maxY, avgSpeed, mirrored, target, health, hitRadius, weapon, killCounts, killIndex, health_bar, 5000, 6000, 250, 500, -1, 0);
	}
	
	public PathEnemy(SceneNode src, int rangeX, int minY, int maxY, int avgSpeed, boolean mirrored, Effect target,
										int health, int hitRadius, Emitter weapon, int[] killCounts, int killIndex, boolean health_bar,
										int minWait, int maxWait, int minFire, int maxFire, int minShot, int maxShot)
	{
		if (rng == null) {
			rng = new Random();
		}
		
		int state = 0;

		// With a health bar, display is a FollowerGroup holding rig, and rig follows the camera. A
		// non-null rig later makes the target effect attach to rig, and the enemy wander instead
		// of chasing the player.
		if (health_bar) {
			display = new FollowerGroup();
			rig = new SceneGroup();
			((SceneGroup)display).addChild(rig);
			((FollowerGroup)display).addFollower(new CameraFollower(World.getCamera(), rig));
		} else {
			display = new SceneGroup();
		}

		body = src;
		body.setAnimationTime(state);
		body.setAngles(0, 0, 0);
		((SceneGroup)display).addChild(body);
		this.mirrored = mirrored;
		
		// Mirrored enemies start at the first track index, the others at the last one.
		if (mirrored) {
			trackPos = World.getTrackStart();
		} else {
			trackPos = World.getTrackStart() + World.track.length - 1;
		}
		
		pos = new int[2];
		this.rangeX = rangeX;
		// X is in [-rangeX, rangeX), so rangeX must be positive or nextInt throws.
		pos[0] = rng.nextInt(rangeX << 1) - rangeX;
		// Needs maxY > minY, because nextInt needs a positive bound.
		pos[1] = rng.nextInt(maxY-minY)+minY;
		this.minY = minY;
		this.maxY = maxY;
		speed = avgSpeed;
		baseSpeed = speed;
		if (pathBuf == null) {
			pathBuf = new NodeTransform();
		}
		this.health = health;
		this.maxHealth = health;
		this.hitRadius = hitRadius;
		this.target = target;
		this.weapon = weapon;
		this.killCounts = killCounts;
		this.killIndex = killIndex;
		active = false;
		
		World.track[(int)(trackPos - World.getTrackStart())].place(pathBuf, pos, heading, !mirrored);
		display.setTransform(pathBuf);
		display.setCulling(false);
		
		if (mirrored) {
			spin = 512;
		} else {
			spin = 0;
		}
		
		this.minWait = minWait;
		// Keeps each span at least 1 so nextInt accepts it. For example, minWait 100 with maxWait
		// 100 becomes 100–101, so the timer is always 100.
		this.maxWait = maxWait > minWait ? maxWait : minWait+1;
		this.minFire = minFire;
		this.maxFire = maxFire > minFire ? maxFire : minFire+1;
		this.minShot = minShot;
		this.maxShot = maxShot > minShot ? maxShot : minShot+1;
		
		mode = 0;
		fireTimer = rng.nextInt(this.maxFire-this.minFire)+this.minFire;
	}
	
	public final void respawn(int angX, int angY, int angZ, int posX, int posY, int posZ, FollowerGroup dspBuffer, long slot) {
		int state = 0;

		health = maxHealth;
		speed = baseSpeed;
		body.setAnimationTime(state);
		body.setAngles(0, 0, 0);
		
		if (mirrored) {
			trackPos = World.getTrackStart();
		} else {
			trackPos = World.getTrackStart() + World.track.length - 1;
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
		
		heading = 0;

		// Registers as actor and target. update removes both again when the enemy leaves the track
		// or dies.
		World.getActors().add(this);
		World.getEnemies().add(this);
		active = true;

		// Mirrored enemies start with spin 512. update decays it toward 0.
		World.track[(int)(trackPos - World.getTrackStart())].place(pathBuf, pos, heading, !mirrored);
		display.setTransform(pathBuf);
		display.setCulling(false);
		if (mirrored) {
			spin = 512;
		} else {
			spin = 0;
		}
		mode = 0;
		fireTimer = rng.nextInt(maxFire-minFire)+minFire;
		if (target != null) {
			target.restart();
		}
	}
	
	public final void update(int dt) {
		if (trackPos >= World.getTrackStart() && trackPos < World.getTrackStart() + World.track.length) {
			// A non-positive result ends this track entry. Its negation becomes the heading on the
			// next entry, and the enemy removes itself if that entry is outside the track window.
			int ctr = World.track[(int)(trackPos - World.getTrackStart())].place(pathBuf, pos, heading, !mirrored);

			if (ctr <= 0) {
				heading = -ctr;
				if (mirrored) {
					trackPos++;
					if (trackPos < World.getTrackStart() || trackPos >= World.getTrackStart() + World.track.length) {
						World.getActors().remove(this);
						World.getEnemies().remove(this);
						active = false;
						return;
					}
				} else {
					trackPos--;
					if (trackPos < World.getTrackStart() || trackPos >= World.getTrackStart() + World.track.length) {
						World.getActors().remove(this);
						World.getEnemies().remove(this);
						active = false;
						return;
					}
				}
				World.track[(int)(trackPos - World.getTrackStart())].place(pathBuf, pos, heading, !mirrored);
			}
			// Fixed point with 4096 as 1.0. For example, dt 50 at speed 4096 adds 50 to heading.
			heading += dt * speed >> 12;

			if (spin > 0) {
				// Scales spin by about 0.85 per update: 512, 437, 373, ... and finally 0.
				spin = spin * 3500 >> 12;
			}
			pathBuf.addAngles(0, spin, 0);
			
			int posDiffSq = 0;
			
			switch (mode) {
			case 0: //idle
				fireTimer -= dt;
				if (fireTimer < 0) {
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
				// Chases the player only when there is a target effect and no rig. Otherwise it
				// drifts to the point from chooseMode, at 128/4096 of the gap per update on Y and
				// 64/4096 on X, against 256/4096 when chasing.
				if (target != null && rig == null) {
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
			display.setTransform(pathBuf);
			
			if (target != null) {
				// && binds tighter: the effect attaches in mode 1 at any health, and in mode 2
				// only while alive.
				if (mode == 1 || mode == 2 && health > 0) {
					if (mirrored && rig == null) {
						target.attachMirrored(body);
					} else {
						if (rig == null) {
							target.attach(body);
						} else {
							target.attach(rig);
						}
					}
				}
				
				target.update(dt);
			}
			
			// Removal waits until isDead allows it, so death animation, weapon and effect can
			// finish.
			if (isDead()) {
				World.getActors().remove(this);
				World.getEnemies().remove(this);
				active = false;
				return;
			}
			
			if (weapon != null && weapon.isActive()) {
				weapon.getSystem().setTranslation(body.getWorldX(), body.getWorldY(), body.getWorldZ());
				weapon.update(dt);
				// Slows by 4000/4096 per update while the weapon runs. Otherwise speed returns to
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
			fireTimer = rng.nextInt(maxFire-minFire)+minFire;
			break;
		case 1: //moving
			moveTimer = rng.nextInt(maxWait-minWait)+minWait;
			
			// A chasing enemy uses the player position, so it needs no random point.
			if (target == null || rig != null) {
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
	 * dmg is added, so callers pass a negative value. Once health reaches 0 later calls return
	 * early, and kills are counted once.
	 */
	public final void damage(int dmg) {
		if (health <= 0) {
			return;
		}
		
		health += dmg;
		if (health <= 0) {
			body.setPlayMode((byte)1);
			if (weapon != null) {
				weapon.reset();
			}
			if (killCounts != null) {
				killCounts[killIndex]++;
			}
			App.multiKills++;
			mode = 0;
			// Idle with the largest timer keeps chooseMode from running again after death.
			fireTimer = Integer.MAX_VALUE;
		}
	}
	
	public final int getX() {
		return display.getLocalX();
	}
	
	public final int getY() {
		return display.getLocalY();
	}
	
	public final int getZ() {
		return display.getLocalZ();
	}
	
	public final int getHealth() {
		return health;
	}
	
	/**
	 * A dead enemy stays present until its animation, weapon and target effect have all stopped.
	 */
	public final boolean isDead() {
		if (health <= 0) {
			if (body.isPlaying()) {
				return false;
			} else if (weapon != null && weapon.isActive()) {
				return false;
			} else if (target != null) {
				if (target.active) {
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
		return display;
	}
	
	public final SceneNode getEffectsRoot() {
		if (weapon == null) {
			return null;
		}
		
		return weapon.getSystem();
	}
	
	public final Effect getWeapon() {
		return target;
	}
	
	public final void setListener(ActorList listener) {
	}
	
	public final boolean isActive() {
		return active;
	}
	
	/**
	 * Square box of half-width hitRadius on X and Z. cy is not used, and dead enemies are never
	 * hit.
	 */
	public final boolean isHit(long cx, long cy, long cz) {
		if (health <= 0)
			return false;

		int centerX = (int) (cx + World.originX);
		int centerZ = (int) (cz + World.originZ);
		centerX -= display.getLocalX();
		centerZ -= display.getLocalZ();

		//detect impact
		if (centerX <= hitRadius && centerX >= -hitRadius && centerZ <= hitRadius && centerZ >= -hitRadius) {
			return true;
		}
		return false;
	}

	public final int getType() {
		return killIndex;
	}
	
	/**
	 * pathBuf and rng are static. Clearing them affects all PathEnemy instances until a
	 * constructor creates new ones.
	 */
	public final void dispose() {
		display = null;
		body = null;
		rig = null;
		pathBuf = null;
		pos = null;
		if (target != null) {
			target.release();
		}
		target = null;
		if (weapon != null) {
			weapon.dispose();
		}
		weapon = null;
		killCounts = null;
		rng = null;
	}
	
	public final int getMaxHealth() {
		return maxHealth;
	}
}
