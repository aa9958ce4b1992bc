/**
 * A Ship variant that slides along x while alive, wrapping from past 2048 back to -2048,
 * and recomputes its two range values each tick from its distance to the camera. Damage is added
 * to health. The hit that takes health to zero or below swaps in the wreck node or plays mode 1,
 * restarts the explosion emitter at the body's position and counts the kill.
 */
public final class Gunboat extends Ship {
    public Gunboat(SceneNode body, SceneNode wreck, int x, int y, int z, int rx, int ry, int rz, int health, int baseRange, ParticleEmitter explosion, int[] kills, int type, long segment) {
        super(body, wreck, x, y, z, rx, ry, rz, health, baseRange, explosion, kills, type, segment);
    }

    public final void update(int dt) {
        if (this.isDead()) {
            this.listener.remove(this);
            if (this.body.parent != null) {
                this.body.parent.removeChild(this.body);
            }

            if (this.explosion != null && this.explosion.getSystem().parent != null) {
                this.explosion.getSystem().parent.removeChild(this.explosion.getSystem());
            }
        } else {
            // Moves by half the tick delta, so delta 40 moves 20 units.
            this.body.translate(dt >> 1, 0, 0);
            if (this.body.getLocalX() > 2048) {
                this.body.setTranslation(-2048, this.body.getLocalY(), this.body.getLocalZ());
            }
        }

        if (this.explosion != null && this.explosion.isActive()) {
            this.explosion.update(dt);
        }

        int dx = this.body.getWorldX() - World.getCameraX();
        int dz = this.body.getWorldZ() - World.getCameraZ();
        int absDx = dx < 0 ? -dx : dx;
        int absDz = dz < 0 ? -dz : dz;
        if (absDz > absDx) {
            // The axis with the larger camera distance shrinks and the other resets to baseRange.
            // With absDz 4096 and getWorldY 1724, 4096*1024>>12 gives 1024, so rangeZ = baseRange -
            // 1024. The *4096>>12 step leaves a value that does not overflow as it is.
            this.rangeZ = this.baseRange - ((absDz * (this.body.getWorldY() - 700) >> 12) * 4096 >> 12);
            this.rangeX = this.baseRange;
        } else {
            this.rangeX = this.baseRange - ((absDx * (this.body.getWorldY() - 700) >> 12) * 4096 >> 12);
            this.rangeZ = this.baseRange;
        }

    }

    public final void damage(int amount) {
        // Ignores damage once dead, so the death steps below run only once.
        if (this.health <= 0) {
            return;
        }

        this.health += amount;
        if (this.health <= 0) {
            SceneGroup group;
            if ((group = this.body.parent) != null) {
                if (this.wreck != null) {
                    group.removeChild(this.body);
                    group.addChild(this.wreck);
                    this.wreck.setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
                    this.wreck.setPlayMode((byte) 1);
                } else {
                    this.body.setPlayMode((byte) 1);
                }
            }

            if (this.explosion != null) {
                this.explosion.getSystem().setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
                this.explosion.reset();
            }

            if (this.kills != null) {
                // kills must have an entry at type.
                this.kills[this.type]++;
            }

            App.multiKills++;
        }
    }
}
