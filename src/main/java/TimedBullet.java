/**
 * A Ship variant that slides along one axis while alive, wrapping from past 2048 back to -2048,
 * and recomputes its two range values each tick from its distance to the camera. Damage is added
 * to health. The hit that takes health to zero or below swaps in the mirror node or plays state 1,
 * restarts the weapon emitter at the body's position and counts the kill.
 */
public final class TimedBullet extends Ship {
    public TimedBullet(SceneNode body, SceneNode mirror, int x, int y, int z, int scaleX, int scaleY, int scaleZ, int health, int range, ParticleEmitter weapon, int[] kills, int typeIndex, long spawnTime) {
        super(body, mirror, x, y, z, scaleX, scaleY, scaleZ, health, range, weapon, kills, typeIndex, spawnTime);
    }

    public final void update(int delta) {
        if (this.isDead()) {
            this.listener.remove(this);
            if (this.body.parent != null) {
                this.body.parent.removeChild(this.body);
            }

            if (this.weapon != null && this.weapon.getSystem().parent != null) {
                this.weapon.getSystem().parent.removeChild(this.weapon.getSystem());
            }
        } else {
            // Moves by half the tick delta, so delta 40 moves 20 units.
            this.body.translate(delta >> 1, 0, 0);
            if (this.body.getLocalX() > 2048) {
                this.body.setTranslation(-2048, this.body.getLocalY(), this.body.getLocalZ());
            }
        }

        if (this.weapon != null && this.weapon.isActive()) {
            this.weapon.update(delta);
        }

        // Mended: these read the camera's y as its x and its x as its z.
        int dx = this.body.getWorldX() - World.getCameraX();
        int dz = this.body.getWorldZ() - World.getCameraZ();
        int absDx = dx < 0 ? -dx : dx;
        int absDz = dz < 0 ? -dz : dz;
        if (absDz > absDx) {
            // The axis with the larger camera distance shrinks and the other resets to baseY. With
            // absDz 4096 and getWorldY 1724, 4096*1024>>12 gives 1024, so rangeY = baseY -
            // 1024. The *4096>>12 step leaves a value that does not overflow as it is.
            this.rangeY = this.baseY - ((absDz * (this.body.getWorldY() - 700) >> 12) * 4096 >> 12);
            this.rangeX = this.baseY;
        } else {
            this.rangeX = this.baseY - ((absDx * (this.body.getWorldY() - 700) >> 12) * 4096 >> 12);
            this.rangeY = this.baseY;
        }

    }

    // Mended: this was named applyDamage, so it did not override Ship.damage and never ran.
    public final void damage(int amount) {
        // Ignores damage once dead, so the death steps below run only once.
        if (this.health <= 0) {
            return;
        }

        this.health += amount;
        if (this.health <= 0) {
            SceneGroup group;
            if ((group = this.body.parent) != null) {
                if (this.mirror != null) {
                    group.removeChild(this.body);
                    group.addChild(this.mirror);
                    this.mirror.setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
                    this.mirror.setPlayMode((byte) 1);
                } else {
                    this.body.setPlayMode((byte) 1);
                }
            }

            if (this.weapon != null) {
                this.weapon.getSystem().setTranslation(this.body.getLocalX(), this.body.getLocalY(), this.body.getLocalZ());
                this.weapon.reset();
            }

            if (this.kills != null) {
                // kills must have an entry at typeIndex.
                this.kills[this.typeIndex]++;
            }

            App.multiKills++;
        }
    }
}
