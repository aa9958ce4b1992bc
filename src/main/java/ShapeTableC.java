/**
 * Provides a fixed Settings data set through getters. Each array getter returns the stored array
 * itself, so anything written through it is shared. Its keyframe table is longer than in the other
 * shape tables, and its flags, velocities and angles describe five entries. releaseArrays nulls
 * every array, while the five scalars remain.
 */
public final class ShapeTableC implements Settings {
    private int baseSpeed = 40;
    private int originX = 0;
    private int originY = 5;
    private int originZ = 0;
    private int stepCount = 5;

    /**
     * Six rows of nine values, one more than stepCount. Across the rows the first value rises from
     * 0 to 4096 and the fourth from -2048 to 2048 in near-equal steps.
     */
    private int[] keyframes = new int[]{
            0, 0, 0, -2048, 4096, 0, 0, 1024, -1024,
            819, 0, 0, -1228, 4096, 0, 0, 1024, -1024,
            1638, 0, 0, -409, 4096, 0, 0, 1024, -1024,
            2457, 0, 0, 409, 4096, 0, 0, 1024, -1024,
            3276, 0, 0, 1228, 4096, 0, 0, 1024, -1024,
            4096, 0, 0, 2048, 4096, 0, 0, 1024, -1024
    };
    private int[] indices = new int[]{2003};
    private int[] offsets = new int[]{1156, 0, -134};
    private int[] rotations = new int[]{0, 0, 0};
    private int[] scales = new int[]{4096, 4096, 4096};
    private int[] flags = new int[]{10, 3, 3, 0, 0};
    /**
     * Fifteen values, three for each of the five flags entries. angles uses the same layout.
     */
    private int[] velocities = new int[]{
            573, 1057, -55, -947, 700, -1575, 487,
            700, -1575, -1131, 75, 104, -498, 75,
            -1389
    };
    private int[] angles = new int[]{
            0, 0, 0, 0, -113, 0, 0, -113, 0,
            0, -3527, 0, 0, -3527, 0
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
