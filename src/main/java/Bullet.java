/**
 * An actor with a fixed placement, optionally paired with a particle emitter, that triggers a game
 * event when it is removed. moveBy tests whether a camera-relative point falls within radius of
 * the body. applyDamage acts only on the value -1000000: it detaches the body, runs the effect
 * chosen by kind and starts the emitter. update keeps ticking the emitter after removal and
 * reports the actor removed to its listener only once the emitter stops. drawFrame places and
 * revives the same instance so it can be reused.
 */
public final class Bullet implements Actor {
    public SceneNode body;
    private int radius;
    public ActorList listener;
    public ParticleEmitter linkedBody;
    private long spawnTime;
    /**
     * Set once applyDamage has acted. It blocks a second trigger and makes moveBy return false.
     */
    private boolean removed;
    private byte kind;

    public Bullet(SceneNode body, int x, int y, int z, int scaleX, int scaleY, int scaleZ, int radius, ParticleEmitter linkedBody, byte kind, long spawnTime) {
        this.body = body;
        this.body.setTranslation(x, y, z);
        this.body.setAngles(scaleX, scaleY, scaleZ);
        // drawFrame repeats these same three setup steps, so the two must be kept in step.
        this.body.setPlayMode((byte) 2);
        this.radius = radius;
        this.linkedBody = linkedBody;
        // The emitter's node gets the same three values, so its effect starts where the body is.
        if (linkedBody != null) {
            linkedBody.getSystem().setTranslation(x, y, z);
        }

        this.kind = kind;
        this.spawnTime = spawnTime;
        this.removed = false;
    }

    public final void damage(int amount) {
        SceneGroup group;
        // Only this exact amount does anything and any other value is ignored. The removed flag
        // limits the trigger to once until drawFrame revives the bullet.
        if (amount == -1000000 && !this.removed) {
            // The kind-specific effects run only while the body is still attached to a group.
            if ((group = this.body.parent) != null) {
                group.removeChild(this.body);
                if (this.kind == 1) {
                    // Each trigger advances the shared stage by one, from 0 up to 4, and sets the
                    // scene mode to the new stage. At stage 4 or above nothing changes.
                    switch (((Effect) World.getEffectState()).stage) {
                        case 0:
                            ((Effect) World.getEffectState()).stage = 1;
                            ((GameScene) App.scenes[2]).setMode((byte) 1);
                            break;
                        case 1:
                            ((Effect) World.getEffectState()).stage = 2;
                            ((GameScene) App.scenes[2]).setMode((byte) 2);
                            break;
                        case 2:
                            ((Effect) World.getEffectState()).stage = 3;
                            ((GameScene) App.scenes[2]).setMode((byte) 3);
                            break;
                        case 3:
                            ((Effect) World.getEffectState()).stage = 4;
                            ((GameScene) App.scenes[2]).setMode((byte) 4);
                    }
                } else if (this.kind == 2) {
                    // With healthRestore 100, health 10 gives 100 > 90, so damage(80) is
                    // called. Health 30 gives 100 > 110, which is false, so health is set straight
                    // to 100.
                    if (World.getPilot().maxHealth > World.getPilot().getHealth() + 80) {
                        World.getPilot().applyDamage(80);
                    } else {
                        World.getPilot().setHealth(World.getPilot().maxHealth);
                    }

                    ((GameScene) App.scenes[2]).setMode((byte) 5);
                } else if (this.kind == 3) {
                    ((ShipController) World.view).enableEffects();
                    ((GameScene) App.scenes[2]).setMode((byte) 6);
                } else if (this.kind == 4) {
                    ((GameScene) App.scenes[2]).setMode((byte) 7);
                }
            }

            if (this.linkedBody != null) {
                // Moves the emitter to the body's current placement before restarting it.
                this.linkedBody.getSystem().setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
                this.linkedBody.reset();
            }

            this.removed = true;
        }

    }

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
        return this.body;
    }

    public final int getHealth() {
        return 10;
    }

    public final boolean isDead() {
        // A removed bullet counts as alive while its emitter is active, which lets the effect play
        // out before update reports it gone.
        return this.removed && (this.linkedBody == null || !this.linkedBody.isActive()) ? true : false;
    }

    public final void setListener(ActorList listener) {
        this.listener = listener;
    }

    public final void setHealth(int lives) {
    }

    public final void update(int delta) {
        if (this.isDead()) {
            // listener must have been set through attach before this point.
            this.listener.remove(this);
            if (this.body.parent != null) {
                this.body.parent.removeChild(this.body);
            }

            if (this.linkedBody != null && this.linkedBody.getSystem().parent != null) {
                this.linkedBody.getSystem().parent.removeChild(this.linkedBody.getSystem());
            }
        }

        // Runs even after removal. Without it the emitter would stay active and isDead would never
        // become true.
        if (this.linkedBody != null && this.linkedBody.isActive()) {
            this.linkedBody.update(delta);
        }

    }

    public final SceneNode getEffectsRoot() {
        return this.linkedBody != null ? this.linkedBody.getSystem() : null;
    }

    public final Effect getWeapon() {
        return null;
    }

    /**
     * Repeats the constructor's placement, detaches body and emitter from any parent and clears
     * removed. Nothing here reattaches the nodes.
     */
    public final void respawn(int x, int y, int z, int scaleX, int scaleY, int scaleZ, FollowerGroup spawnInfo, long spawnTime) {
        this.body.setTranslation(x, y, z);
        this.body.setAngles(scaleX, scaleY, scaleZ);
        this.body.setPlayMode((byte) 2);
        if (this.linkedBody != null) {
            this.linkedBody.getSystem().setTranslation(x, y, z);
        }

        if (this.body.parent != null) {
            this.body.parent.removeChild(this.body);
        }

        if (this.linkedBody != null && this.linkedBody.getSystem().parent != null) {
            this.linkedBody.getSystem().parent.removeChild(this.linkedBody.getSystem());
        }

        this.spawnTime = spawnTime;
        this.removed = false;
    }

    public final boolean isActive() {
        // True for a window of tracks.length ticks starting at the current time. With time 100 and
        // 8 tracks, spawnTime 100 to 107 qualifies.
        return this.spawnTime >= World.getTrackStart() && this.spawnTime < World.getTrackStart() + (long) World.track.length;
    }

    public final boolean isHit(long x, long y, long z) {
        if (this.removed) {
            return false;
        } else {
            // Tests a square of half-width radius on two axes, and the y argument is not used.
            // With radius 50, originX 0, x 1000 and getWorldX 980, dx is 20, which is inside.
            int dx = (int) (((long) World.originX + x) - (long) this.body.getWorldX());
            int dz = (int) (((long) World.originZ + z) - (long) this.body.getWorldZ());
            return dx <= this.radius && dx >= -this.radius && dz <= this.radius && dz >= -this.radius;
        }
    }

    public final int getMaxHealth() {
        return 0;
    }

    public final int getType() {
        return 10;
    }

    /**
     * Disposes the owned body and emitter, releases the listener, then nulls all three. update
     * must not run afterwards.
     */
    public final void dispose() {
        if (this.body != null) {
            this.body.dispose();
        }

        this.body = null;
        if (this.listener != null) {
            this.listener.release();
        }

        this.listener = null;
        if (this.linkedBody != null) {
            this.linkedBody.dispose();
        }

        this.linkedBody = null;
    }
}
