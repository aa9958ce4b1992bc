import java.util.Random;

// Continuous trail renderer that emits particles behind a moving point.
public final class TrailRenderer {
    private Drawable trailSystem;
    private int writeIndex;
    private int[] growth;
    private boolean segmentDrawn;
    private boolean active;
    private int oldestIndex;
    private long[] trailPoints;


    public TrailRenderer() {
        // 15 particles. trailPoints holds three coordinates for each (45) and growth holds
        // one size step for each.
        trailSystem = Drawable.create(128, 47, 0, 95, 47, 200, 15, (byte) 1);
        trailSystem.renderMode = 1;
        trailSystem.setTexture(AssetLoader.loadTexture(2));
        writeIndex = 0;
        growth = new int[15];
        Random random = new Random();
        for (int index = 0; index < growth.length; index++) {
            growth[index] = random.nextInt(20) + 5;
        }
        trailPoints = new long[45];
        for (int index = 0; index < trailPoints.length; index++) {
            // Short.MAX_VALUE fills every slot that holds no recorded point.
            trailPoints[index] = Short.MAX_VALUE;
        }
        segmentDrawn = true;
        active = false;
    }


    // Record a new position in the ring buffer (x, y, z).
    public final void addPoint(long x, long y, long z) {
        trailPoints[writeIndex] = x;
        trailPoints[writeIndex + 1] = y;
        trailPoints[writeIndex + 2] = z;
        writeIndex += 3;
        if (writeIndex >= trailPoints.length) {
            writeIndex = 0;
        }
        active = true;
        segmentDrawn = false;
        // After a write, writeIndex is the oldest slot. flush() compares against oldestIndex to
        // stop once every slot has been dropped.
        oldestIndex = writeIndex;
    }


    /**
     * Rebuilds particle positions, sizes and alpha from the ring buffer. It does nothing until
     * addPoint() has been called.
     */
    public final void flush() {
        if (!active) {
            return;
        }
        int[] positions;
        int index;
        int[] sizes;
        int[] colors;
        int alpha;
        int i;
        positions = ((PointSpriteGroup) trailSystem).positions;

        index = 0;
        while (index < positions.length) {
            // Stored x and z are offset by World.originX and World.originZ, while y is used
            // unchanged.
            positions[index] = (int) (trailPoints[index] + World.originX);
            positions[index + 1] = (int) trailPoints[index + 1];
            positions[index + 2] = (int) (trailPoints[index + 2] + World.originZ);
            index += 3;
        }

        // The slot at the write index restarts at size 200; every particle's size
        // then grows by its own random step (5-24).
        sizes = ((PointSpriteGroup) trailSystem).getSizes();
        sizes[writeIndex / 3] = 200;
        index = 0;
        while (index < sizes.length) {
            sizes[index] += growth[index];
            ++index;
        }

        // Alpha ramps up from 0 at the oldest point toward 255 at the newest
        colors = ((PointSpriteGroup) trailSystem).colors;
        // With 15 particles, alpha runs 0, 17, 34 … 238 from the oldest slot to the newest.
        index = writeIndex / 3;
        i = 0;
        while (i < colors.length) {
            alpha = 255 * i / colors.length;
            colors[index] = alpha << 24 | 0xFFFFFF;
            ++index;
            if (index >= colors.length) {
                index = 0;
            }
            ++i;
        }

        App.renderContext.drawNode(trailSystem);

        if (segmentDrawn) {
            // No new point since the last flush: drop the oldest point so the tail catches up.
            trailPoints[writeIndex] = Short.MAX_VALUE;
            trailPoints[writeIndex + 1] = Short.MAX_VALUE;
            trailPoints[writeIndex + 2] = Short.MAX_VALUE;
            writeIndex += 3;
            if (writeIndex >= trailPoints.length) {
                writeIndex = 0;
            }
            // After 15 flushes with no new point every slot holds Short.MAX_VALUE, and flushing stops until
            // addPoint().
            if (writeIndex == oldestIndex) {
                active = false;
            }
        }

        segmentDrawn = true;
    }
}
