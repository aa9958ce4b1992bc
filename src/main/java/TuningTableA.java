/**
 * Fixed tuning data served through Settings. Getters hand out the arrays themselves, so caller
 * changes persist, and after releaseArrays they return null.
 */
public final class TuningTableA implements Settings
{
    private int sampleCount = 40;
    private int startIndex = 0;
    private int loopCount = 1;
    private int phase = 0;
    private int mode = 1;
    /**
     * Read as triples: 18 values make six.
     */
    private int[] keyframes = {0, 0, 0,
                               -2048, 0x1000, 0,
                               0, 512, -512,
                               0x1000, 0, 0,
                               2048, 0x1000, 0,
                               0, 512, -512};
    private int[] flags = {5};
    private int[] rotations = {0, 0, 0};
    private int[] offsets = {0, -2048, 0};
    private int[] scales = {4915, 0x1000, 0x1051};
    /**
     * One weight per point: five weights, and five xyz triples in points and in biases. Keep the
     * three lengths in step.
     */
    private int[] weights = {1, 1, 10, 3, 3};
    private int[] points = {-888, -948, 245,
                            911, -948, 1194,
                            -961, 1139, 814,
                            268, 700, -484,
                            -1137, 700, -484};
    private int[] biases = {0, 0, 0,
                            0, 0, 0,
                            0, 0, 0,
                            0, -2048, 0,
                            0, -2048, 0};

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
