import java.util.Random;

/* A Drawable-based particle system that scatters particles randomly within a
 * jitter cube, grows each particle while its random lifetime runs, and then
 * fades its alpha to zero.*/
public final class ParticleEmitter implements Emitter {
    public Drawable system;
    private int spriteSize;
    private int lifeSpan;
    private int lifeSpread;
    private int jitter;
    private int[] lifetimes;


    public ParticleEmitter(int count, Resource texture, int textureSize, int u0, int v0,
                           int u1, int v1, int spriteSize, int lifeSpan, int lifeSpread) {
        // Jitter defaults to half of spriteSize.
        this(count, texture, textureSize, u0, v0, u1, v1, spriteSize, lifeSpan, lifeSpread, spriteSize >> 1);
    }


    public ParticleEmitter(int count, Resource texture, int textureSize, int u0, int v0,
                           int u1, int v1, int spriteSize,
                           int lifeSpan, int lifeSpread, int jitter) {
        this.spriteSize = spriteSize;
        this.lifeSpan = lifeSpan;
        this.lifeSpread = lifeSpread;
        this.jitter = jitter;
        // One lifetime per particle, since primitive is the particle count.
        lifetimes = new int[count];
        system = Drawable.create(textureSize, u0, v0, u1, v1, spriteSize, count, (byte) 2);
        system.setTexture(texture);
        PointSpriteGroup particles = (PointSpriteGroup) system;
        int[] positions = particles.positions;
        int[] sizes = particles.getSizes();
        Random random = new Random();
        for (int index = 0; index < count; index++) {
            // Random.nextInt() needs jitter and lifeSpread above zero. Offsets are centred, so
            // jitter 10 gives -5..4.
            positions[3 * index] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 1] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 2] = random.nextInt(jitter) - (jitter >> 1);
            sizes[index] = 0;
            // Each lifetime is lifeSpan plus or minus lifeSpread/2. lifeSpan 1000 with lifeSpread
            // 200 gives 900..1099.
            lifetimes[index] = random.nextInt(lifeSpread) - (lifeSpread >> 1) + lifeSpan;
        }
        // The emitter stays inactive until reset().
        system.visible = false;
    }


    public final Drawable getSystem() {
        return system;
    }


    public final void reset() {
        PointSpriteGroup particles = (PointSpriteGroup) system;
        int[] positions = particles.positions;
        int[] sizes = particles.getSizes();
        int[] colors = particles.colors;
        Random random = new Random();
        for (int index = 0; index < sizes.length; index++) {
            positions[3 * index] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 1] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 2] = random.nextInt(jitter) - (jitter >> 1);
            sizes[index] = 0;
            colors[index] = -1; // fully opaque white
            lifetimes[index] = random.nextInt(lifeSpread) - (lifeSpread >> 1) + lifeSpan;
        }
        system.visible = true;
    }


    public final void update(int delta) {
        int[] sizes = ((PointSpriteGroup) system).getSizes();
        int[] colors = ((PointSpriteGroup) system).colors;
        // lifeSpan must not be zero. With integer division, delta 16, spriteSize 100 and lifeSpan 1000
        // give a step of 1.
        int step = delta * spriteSize / lifeSpan;
        // visible ends true only if some particle is still growing or still visible.
        system.visible = false;
        for (int index = 0; index < sizes.length; index++) {
            // Particle still alive: grow its size
            if (lifetimes[index] > 0 && lifetimes[index] < lifeSpan) {
                sizes[index] += step;
                system.visible = true;
            } else if (lifetimes[index] > -1024) {
                // Fade particle by reducing alpha over time
                // Outside the growing window and above -1024, alpha drops by delta/4 per update, so
                // 255 reaches 0 after about 1020 of delta.
                int alpha = (colors[index] >> 24 & 255) - (delta >> 2);
                if (alpha < 0) {
                    alpha = 0;
                } else {
                    system.visible = true;
                }
                colors[index] = alpha << 24 | 0xFFFFFF;
            } else {
                // Past -1024 the size is held at 0.
                sizes[index] = 0;
            }
            lifetimes[index] -= delta;
        }
    }


    public final boolean isActive() {
        return system.visible;
    }


    public final void dispose() {
        if (system != null) {
            system.dispose();
        }
        system = null;
        lifetimes = null;
    }
}
