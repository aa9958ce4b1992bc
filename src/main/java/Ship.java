/**
 * Enemy bound to a track slot. When mirror is given, it is the node shown after death.
 */
public class Ship implements Actor {
	public SceneNode					body;
	public SceneNode					mirror;
	public int							health;
	private int							maxHealth;
	public int							baseY;
	public int							rangeX, rangeY;
	public ActorList						listener;
	public Emitter						weapon;
	public int[]						kills;
	public int							typeIndex;
	private long						slot;
	
	public Ship(SceneNode main, SceneNode mirror, int angX, int angY, int angZ, int posX, int posY, int posZ, int health, int baseY, Emitter weapon, int[] kills, int killIndex, long slotPos) {
		this.body = main;
		this.body.setTranslation(angX, angY, angZ);
		this.body.setAngles(posX, posY, posZ);
		this.mirror = mirror;
		
		// mirror gets the same pose as body and waits at time 0, so damage can swap it in.
		if (mirror != null) {
			this.mirror.setAnimationTime(0);
			this.mirror.setTranslation(angX, angY, angZ);
			this.mirror.setAngles(posX, posY, posZ);
			this.body.setPlayMode((byte)2);
		} else {
			this.body.setAnimationTime(0);
		}
		
		this.health = health;
		this.maxHealth = health;
		this.baseY = baseY;
		this.weapon = weapon;
		if (weapon != null) {
			this.weapon.getSystem().setTranslation(angX, angY, angZ);
		}
		this.kills = kills;
		typeIndex = killIndex;
		this.slot = slotPos;
	}
	
	public void damage(int dmg) {
		if (health <= 0)
			return;

		health += dmg;

		if (health <= 0) {
			SceneGroup parent;
			// The body/mirror swap and the death animation happen only while body is in the scene.
			if ((parent = body.parent) != null) {
				
				parent.removeChild(body);
				if (mirror != null) {
					parent.addChild(mirror);
					mirror.setPlayMode((byte)1);
				} else {
					body.setPlayMode((byte)1);
				}
			}
			if (weapon != null) {
				weapon.getSystem().setTranslation(body.getLocalX(), body.getLocalY(), body.getLocalZ());
				weapon.reset();
			}
			if (kills != null) {
				// Counted once, because damage returns early when health is already ≤ 0.
				kills[typeIndex]++;
			}
			App.multiKills++;
		}
	}
	
	/**
	 * After death with a mirror, body is out of the scene, so coordinates come from mirror.
	 */
	public final int getX() {
		if (mirror != null && health <= 0) {
			return mirror.getWorldX();
		} else {
			return body.getWorldX();
		}
	}
	
	public final int getY() {
		if (mirror != null && health <= 0) {
			return mirror.getWorldY();
		} else {
			return body.getWorldY();
		}
	}

	public final int getZ() {
		if (mirror != null && health <= 0) {
			return mirror.getWorldZ();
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
			if (weapon != null && weapon.isActive()) {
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
			// listener must be set with setListener before the first death. The weapon keeps
			// updating below after removal.
			listener.remove(this);
			if (body.parent != null) {
				body.parent.removeChild(body);
			}

			if (weapon != null && weapon.getSystem().parent != null) {
				weapon.getSystem().parent.removeChild(weapon.getSystem());
			}
		}

		if (weapon != null && weapon.isActive())
			weapon.update(dt);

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
			rangeY = this.baseY - ((((dZ * (body.getWorldY() - 700)) >> 12) * 4096) >> 12);
			rangeX = this.baseY;
		} else {
			rangeX = this.baseY - ((((dX * (body.getWorldY() - 700)) >> 12) * 4096) >> 12);
			rangeY = this.baseY;
		}
	}
	
	public final SceneNode getEffectsRoot() {
		if (weapon != null) {
			return weapon.getSystem();
		} else {
			return null;
		}
	}
	
	public final Effect getWeapon() {
		return null;
	}
	
	public final void respawn(int angX, int angY, int angZ, int posX, int posY, int posZ, FollowerGroup dspBuffer, long slot) {
		body.setTranslation(angX, angY, angZ);
		body.setAngles(posX, posY, posZ);
		if (mirror != null) {
			mirror.setAnimationTime(0);
			mirror.setTranslation(angX, angY, angZ);
			mirror.setAngles(posX, posY, posZ);
			body.setPlayMode((byte)2);
		} else {
			body.setAnimationTime(0);
		}
		if (weapon != null) {
			weapon.getSystem().setTranslation(angX, angY, angZ);
		}
		health = maxHealth;
		
		// Leaves all nodes detached, so the caller has to add them to the scene again.
		if (body.parent != null) {
			body.parent.removeChild(body);
		}
		if (mirror != null && mirror.parent != null) {
			mirror.parent.removeChild(mirror);
		}
		if (weapon != null && weapon.getSystem().parent != null) {
			weapon.getSystem().parent.removeChild(weapon.getSystem());
		}
		this.slot = slot;
	}
	
	/**
	 * Active only while the slot index lies inside the current track window.
	 */
	public final boolean isActive() {
		if (slot >= World.getTrackStart() && slot < World.getTrackStart() + World.track.length) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Box of half-sizes rangeX and rangeY as last set by update. cy is not used.
	 */
	public final boolean isHit(long cx, long cy, long cz) {
		if (health <= 0)
			return false;

		int centerX = (int) (cx + World.originX);
		int centerZ = (int) (cz + World.originZ);
		centerX -= body.getWorldX();
		centerZ -= body.getWorldZ();

		//detect impact
		if (centerX <= rangeX && centerX >= -rangeX && centerZ <= rangeY && centerZ >= -rangeY) {
			return true;
		}
		return false;
	}

	public final int getType() {
		return typeIndex;
	}

	public final int getMaxHealth() {
		return maxHealth;
	}

	public final void dispose() {
		if (body.parent != null) {
			body.parent.removeChild(body);
		}
		if (mirror != null && mirror.parent != null) {
			mirror.parent.removeChild(mirror);
		}
		if (weapon != null && weapon.getSystem().parent != null) {
			weapon.getSystem().parent.removeChild(weapon.getSystem());
		}
		
		if (body != null)
			body.dispose();
		body = null;
		if (mirror != null)
			mirror.dispose();
		mirror = null;
		listener = null;
		if (weapon != null)
			weapon.dispose();
		weapon = null;
		kills = null;
	}
}
