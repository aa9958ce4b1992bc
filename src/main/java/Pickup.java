/**
 * The power-up pickup (type 10): a body with a fixed placement, optionally paired with an explosion
 * emitter, that applies its power-up when collected. isHit tests whether a camera-relative point
 * falls within radius of the body. damage acts only on the value -1000000: it detaches the body,
 * applies the power-up chosen by kind and starts the emitter. update keeps ticking the emitter
 * after removal and removes the actor from its listener only once the emitter stops. respawn
 * places and revives the same instance so it can be reused.
 */
public final class Pickup implements Actor {
    public SceneNode body;
    private int radius;
    public ActorList listener;
    public ParticleEmitter explosion;
    private long segment;
    /**
     * Set once damage has acted. It blocks a second trigger and makes isHit return false.
     */
    private boolean removed;
    private byte kind;

    public Pickup(SceneNode body, int x, int y, int z, int rx, int ry, int rz, int radius, ParticleEmitter explosion, byte kind, long segment) {
        this.body = body;
        this.body.setTranslation(x, y, z);
        this.body.setAngles(rx, ry, rz);
        // respawn repeats these same three setup steps, so the two must be kept in step.
        this.body.setPlayMode((byte) 2);
        this.radius = radius;
        this.explosion = explosion;
        // The emitter's node gets the same position, so its effect starts where the body is.
        if (explosion != null) {
            explosion.getSystem().setTranslation(x, y, z);
        }

        this.kind = kind;
        this.segment = segment;
        this.removed = false;
    }

    public final void damage(int amount) {
        SceneGroup group;
        // Only this exact amount does anything and any other value is ignored. The removed flag
        // limits the trigger to once until respawn revives the pickup.
        if (amount == -1000000 && !this.removed) {
            // The kind-specific effects run only while the body is still attached to a group.
            if ((group = this.body.parent) != null) {
                group.removeChild(this.body);
                if (this.kind == 1) {
                    // Each trigger advances the player gun's stage by one, from 0 up to 4, and sets
                    // the scene mode to the new stage. At stage 4 or above nothing changes.
                    switch (World.getPlayerGun().stage) {
                        case 0:
                            World.getPlayerGun().stage = 1;
                            ((GameScene) App.scenes[2]).setMode((byte) 1);
                            break;
                        case 1:
                            World.getPlayerGun().stage = 2;
                            ((GameScene) App.scenes[2]).setMode((byte) 2);
                            break;
                        case 2:
                            World.getPlayerGun().stage = 3;
                            ((GameScene) App.scenes[2]).setMode((byte) 3);
                            break;
                        case 3:
                            World.getPlayerGun().stage = 4;
                            ((GameScene) App.scenes[2]).setMode((byte) 4);
                    }
                } else if (this.kind == 2) {
                    // With maxHealth 400, health 300 gives 400 > 380, so applyDamage(80) is
                    // called. Health 330 gives 400 > 410, which is false, so health is set straight
                    // to 400.
                    if (World.getPilot().maxHealth > World.getPilot().getHealth() + 80) {
                        World.getPilot().applyDamage(80);
                    } else {
                        World.getPilot().setHealth(World.getPilot().maxHealth);
                    }

                    ((GameScene) App.scenes[2]).setMode((byte) 5);
                } else if (this.kind == 3) {
                    World.view.enableShield();
                    ((GameScene) App.scenes[2]).setMode((byte) 6);
                } else if (this.kind == 4) {
                    ((GameScene) App.scenes[2]).setMode((byte) 7);
                }
            }

            if (this.explosion != null) {
                // Moves the emitter to the body's current placement before restarting it.
                this.explosion.getSystem().setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
                this.explosion.reset();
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
        // A removed pickup counts as alive while its emitter is active, which lets the effect play
        // out before update reports it gone.
        return this.removed && (this.explosion == null || !this.explosion.isActive()) ? true : false;
    }

    public final void setListener(ActorList listener) {
        this.listener = listener;
    }

    public final void setHealth(int health) {
    }

    public final void update(int dt) {
        if (this.isDead()) {
            // listener must have been set through setListener before this point.
            this.listener.remove(this);
            if (this.body.parent != null) {
                this.body.parent.removeChild(this.body);
            }

            if (this.explosion != null && this.explosion.getSystem().parent != null) {
                this.explosion.getSystem().parent.removeChild(this.explosion.getSystem());
            }
        }

        // Runs even after removal. Without it the emitter would stay active and isDead would never
        // become true.
        if (this.explosion != null && this.explosion.isActive()) {
            this.explosion.update(dt);
        }

    }

    public final SceneNode getEffectsRoot() {
        return this.explosion != null ? this.explosion.getSystem() : null;
    }

    public final Gun getWeapon() {
        return null;
    }

    /**
     * Repeats the constructor's placement, detaches body and emitter from any parent and clears
     * removed. Nothing here reattaches the nodes.
     */
    public final void respawn(int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment) {
        this.body.setTranslation(x, y, z);
        this.body.setAngles(rx, ry, rz);
        this.body.setPlayMode((byte) 2);
        if (this.explosion != null) {
            this.explosion.getSystem().setTranslation(x, y, z);
        }

        if (this.body.parent != null) {
            this.body.parent.removeChild(this.body);
        }

        if (this.explosion != null && this.explosion.getSystem().parent != null) {
            this.explosion.getSystem().parent.removeChild(this.explosion.getSystem());
        }

        this.segment = segment;
        this.removed = false;
    }

    public final boolean isActive() {
        // True while segment lies in the track window of track.length segments from the track
        // start. With start 100 and 7 segments, segment 100 to 106 qualifies.
        return this.segment >= World.getTrackStart() && this.segment < World.getTrackStart() + World.track.length;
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
        if (this.explosion != null) {
            this.explosion.dispose();
        }

        this.explosion = null;
    }
}
