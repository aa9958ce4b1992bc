import java.util.Random;

/**
 * Tank boss of the first world, built from a root group holding the body, a turret group and,
 * when one is given, the shared missile silo.
 */
public final class TankBoss implements Actor {
    /**
     * Static and shared by every TankBoss. Each constructor given a non-null silo and silo
     * explosion replaces it, and dispose on any instance clears it.
     */
    private static SceneNode silo;

    private SceneNode body;
    private SceneNode wreck;
    private SceneGroup root = new SceneGroup();
    private SceneGroup turret;

    private int health;
    private int siloHealth;
    private int maxHealth;
    private int baseRange;
    private int lateralRange;
    private int longitudinalRange;
    private int rearLateralRange;
    private int rearLongRange;
    private byte hitSide;

    private ActorList listener;
    private Emitter explosion;
    private Emitter siloExplosion;
    private Gun[] guns;
    private int[] kills;
    private int type;
    private long segment;
    private int animationTime;
    private int wanderX;
    private int wanderZ;
    private Vec3 velocity;
    private Vec3 targetOffset;
    private Vec3 side;

    private static Random random;
    public static boolean active;
    public static boolean countdownRunning;
    public static boolean launchRequested;

    private long reinforcementTimer;
    private long gunDelay;

    public TankBoss(SceneNode silo, Emitter siloExplosion, SceneNode body, SceneNode cannon, SceneNode turret, SceneNode wreck, FollowerGroup layer, int x, int y, int z, int rx, int ry, int rz, int health, int baseRange, Emitter explosion, Gun[] guns, int[] kills, int type, long segment) {
        // Without both, siloHealth stays 0, so the silo hit box never becomes active, and the
        // reinforcement timer runs only if the static silo is set.
        if (silo != null && siloExplosion != null) {
            this.root.addChild(silo);
            silo.setAnimationTime(0);
            silo.setAnimationRange(0, 200);
            silo.setTranslation(-x, -y, -z - 4096);
            this.siloHealth = health;
            TankBoss.silo = silo;
            this.siloExplosion = siloExplosion;
        }
        this.turret = new SceneGroup();
        this.turret.addAngles(0, 2048, 0);
        this.turret.addChild(cannon);
        turret.setTranslation(0, 219, -220);
        this.turret.addChild(turret);
        this.root.setTranslation(x, y, z);
        this.root.addAngles(rx, ry, rz);
        this.body = body;
        this.body.setAnimationTime(0);
        this.body.addAngles(0, 2048, 0);
        this.root.addChild(body);
        this.root.addChild(this.turret);
        this.wreck = wreck;
        this.wreck.setAnimationTime(0);
        // health and maxHealth both start from the health argument, as siloHealth does above.
        this.health = health;
        this.maxHealth = health;
        this.baseRange = baseRange;
        this.explosion = explosion;
        if (explosion != null) {
            explosion.getSystem().setTranslation(x, y, z);
        }
        this.guns = guns;
        this.kills = kills;
        this.type = type;
        this.segment = segment;
        // Static and created lazily; dispose nulls it, so the next constructor makes a new one.
        if (random == null) {
            random = new Random();
        }
        this.wanderX = 2048;
        this.wanderZ = 1024;
        this.animationTime = 0;
        this.velocity = new Vec3(0, 0, 4096);
        this.targetOffset = new Vec3(0, 4096, 0);
        this.side = new Vec3();
        // The static boss flags are reset by every construction, not just the first.
        active = false;
        countdownRunning = false;
        launchRequested = false;
        this.reinforcementTimer = 21000;
        this.gunDelay = 3000;
    }

    /**
     * amount is added to the health of the box last hit (see isHit), so damage arrives
     * negative.
     */
    public final void damage(int amount) {
        if (this.health <= 0 && this.siloHealth <= 0) {
            return;
        }
        // hitSide is set by isHit: 1 means the body box was hit; any other value takes the silo
        // path.
        if (this.hitSide == 1) {
            this.health += amount;
            if (this.health <= 0) {
                onTankDestroyed();
            }
        } else {
            if (silo == null) {
                return;
            }
            this.siloHealth += amount;
            if (this.siloHealth <= 0) {
                this.siloExplosion.getSystem().setTranslation(silo.getLocalX(), silo.getLocalY() - 1024, silo.getLocalZ());
                this.siloExplosion.reset();
                this.root.addChild(this.siloExplosion.getSystem());
                // Forcing health to -1 stops the body branch and isHit's body test, so
                // onTankDestroyed runs once on this path.
                if (this.health > 0) {
                    this.health = -1;
                    onTankDestroyed();
                }
                countdownRunning = false;
            }
        }
    }

    /**
     * Only runs the scene-graph changes while root is attached. The body and turret leave root,
     * and the wreck is placed at body plus root position and added to root's parent.
     */
    private void onTankDestroyed() {
        SceneGroup origParent;
        if ((origParent = this.root.parent) != null) {
            this.root.removeChild(this.body);
            this.root.removeChild(this.turret);
            this.wreck.setTranslation(this.body.getLocalX() + this.root.getLocalX(), this.body.getLocalY() + this.root.getLocalY(), this.body.getLocalZ() + this.root.getLocalZ());
            this.wreck.addAngles(0, this.body.getHeading() + this.root.getHeading(), 0);
            origParent.addChild(this.wreck);
            this.wreck.setPlayMode((byte) 1);
        }
        if (this.explosion != null) {
            this.explosion.getSystem().setTranslation(this.body.getLocalX() + this.root.getLocalX(), this.body.getLocalY() + this.root.getLocalY(), this.body.getLocalZ() + this.root.getLocalZ());
            this.explosion.reset();
        }
        // kills must have more than type entries; the count for this type grows by one per
        // call.
        if (this.kills != null) {
            this.kills[this.type]++;
        }
    }

    /**
     * The body's world position. The range and hit code read the same getters, so the
     * coordinates agree.
     */
    public final int getX() {
        return this.body.getWorldX();
    }

    public final int getY() {
        return this.body.getWorldY();
    }

    public final int getZ() {
        return this.body.getWorldZ();
    }

    public final SceneNode getRoot() {
        return this.root;
    }

    public final int getHealth() {
        return this.health;
    }

    public final boolean isDead() {
        if (this.health <= 0 && this.siloHealth <= 0) {
            return true;
        }
        return false;
    }

    public final void setListener(ActorList listener) {
        this.listener = listener;
    }

    public final void setHealth(int health) {
        this.health = health;
    }

    public final void update(int dt) {
        if (this.explosion != null && this.explosion.isActive()) {
            this.explosion.update(dt);
        }
        if (this.guns != null && active) {
            // Once the boss is active, the guns wait 3000 ms. After that, fireFrom is called on
            // every frame while health is positive.
            if (this.gunDelay > 0) {
                this.gunDelay -= dt;
            } else if (this.health > 0) {
                for (int i = 0; i < this.guns.length; i++) {
                    this.guns[i].fireFrom(this.turret);
                }
            }
            for (int i = 0; i < this.guns.length; i++) {
                this.guns[i].update(dt);
                this.guns[i].render();
            }
        }
        if (this.health > 0) {
            // velocity is in 4096-based fixed point. For example, dt 50 and velocity.z 4096 move
            // the body 50 units along -z.
            this.body.translate(-(dt * this.velocity.x >> 12), 0, -(dt * this.velocity.z >> 12));
            this.turret.setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
            int diffX;
            int diffZ;
            diffX = this.body.getLocalX() - this.wanderX;
            diffZ = this.body.getLocalZ() - this.wanderZ;
            this.targetOffset.setComponents(diffX, 0, diffZ);
            this.targetOffset.normalizeSelf();
            // fixed-point blend, 4096 == 1.0
            int blendFactor = dt << 3;
            // For example, 100 ms gives 800, about 0.2 of the new heading. At 512 ms or more the
            // weight is 4096, and velocity becomes the target direction outright.
            if (blendFactor > 4096) {
                blendFactor = 4096;
            }
            int inverseWeight = 4096 - blendFactor;
            this.velocity.x = (this.velocity.x * inverseWeight >> 12) + (this.targetOffset.x * blendFactor >> 12);
            this.velocity.y = (this.velocity.y * inverseWeight >> 12) + (this.targetOffset.y * blendFactor >> 12);
            this.velocity.z = (this.velocity.z * inverseWeight >> 12) + (this.targetOffset.z * blendFactor >> 12);
            this.velocity.normalizeSelf();
            // targetOffset is reused as the up vector; up × velocity gives the side axis for
            // setAxes.
            this.targetOffset.setComponents(0, 4096, 0);
            this.side = this.targetOffset.cross(this.velocity, this.side);
            this.body.setAxes(this.side, this.targetOffset, this.velocity);
            // 90000 is 300 squared. Within 300 units of the wander point, a new one is picked with
            // x in [-2048, 2047] and z in [-1024, 1023].
            if (diffX * diffX + diffZ * diffZ < 90000) {
                this.wanderX = random.nextInt(4096) - 2048;
                this.wanderZ = random.nextInt(2048) - 1024;
            }
        }
        this.animationTime += dt >> 1;
        if (this.health >= 0) {
            int dx;
            int dz;
            dx = this.body.getWorldX() - World.getCameraX();
            dz = this.body.getWorldZ() - World.getCameraZ();
            int absDx;
            if (dx < 0) {
                absDx = -dx;
            } else {
                absDx = dx;
            }
            int absDz;
            if (dz < 0) {
                absDz = -dz;
            } else {
                absDz = dz;
            }
            // The hit box shrinks only along the axis with the larger distance to the player. For
            // example, absDz 4096 and world Y 1700 give (4096*1000>>12) = 1000, so
            // longitudinalRange becomes baseRange - 1000.
            if (absDz > absDx) {
                this.longitudinalRange = this.baseRange - (((absDz * (this.body.getWorldY() - 700)) >> 12) * 4096 >> 12);
                this.lateralRange = this.baseRange;
            } else {
                this.lateralRange = this.baseRange - (((absDx * (this.body.getWorldY() - 700)) >> 12) * 4096 >> 12);
                this.longitudinalRange = this.baseRange;
            }
        }
        if (silo != null && this.siloHealth >= 0) {
            int dx;
            int dz;
            dx = silo.getWorldX() - World.getCameraX();
            dz = silo.getWorldZ() - World.getCameraZ();
            int absDx;
            if (dx < 0) {
                absDx = -dx;
            } else {
                absDx = dx;
            }
            int absDz;
            if (dz < 0) {
                absDz = -dz;
            } else {
                absDz = dz;
            }
            if (absDz > absDx) {
                // Same as the body box, but for the silo, with an extra 1024 taken off its world
                // Y.
                this.rearLongRange = this.baseRange - (((absDz * ((silo.getWorldY() - 1024) - 700)) >> 12) * 4096 >> 12);
                this.rearLateralRange = this.baseRange;
            } else {
                this.rearLateralRange = this.baseRange - (((absDx * ((silo.getWorldY() - 1024) - 700)) >> 12) * 4096 >> 12);
                this.rearLongRange = this.baseRange;
            }
            long aiTimer;
            // Starts at 21000 and counts down only while active. Once it goes negative, at most
            // one actor is spawned if fewer than 4 enemies exist, and the timer resets to 7000
            // either way.
            if (this.reinforcementTimer < 0) {
                Actor newActor;
                // root's parent is cast to FollowerGroup here, so the tank must sit under a
                // FollowerGroup when spawning happens.
                if (World.getEnemies().items.length < 4 && (newActor = ActorFactory.create(-1, 0, 1024, -512, 0, 0, 0, (FollowerGroup) this.root.parent, World.getTrackStart())) != null) {
                    World.getEnemies().add(newActor);
                    this.root.parent.addChild(newActor.getRoot());
                    this.root.parent.addChild(newActor.getEffectsRoot());
                }
                aiTimer = 7000;
            } else {
                aiTimer = this.reinforcementTimer;
                if (active) {
                    aiTimer -= dt;
                }
            }
            this.reinforcementTimer = aiTimer;
            // Consumed once, then cleared.
            if (launchRequested) {
                silo.setAnimationRange(200, 32767);
                silo.setPlayMode((byte) 1);
                launchRequested = false;
            }
        }
    }

    public final SceneNode getEffectsRoot() {
        if (this.explosion != null) {
            return this.explosion.getSystem();
        }
        return null;
    }

    public final Gun getWeapon() {
        return null;
    }

    public final void respawn(int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment) {
    }

    /**
     * True only while segment lies in [World.getTrackStart(), World.getTrackStart() +
     * World.track.length).
     */
    public final boolean isActive() {
        if (this.segment < World.getTrackStart() || this.segment >= World.getTrackStart() + World.track.length) {
            return false;
        }
        return true;
    }

    /**
     * Bounds are inclusive. The body box is tested first, so it wins when both boxes contain the
     * point. hitSide records which box was hit, and damage reads it.
     */
    public final boolean isHit(long x, long y, long z) {
        if (this.health <= 0 && this.siloHealth <= 0) {
            return false;
        }
        if (this.health > 0) {
            int diffX;
            int diffZ;
            diffX = (int)(x + World.originX - this.body.getWorldX());
            diffZ = (int)(z + World.originZ - this.body.getWorldZ());
            if (diffX <= this.lateralRange && diffX >= -this.lateralRange && diffZ <= this.longitudinalRange && diffZ >= -this.longitudinalRange) {
                this.hitSide = 1;
                return true;
            }
        }
        if (silo != null && this.siloHealth > 0) {
            int rearDiffX;
            int rearDiffZ;
            rearDiffX = (int)(x + World.originX - silo.getWorldX());
            rearDiffZ = (int)(z + World.originZ - silo.getWorldZ());
            if (rearDiffX <= this.rearLateralRange && rearDiffX >= -this.rearLateralRange && rearDiffZ <= this.rearLongRange && rearDiffZ >= -this.rearLongRange) {
                this.hitSide = 2;
                return true;
            }
            return false;
        }
        return false;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Also resets the static silo, random and boss flags, which affects every TankBoss.
     */
    public final void dispose() {
        if (this.body != null) {
            this.body.dispose();
        }
        this.body = null;
        if (this.wreck != null) {
            this.wreck.dispose();
        }
        this.wreck = null;
        if (this.root != null) {
            this.root.dispose();
        }
        this.root = null;
        if (this.turret != null) {
            this.turret.dispose();
        }
        this.turret = null;
        if (silo != null) {
            silo.dispose();
        }
        silo = null;
        if (this.listener != null) {
            this.listener.release();
        }
        this.listener = null;
        if (this.explosion != null) {
            this.explosion.dispose();
        }
        this.explosion = null;
        if (this.guns != null) {
            for (int i = 0; i < this.guns.length; i++) {
                this.guns[i].release();
                this.guns[i] = null;
            }
        }
        this.guns = null;
        this.kills = null;
        this.velocity = null;
        this.targetOffset = null;
        this.side = null;
        random = null;
        active = false;
        countdownRunning = false;
        launchRequested = false;
    }

    public final int getMaxHealth() {
        return this.maxHealth;
    }

    /**
     * The countdown runs and the silo starts playing only if a silo exists.
     */
    public static final void activate() {
        active = true;
        if (silo != null) {
            countdownRunning = true;
            silo.setPlayMode((byte) 1);
        }
    }
}
