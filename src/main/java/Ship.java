/**
 * Enemy bound to a track segment. When wreck is given, it is the node shown after death.
 */
public class Ship implements Actor {
	public SceneNode					body;
	public SceneNode					wreck;
	public int							health;
	private int							maxHealth;
	public int							baseRange;
	public int							rangeX, rangeZ;
	public ActorList						listener;
	public Emitter						explosion;
	public int[]						kills;
	public int							type;
	private long						segment;
	
	public Ship(SceneNode body, SceneNode wreck, int x, int y, int z, int rx, int ry, int rz, int health, int baseRange, Emitter explosion, int[] kills, int type, long segment) {
		this.body = body;
		this.body.setTranslation(x, y, z);
		this.body.setAngles(rx, ry, rz);
		this.wreck = wreck;
		
		// wreck gets the same pose as body and waits at time 0, so damage can swap it in.
		if (wreck != null) {
			this.wreck.setAnimationTime(0);
			this.wreck.setTranslation(x, y, z);
			this.wreck.setAngles(rx, ry, rz);
			this.body.setPlayMode((byte)2);
		} else {
			this.body.setAnimationTime(0);
		}
		
		this.health = health;
		this.maxHealth = health;
		this.baseRange = baseRange;
		this.explosion = explosion;
		if (explosion != null) {
			this.explosion.getSystem().setTranslation(x, y, z);
		}
		this.kills = kills;
		this.type = type;
		this.segment = segment;
	}
	
	public void damage(int amount) {
		if (health <= 0)
			return;

		health += amount;

		if (health <= 0) {
			SceneGroup parent;
			// The body/wreck swap and the death animation happen only while body is in the scene.
			if ((parent = body.parent) != null) {
				
				parent.removeChild(body);
				if (wreck != null) {
					parent.addChild(wreck);
					wreck.setPlayMode((byte)1);
				} else {
					body.setPlayMode((byte)1);
				}
			}
			if (explosion != null) {
				explosion.getSystem().setTranslation(body.getLocalX(), body.getLocalY(), body.getLocalZ());
				explosion.reset();
			}
			if (kills != null) {
				// Counted once, because damage returns early when health is already ≤ 0.
				kills[type]++;
			}
			App.multiKills++;
		}
	}
	
	/**
	 * After death with a wreck, body is out of the scene, so coordinates come from wreck.
	 */
	public final int getX() {
		if (wreck != null && health <= 0) {
			return wreck.getWorldX();
		} else {
			return body.getWorldX();
		}
	}
	
	public final int getY() {
		if (wreck != null && health <= 0) {
			return wreck.getWorldY();
		} else {
			return body.getWorldY();
		}
	}

	public final int getZ() {
		if (wreck != null && health <= 0) {
			return wreck.getWorldZ();
		} else {
			return body.getWorldZ();
		}
	}

	public final SceneNode getRoot() {
		return body;
	}

	public final int getHealth() {
		return health;
	}

	public final boolean isDead() {
		if (health <= 0) {
			if (explosion != null && explosion.isActive()) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	public final void setListener(ActorList listener) {
		this.listener = listener;
	}

	public final void setHealth(int health) {
		this.health = health;
	}

	public void update(int dt) {
		//Actor interface update
		if (isDead()) {
			// listener must be set with setListener before the first death. The explosion keeps
			// updating below after removal.
			listener.remove(this);
			if (body.parent != null) {
				body.parent.removeChild(body);
			}

			if (explosion != null && explosion.getSystem().parent != null) {
				explosion.getSystem().parent.removeChild(explosion.getSystem());
			}
		}

		if (explosion != null && explosion.isActive())
			explosion.update(dt);

		int dX, dZ;
		
		dX = body.getWorldX() - World.getCameraX();
		dZ = body.getWorldZ() - World.getCameraZ();

		//abs
		if (dX < 0) {
			dX = -dX;
		}
		if (dZ < 0) {
			dZ = -dZ;
		}

		//the hit area depends on the ship's distance to the camera
		if (dZ > dX) {
			rangeZ = this.baseRange - ((((dZ * (body.getWorldY() - 700)) >> 12) * 4096) >> 12);
			rangeX = this.baseRange;
		} else {
			rangeX = this.baseRange - ((((dX * (body.getWorldY() - 700)) >> 12) * 4096) >> 12);
			rangeZ = this.baseRange;
		}
	}
	
	public final SceneNode getEffectsRoot() {
		if (explosion != null) {
			return explosion.getSystem();
		} else {
			return null;
		}
	}
	
	public final Gun getWeapon() {
		return null;
	}
	
	public final void respawn(int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment) {
		body.setTranslation(x, y, z);
		body.setAngles(rx, ry, rz);
		if (wreck != null) {
			wreck.setAnimationTime(0);
			wreck.setTranslation(x, y, z);
			wreck.setAngles(rx, ry, rz);
			body.setPlayMode((byte)2);
		} else {
			body.setAnimationTime(0);
		}
		if (explosion != null) {
			explosion.getSystem().setTranslation(x, y, z);
		}
		health = maxHealth;
		
		// Leaves all nodes detached, so the caller has to add them to the scene again.
		if (body.parent != null) {
			body.parent.removeChild(body);
		}
		if (wreck != null && wreck.parent != null) {
			wreck.parent.removeChild(wreck);
		}
		if (explosion != null && explosion.getSystem().parent != null) {
			explosion.getSystem().parent.removeChild(explosion.getSystem());
		}
		this.segment = segment;
	}
	
	/**
	 * Active only while segment lies inside the current track window.
	 */
	public final boolean isActive() {
		if (segment >= World.getTrackStart() && segment < World.getTrackStart() + World.track.length) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Box of half-sizes rangeX and rangeZ as last set by update. y is not used.
	 */
	public final boolean isHit(long x, long y, long z) {
		if (health <= 0)
			return false;

		int dx = (int) (x + World.originX);
		int dz = (int) (z + World.originZ);
		dx -= body.getWorldX();
		dz -= body.getWorldZ();

		//detect impact
		if (dx <= rangeX && dx >= -rangeX && dz <= rangeZ && dz >= -rangeZ) {
			return true;
		}
		return false;
	}

	public final int getType() {
		return type;
	}

	public final int getMaxHealth() {
		return maxHealth;
	}

	public final void dispose() {
		if (body.parent != null) {
			body.parent.removeChild(body);
		}
		if (wreck != null && wreck.parent != null) {
			wreck.parent.removeChild(wreck);
		}
		if (explosion != null && explosion.getSystem().parent != null) {
			explosion.getSystem().parent.removeChild(explosion.getSystem());
		}
		
		if (body != null)
			body.dispose();
		body = null;
		if (wreck != null)
			wreck.dispose();
		wreck = null;
		listener = null;
		if (explosion != null)
			explosion.dispose();
		explosion = null;
		kills = null;
	}
}
