/**
 * Canyon tile canyon01 (jungle to canyon, type 1 to 4): no table for it survives, so this one is written in the layout of its neighbours.
 */
public final class TuningTableC implements Settings
{
    private int sampleCount = 40;
    private int startIndex = 0;
    private int loopCount = 4;
    private int phase = 0;
    private int mode = 1;
    private int[] keyframes = {0, 0, 0,
                               -2048, 0x1000, 0,
                               0, 512, -512,
                               0x1000, 0, 0,
                               2048, 0x1000, 0,
                               0, 511, -512};
    private int[] flags = {22};
    private int[] rotations = {0, 0, 0};
    private int[] offsets = {0, 0, 0};
    private int[] scales = {4915, 0x1000, 0x1051};
    private int[] weights = {1, 10, 3};
    private int[] points = {65, -967, -906,
                            0, 419, -791,
                            -251, 700, -564};
    private int[] biases = {0, 0, 0,
                            0, 0, 0,
                            0, -4096, 0};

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
