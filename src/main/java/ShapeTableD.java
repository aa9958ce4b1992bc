/**
 * Serves a constant Settings data set. The array getters hand out the live arrays, so anything
 * written into one is seen by later callers until releaseArrays nulls them all. flags lists seven
 * entries here, each with a three-value row in velocities and another in angles.
 */
public final class ShapeTableD implements Settings {
    private int baseSpeed = 40;
    private int originX = 0;
    private int originY = 1;
    private int originZ = 0;
    private int stepCount = 1;

    /**
     * Two rows of nine values, although the source wraps them in groups of eight.
     */
    private int[] keyframes = new int[]{
            0, 0, 0, -2048, 4096, 0, 0, 512,
            -512, 4096, 0, 0, 2048, 4096, 0, 0,
            512, -512
    };
    private int[] indices = new int[]{7};
    private int[] offsets = new int[]{0, 0, 0};
    /**
     * Unlike the other shape tables, the middle rotation value is non-zero.
     */
    private int[] rotations = new int[]{0, -2048, 0};
    private int[] scales = new int[]{4915, 4096, 4177};
    private int[] flags = new int[]{10, 7, 7, 7, 7, 7, 3};
    /**
     * Twenty-one values, a triple for each of the seven flags entries.
     */
    private int[] velocities = new int[]{
            550, 1139, 991, -801, -291, 41, 43, -291,
            41, 863, -291, 41, 2698, -291, 41,
            -3024, -291, 41, -369, 700, -729
    };
    private int[] angles = new int[]{
            0, 0, 0, 0, -1024, 0, 0, -1024, 0,
            0, -1024, 0, 0, -1024, 0, 0, -1024,
            0, 0, -2048, 0
    };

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
