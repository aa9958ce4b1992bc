/**
 * Same layout as TuningTableA with other values. Getters return the live arrays, and null after
 * releaseArrays.
 */
public final class TuningTableB implements Settings
{
    private int sampleCount = 40;
    private int startIndex = 0;
    private int loopCount = 5;
    private int phase = 0;
    private int mode = 5;
    /**
     * 54 values make eighteen triples, in groups of three where each third triple is 0, 1024,
     * -1024.
     */
    private int[] keyframes = {0, 0, 0,
                               -2048, 0x1000, 0,
                               0, 1024, -1024,
                               827, 0, 114,
                               -1228, 0x1000, 0,
                               0, 1024, -1024,
                               1665, 0, 291,
                               -409, 0x1000, 0,
                               0, 1024, -1024,
                               2484, 0, 291,
                               409, 0x1000, 0,
                               0, 1024, -1024,
                               3322, 0, 114,
                               1228, 0x1000, 0,
                               0, 1024, -1024,
                               4149, 0, 0,
                               2048, 0x1000, 0,
                               0, 1024, -1024};
    private int[] flags = {2001};
    private int[] rotations = {1172, 0, -529};
    private int[] offsets = {0x1000, -3072, 0};
    private int[] scales = {0x1000, 0x1000, 0x1000};
    /**
     * The two weights match the two xyz triples in points and in biases. Keep these lengths in
     * step.
     */
    private int[] weights = {10, 2};
    private int[] points = {0, 1057, -558, 2013, 217, -359};
    private int[] biases = {0, 0, 0,
                            0, -3982, 0};

    public final int getMode() { return mode; }
    public final int getPhase() { return phase; }
    public final int getStartIndex() { return startIndex; }
    public final int getLoopCount() { return loopCount; }
    public final int getSampleCount() { return sampleCount; }
    public final int[] getKeyframes() { return keyframes; }
    public final int[] getFlags() { return flags; }
    public final int[] getWeights() { return weights; }
    public final int[] getBiases() { return biases; }
    public final int[] getPoints() { return points; }
    public final int[] getOffsets() { return offsets; }
    public final int[] getScales() { return scales; }
    public final int[] getRotations() { return rotations; }

    public final void releaseArrays()
    {
        keyframes = null;
        flags = null;
        rotations = null;
        offsets = null;
        scales = null;
        weights = null;
        points = null;
        biases = null;
    }
}
