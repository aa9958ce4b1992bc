/**
 * Canyon boss approach tile canyon_boss02 (type 4 to 13) with the boss mark, written in the layout of its neighbours.
 */
public final class TuningTableF implements Settings
{
    private int sampleCount = 40;
    private int startIndex = 0;
    private int loopCount = 13;
    private int phase = 0;
    private int mode = 4;
    private int[] keyframes = {0, 0, 0,
                               -2048, 0x1000, 0,
                               0, 512, -512,
                               0x1000, 0, 0,
                               2048, 0x1000, 0,
                               0, 511, -512};
    private int[] flags = {40};
    private int[] rotations = {0, 0, 0};
    private int[] offsets = {0, 0, 0};
    private int[] scales = {4915, 0x1000, 0x1051};
    private int[] weights = {8};
    private int[] points = {0, -1024, -2048};
    private int[] biases = {0, 0, 0};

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
