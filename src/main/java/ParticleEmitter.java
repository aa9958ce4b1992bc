import java.util.Random;

/* A Drawable-based particle system that scatters particles randomly within a
 * jitter cube, ages each particle while its random lifetime runs, and then
 * fades its alpha to zero.*/
public final class ParticleEmitter implements Emitter {
    public Drawable system;
    private int drift;
    private int lifeSpan;
    private int spawnRange;
    private int jitter;
    private int[] lifetimes;


    public ParticleEmitter(int primitive, Resource texture, int r, int g, int b,
                           int maxTranslation, int maxVertices, int drift, int lifeSpan, int spawnRange) {
        // Jitter defaults to half of drift.
        this(primitive, texture, r, g, b, maxTranslation, maxVertices, drift, lifeSpan, spawnRange, drift >> 1);
    }


    public ParticleEmitter(int primitive, Resource texture, int r, int g, int b,
                           int maxTranslation, int maxVertices, int drift,
                           int lifeSpan, int spawnRange, int jitter) {
        this.drift = drift;
        this.lifeSpan = lifeSpan;
        this.spawnRange = spawnRange;
        this.jitter = jitter;
        // One lifetime per particle, since primitive is the particle count.
        lifetimes = new int[primitive];
        system = Drawable.create(r, g, b, maxTranslation, maxVertices, drift, primitive, (byte) 2);
        system.setTexture(texture);
        PointSpriteGroup particles;
        int[] positions = (particles = (PointSpriteGroup) system).positions;
        int[] ages = particles.getSizes();
        Random random = new Random();
        for (int index = 0; index < primitive; index++) {
            // Random.nextInt() needs jitter and spawnRange above zero. Offsets are centred, so
            // jitter 10 gives -5..4.
            positions[3 * index] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 1] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 2] = random.nextInt(jitter) - (jitter >> 1);
            ages[index] = 0;
            // Each lifetime is lifeSpan plus or minus spawnRange/2. lifeSpan 1000 with spawnRange
            // 200 gives 900..1099.
            lifetimes[index] = random.nextInt(spawnRange) - (spawnRange >> 1) + lifeSpan;
        }
        // The emitter stays inactive until reset().
        system.visible = false;
    }


    public final Drawable getSystem() {
        return system;
    }


    public final void reset() {
        PointSpriteGroup particles;
        int[] positions = (particles = (PointSpriteGroup) system).positions;
        int[] ages = particles.getSizes();
        int[] colors = particles.colors;
        Random random = new Random();
        for (int index = 0; index < ages.length; index++) {
            positions[3 * index] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 1] = random.nextInt(jitter) - (jitter >> 1);
            positions[3 * index + 2] = random.nextInt(jitter) - (jitter >> 1);
            ages[index] = 0;
            colors[index] = -1; // fully opaque white
            lifetimes[index] = random.nextInt(spawnRange) - (spawnRange >> 1) + lifeSpan;
        }
        system.visible = true;
    }


    public final void update(int delta) {
        int[] ages = ((PointSpriteGroup) system).getSizes();
        int[] colors = ((PointSpriteGroup) system).colors;
        // lifeSpan must not be zero. With integer division, delta 16, drift 100 and lifeSpan 1000
        // give a step of 1.
        int step = delta * drift / lifeSpan;
        // active ends true only if some particle is still aging or still visible.
        system.visible = false;
        for (int index = 0; index < ages.length; index++) {
            // Particle still alive: advance its age
            if (lifetimes[index] > 0 && lifetimes[index] < lifeSpan) {
                ages[index] += step;
                system.visible = true;
            } else if (lifetimes[index] > -1024) {
                // Fade particle by reducing alpha over time
                int alpha;
                // Outside the aging window and above -1024, alpha drops by delta/4 per update, so
                // 255 reaches 0 after about 1020 of delta.
                if ((alpha = (colors[index] >> 24 & 255) - (delta >> 2)) < 0) {
                    alpha = 0;
                } else {
                    system.visible = true;
                }
                colors[index] = alpha << 24 | 0xFFFFFF;
            } else {
                // Past -1024 the age is held at 0.
                ages[index] = 0;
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
