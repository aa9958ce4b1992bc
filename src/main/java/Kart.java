import java.util.Random;

/**
 * Kart actor built from a chassis group holding a body, an auxiliary group and, optionally, a
 * shared root node.
 */
public final class Kart implements Actor {
    /**
     * Static and shared by every Kart. Each constructor given a non-null root node and particle
     * emitter replaces it, and dispose on any instance clears it.
     */
    private static SceneNode rootNode;

    private SceneNode body;
    private SceneNode camera;
    private SceneGroup chassisGroup = new SceneGroup();
    private SceneGroup auxGroup;

    private int speed;
    private int recoverTimer;
    private int initialTimer;
    private int baseRange;
    private int lateralRange;
    private int longitudinalRange;
    private int rearLateralRange;
    private int rearLongRange;
    private byte hitSide;

    private ActorList listener;
    private Emitter effects;
    private Emitter particleEmitter;
    private Effect[] aiControllers;
    private int[] checkpointCounts;
    private int index;
    private long slotIndex;
    private int animationTime;
    private int wanderX;
    private int wanderZ;
    private Vec3 velocity;
    private Vec3 targetOffset;
    private Vec3 surfaceNormal;

    private static Random random;
    public static boolean raceActive;
    public static boolean startSoundPlayed;
    public static boolean flashRequested;

    private long aiSpawnTimer;
    private long spawnCooldown;

    public Kart(SceneNode rootNode, Emitter particleEmitter, SceneNode bodyNode, SceneNode auxFirst, SceneNode auxSecond, SceneNode cameraNode, FollowerGroup group, int posX, int posY, int posZ, int rotateX, int rotateY, int rotateZ, int recoverTime, int effectRange, Emitter emitter, Effect[] effects, int[] checkpointsCrossed, int karteIndex, long aiControllerIndex) {
        // Without both, recoverTimer stays 0, and the rear timer and rear hit box never become
        // active.
        if (rootNode != null && particleEmitter != null) {
            this.chassisGroup.addChild(rootNode);
            rootNode.setAnimationTime(0);
            rootNode.setAnimationRange(0, 200);
            rootNode.setTranslation(-posX, -posY, -posZ - 4096);
            this.recoverTimer = recoverTime;
            Kart.rootNode = rootNode;
            this.particleEmitter = particleEmitter;
        }
        this.auxGroup = new SceneGroup();
        this.auxGroup.addAngles(0, 2048, 0);
        this.auxGroup.addChild(auxFirst);
        auxSecond.setTranslation(0, 219, -220);
        this.auxGroup.addChild(auxSecond);
        this.chassisGroup.setTranslation(posX, posY, posZ);
        this.chassisGroup.addAngles(rotateX, rotateY, rotateZ);
        this.body = bodyNode;
        this.body.setAnimationTime(0);
        this.body.addAngles(0, 2048, 0);
        this.chassisGroup.addChild(bodyNode);
        this.chassisGroup.addChild(this.auxGroup);
        this.camera = cameraNode;
        this.camera.setAnimationTime(0);
        // speed and initialTimer both start from recoverTime.
        this.speed = recoverTime;
        this.initialTimer = recoverTime;
        this.baseRange = effectRange;
        this.effects = emitter;
        if (emitter != null) {
            emitter.getSystem().setTranslation(posX, posY, posZ);
        }
        this.aiControllers = effects;
        this.checkpointCounts = checkpointsCrossed;
        this.index = karteIndex;
        this.slotIndex = aiControllerIndex;
        // Static and created lazily; dispose nulls it, so the next constructor makes a new one.
        if (random == null) {
            random = new Random();
        }
        this.wanderX = 2048;
        this.wanderZ = 1024;
        this.animationTime = 0;
        this.velocity = new Vec3(0, 0, 4096);
        this.targetOffset = new Vec3(0, 4096, 0);
        this.surfaceNormal = new Vec3();
        // The static race flags are reset by every construction, not just the first.
        raceActive = false;
        startSoundPlayed = false;
        flashRequested = false;
        this.aiSpawnTimer = 21000;
        this.spawnCooldown = 3000;
    }

    /**
     * Timers move by deltaMillis exactly as passed, so they only reach zero when the caller passes
     * a negative value.
     */
    public final void damage(int deltaMillis) {
        if (this.speed <= 0 && this.recoverTimer <= 0) {
            return;
        }
        // hitSide is set by checkCollision: 1 means the body box was hit; any other value takes
        // the rear path.
        if (this.hitSide == 1) {
            this.speed += deltaMillis;
            if (this.speed <= 0) {
                onLapComplete();
            }
        } else {
            if (rootNode == null) {
                return;
            }
            this.recoverTimer += deltaMillis;
            if (this.recoverTimer <= 0) {
                this.particleEmitter.getSystem().setTranslation(rootNode.getLocalX(), rootNode.getLocalY() - 1024, rootNode.getLocalZ());
                this.particleEmitter.reset();
                this.chassisGroup.addChild(this.particleEmitter.getSystem());
                // Forcing speed to -1 stops the body branch and checkCollision's body test, so
                // onLapComplete runs once on this path.
                if (this.speed > 0) {
                    this.speed = -1;
                    onLapComplete();
                }
                startSoundPlayed = false;
            }
        }
    }

    /**
     * Only runs the scene-graph changes while the chassis is attached. The camera is placed at
     * body plus chassis position and moved up to the chassis's parent.
     */
    private void onLapComplete() {
        SceneGroup origParent;
        if ((origParent = this.chassisGroup.parent) != null) {
            this.chassisGroup.removeChild(this.body);
            this.chassisGroup.removeChild(this.auxGroup);
            this.camera.setTranslation(this.body.getLocalX() + this.chassisGroup.getLocalX(), this.body.getLocalY() + this.chassisGroup.getLocalY(), this.body.getLocalZ() + this.chassisGroup.getLocalZ());
            this.camera.addAngles(0, this.body.getHeading() + this.chassisGroup.getHeading(), 0);
            origParent.addChild(this.camera);
            this.camera.setPlayMode((byte) 1);
        }
        if (this.effects != null) {
            this.effects.getSystem().setTranslation(this.body.getLocalX() + this.chassisGroup.getLocalX(), this.body.getLocalY() + this.chassisGroup.getLocalY(), this.body.getLocalZ() + this.chassisGroup.getLocalZ());
            this.effects.reset();
        }
        // checkpointCounts must have more than index entries; the count for this kart grows by one
        // per call.
        if (this.checkpointCounts != null) {
            int[] checkpointsCrossed = this.checkpointCounts;
            int karteIndex = this.index;
            int offset = karteIndex;
            int value = checkpointsCrossed[karteIndex];
            checkpointsCrossed[offset] = value + 1;
        }
    }

    /**
     * The Y-named body getters supply X, Y and Z here; the range and collision code read the same
     * getters, so the coordinates agree.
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
        return this.chassisGroup;
    }

    public final int getHealth() {
        return this.speed;
    }

    public final boolean isDead() {
        if (this.speed <= 0 && this.recoverTimer <= 0) {
            return true;
        }
        return false;
    }

    public final void setListener(ActorList listener) {
        this.listener = listener;
    }

    public final void setHealth(int speed) {
        this.speed = speed;
    }

    public final void update(int deltaMillis) {
        if (this.effects != null && this.effects.isActive()) {
            this.effects.update(deltaMillis);
        }
        if (this.aiControllers != null && raceActive) {
            // After the race starts, attachment waits 3000 ms. After that, attach is called again
            // on every frame while speed is positive.
            if (this.spawnCooldown > 0) {
                this.spawnCooldown -= deltaMillis;
            } else if (this.speed > 0) {
                for (int i = 0; i < this.aiControllers.length; i++) {
                    this.aiControllers[i].attach(this.auxGroup);
                }
            }
            for (int i = 0; i < this.aiControllers.length; i++) {
                this.aiControllers[i].update(deltaMillis);
                this.aiControllers[i].render();
            }
        }
        if (this.speed > 0) {
            // velocity is in 4096-based fixed point. For example, deltaMillis 50 and velocity.z
            // 4096 move the body 50 units along -z.
            this.body.translate(-(deltaMillis * this.velocity.x >> 12), 0, -(deltaMillis * this.velocity.z >> 12));
            this.auxGroup.setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
            int diffX;
            int diffZ;
            diffX = this.body.getLocalX() - this.wanderX;
            diffZ = this.body.getLocalZ() - this.wanderZ;
            this.targetOffset.setComponents(diffX, 0, diffZ);
            this.targetOffset.normalizeSelf();
            // fixed-point blend, 4096 == 1.0
            int blendFactor = deltaMillis << 3;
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
            // targetOffset is reused as the up vector; up × velocity gives the third axis for
            // orient.
            this.targetOffset.setComponents(0, 4096, 0);
            this.surfaceNormal = this.targetOffset.cross(this.velocity, this.surfaceNormal);
            this.body.setAxes(this.surfaceNormal, this.targetOffset, this.velocity);
            // 90000 is 300 squared. Within 300 units of the wander point, a new one is picked with
            // x in [-2048, 2047] and z in [-1024, 1023].
            if (diffX * diffX + diffZ * diffZ < 90000) {
                this.wanderX = random.nextInt(4096) - 2048;
                this.wanderZ = random.nextInt(2048) - 1024;
            }
        }
        this.animationTime += deltaMillis >> 1;
        if (this.speed >= 0) {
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
            // The hit box shrinks only along the axis with the larger distance to the target. For
            // example, absDz 4096 and rotation Y 1700 give (4096*1000>>12) = 1000, so
            // longitudinalRange becomes baseRange - 1000.
            if (absDz > absDx) {
                this.longitudinalRange = this.baseRange - (((absDz * (this.body.getWorldY() - 700)) >> 12) * 4096 >> 12);
                this.lateralRange = this.baseRange;
            } else {
                this.lateralRange = this.baseRange - (((absDx * (this.body.getWorldY() - 700)) >> 12) * 4096 >> 12);
                this.longitudinalRange = this.baseRange;
            }
        }
        if (rootNode != null && this.recoverTimer >= 0) {
            int dx;
            int dz;
            dx = rootNode.getWorldX() - World.getCameraX();
            dz = rootNode.getWorldZ() - World.getCameraZ();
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
                // Same as the body box, but using the root node with an extra 1024 taken off its Y
                // rotation.
                this.rearLongRange = this.baseRange - (((absDz * ((rootNode.getWorldY() - 1024) - 700)) >> 12) * 4096 >> 12);
                this.rearLateralRange = this.baseRange;
            } else {
                this.rearLateralRange = this.baseRange - (((absDx * ((rootNode.getWorldY() - 1024) - 700)) >> 12) * 4096 >> 12);
                this.rearLongRange = this.baseRange;
            }
            long aiTimer;
            boolean level;
            // Starts at 21000 and counts down only while raceActive. Once it goes negative, at
            // most one actor is spawned if fewer than 4 vehicles exist, and the timer resets to
            // 7000 either way.
            if (this.aiSpawnTimer < 0) {
                Actor newActor;
                // The chassis's parent is cast to FollowerGroup here, so the kart must sit under a FollowerGroup
                // when spawning happens.
                if (World.getEnemies().items.length < 4 && (newActor = ActorFactory.create(-1, 0, 1024, -512, 0, 0, 0, (FollowerGroup) this.chassisGroup.parent, World.getTrackStart())) != null) {
                    World.getEnemies().add(newActor);
                    this.chassisGroup.parent.addChild(newActor.getRoot());
                    this.chassisGroup.parent.addChild(newActor.getEffectsRoot());
                }
                aiTimer = 7000;
            } else {
                aiTimer = this.aiSpawnTimer;
                level = raceActive;
                if (level) {
                    aiTimer -= deltaMillis;
                }
            }
            this.aiSpawnTimer = aiTimer;
            // Consumed once, then cleared.
            if (flashRequested) {
                rootNode.setAnimationRange(200, 32767);
                rootNode.setPlayMode((byte) 1);
                flashRequested = false;
            }
        }
    }

    public final SceneNode getEffectsRoot() {
        if (this.effects != null) {
            return this.effects.getSystem();
        }
        return null;
    }

    public final Effect getWeapon() {
        return null;
    }

    public final void respawn(int param1, int param2, int param3, int param4, int param5, int param6, FollowerGroup group, long timestamp) {
    }

    /**
     * Valid only for slotIndex in [spawnBase, spawnBase + slots.length).
     */
    public final boolean isActive() {
        if (this.slotIndex < World.getTrackStart() || this.slotIndex >= World.getTrackStart() + World.track.length) {
            return false;
        }
        return true;
    }

    /**
     * Bounds are inclusive. The body box is tested first, so it wins when both boxes contain the
     * point. hitSide records which box was hit, and decrementTimers reads it.
     */
    public final boolean isHit(long localX, long localY, long localZ) {
        if (this.speed <= 0 && this.recoverTimer <= 0) {
            return false;
        }
        if (this.speed > 0) {
            int diffX;
            int diffZ;
            diffX = (int)(localX + World.originX - this.body.getWorldX());
            diffZ = (int)(localZ + World.originZ - this.body.getWorldZ());
            if (diffX <= this.lateralRange && diffX >= -this.lateralRange && diffZ <= this.longitudinalRange && diffZ >= -this.longitudinalRange) {
                this.hitSide = 1;
                return true;
            }
        }
        if (rootNode != null && this.recoverTimer > 0) {
            int rearDiffX;
            int rearDiffZ;
            rearDiffX = (int)(localX + World.originX - rootNode.getWorldX());
            rearDiffZ = (int)(localZ + World.originZ - rootNode.getWorldZ());
            if (rearDiffX <= this.rearLateralRange && rearDiffX >= -this.rearLateralRange && rearDiffZ <= this.rearLongRange && rearDiffZ >= -this.rearLongRange) {
                this.hitSide = 2;
                return true;
            }
            return false;
        }
        return false;
    }

    public final int getType() {
        return this.index;
    }

    /**
     * Also resets the static rootNode, random and race flags, which affects every Kart.
     */
    public final void dispose() {
        if (this.body != null) {
            this.body.dispose();
        }
        this.body = null;
        if (this.camera != null) {
            this.camera.dispose();
        }
        this.camera = null;
        if (this.chassisGroup != null) {
            this.chassisGroup.dispose();
        }
        this.chassisGroup = null;
        if (this.auxGroup != null) {
            this.auxGroup.dispose();
        }
        this.auxGroup = null;
        if (rootNode != null) {
            rootNode.dispose();
        }
        rootNode = null;
        if (this.listener != null) {
            this.listener.release();
        }
        this.listener = null;
        if (this.effects != null) {
            this.effects.dispose();
        }
        this.effects = null;
        if (this.aiControllers != null) {
            for (int i = 0; i < this.aiControllers.length; i++) {
                this.aiControllers[i].release();
                this.aiControllers[i] = null;
            }
        }
        this.aiControllers = null;
        this.checkpointCounts = null;
        this.velocity = null;
        this.targetOffset = null;
        this.surfaceNormal = null;
        random = null;
        raceActive = false;
        startSoundPlayed = false;
        flashRequested = false;
    }

    public final int getMaxHealth() {
        return this.initialTimer;
    }

    /**
     * The root node's state is set only if a shared root node exists.
     */
    public static final void startRace() {
        raceActive = true;
        if (rootNode != null) {
            startSoundPlayed = true;
            rootNode.setPlayMode((byte) 1);
        }
    }
}
