/**
 * Holds one fixed set of integer tables and five scalar values, handed out through the Settings
 * getters. Every array getter returns the stored field itself, not a copy, so a caller that writes
 * into one changes it for every later reader. releaseArrays nulls all eight arrays while the
 * scalar getters keep returning their values, so the arrays must be read before it runs.
 */
public final class ShapeTableA implements Settings {
    private int baseSpeed = 40;
    private int originX = 0;
    private int originY = 13;
    private int originZ = 0;
    private int stepCount = 1;

    /**
     * Two rows of nine values.
     */
    private int[] keyframes = new int[]{
            0, 0, 0, -2048, 4096, 0, 0, 512, -512,
            4096, 0, 0, 2048, 4096, 0, 0, 511, -512
    };
    private int[] indices = new int[]{8};
    private int[] offsets = new int[]{0, 0, 0};
    private int[] rotations = new int[]{0, 0, 0};
    private int[] scales = new int[]{4915, 4096, 4177};
    private int[] flags = new int[]{8};
    /**
     * Holds three values for each entry in flags, here one entry and so three values; angles
     * follows the same count.
     */
    private int[] velocities = new int[]{0, 933, -1024};
    private int[] angles = new int[]{0, 0, 0};

    public final int getMode() {
        return this.stepCount;
    }

    public final int getPhase() {
        return this.originZ;
    }

    public final int getStartIndex() {
        return this.originX;
    }

    public final int getLoopCount() {
        return this.originY;
    }

    public final int getSampleCount() {
        return this.baseSpeed;
    }

    public final int[] getKeyframes() {
        return this.keyframes;
    }

    public final int[] getFlags() {
        return this.indices;
    }

    public final int[] getWeights() {
        return this.flags;
    }

    public final int[] getBiases() {
        return this.angles;
    }

    public final int[] getPoints() {
        return this.velocities;
    }

    public final int[] getOffsets() {
        return this.rotations;
    }

    public final int[] getScales() {
        return this.scales;
    }

    public final int[] getRotations() {
        return this.offsets;
    }

    public final void releaseArrays() {
        this.keyframes = null;
        this.indices = null;
        this.offsets = null;
        this.rotations = null;
        this.scales = null;
        this.flags = null;
        this.velocities = null;
        this.angles = null;
    }
}
