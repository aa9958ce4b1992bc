/**
 * Supplies a constant Settings data set of five scalars and eight int arrays. The getters return
 * the stored arrays themselves rather than copies. Its keyframes, scales and flags hold the same
 * values as ShapeTableA's, but it differs in stepCount, its single index and its velocities. After
 * releaseArrays every array getter returns null, while the scalar getters are unaffected.
 */
public final class ShapeTableB implements Settings {
    private int baseSpeed = 40;
    private int originX = 0;
    private int originY = 13;
    private int originZ = 0;
    private int stepCount = 4;

    private int[] keyframes = new int[]{
            0, 0, 0, -2048, 4096, 0, 0, 512, -512,
            4096, 0, 0, 2048, 4096, 0, 0, 511, -512
    };
    private int[] indices = new int[]{39};
    private int[] offsets = new int[]{0, 0, 0};
    private int[] rotations = new int[]{0, 0, 0};
    private int[] scales = new int[]{4915, 4096, 4177};
    private int[] flags = new int[]{8};
    /**
     * Three values for the single flags entry.
     */
    private int[] velocities = new int[]{512, -1024, -2048};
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

    /**
     * Only assigns null, so a second call changes nothing. Array getters return null afterwards.
     */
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
