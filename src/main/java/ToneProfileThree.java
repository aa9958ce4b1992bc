// Fixed Settings tables, third variant.
public final class ToneProfileThree implements Settings {

    private int sampleRate;
    private int offsetA;
    private int depth;
    private int offsetB;
    private int width;
    private int[] coefficients;
    private int[] phaseTable;
    private int[] zeroState;
    private int[] stepTable;
    private int[] scaleTable;
    private int[] lookupA;
    private int[] lookupB;
    private int[] lookupC;


    /**
     * Same coefficients, stepTable and scaleTable as ToneProfileTwo. Only phaseTable and the
     * lookup tables differ.
     */
    public ToneProfileThree() {
        sampleRate = 40;
        offsetA = 0;
        depth = 1;
        offsetB = 0;
        width = 1;
        coefficients = new int[]{0, 0, 0, -2048, 4096, 0, 0, 512, -512, 4096, 0, 0, 2048, 4096, 0, 0, 511, -512};
        phaseTable = new int[]{4};
        zeroState = new int[]{0, 0, 0};
        stepTable = new int[]{0, -2048, 0};
        scaleTable = new int[]{4915, 4096, 4177};
        // The ToneProfileTwo values rotated left by one.
        lookupA = new int[]{1, 1, 10, 3, 3};
        // lookupB and lookupC hold 15 entries each, three times the length of lookupA.
        lookupB = new int[]{616, -948, -1697, -1275, -948, 1476, 277, 1139, 960, -605, 700, -1536, -878, 700, 1141};
        lookupC = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -2048, 0, 0, -2048, 0};
    }


    public final int getMode() {
        return width;
    }
    public final int getPhase() {
        return offsetB;
    }
    public final int getStartIndex() {
        return offsetA;
    }
    public final int getLoopCount() {
        return depth;
    }
    public final int getSampleCount() {
        return sampleRate;
    }
    /**
     * Getters return the internal arrays, so writes by a caller change this profile for every
     * later reader.
     */
    public final int[] getKeyframes() {
        return coefficients;
    }
    public final int[] getFlags() {
        return phaseTable;
    }
    public final int[] getWeights() {
        return lookupA;
    }
    public final int[] getBiases() {
        return lookupC;
    }
    public final int[] getPoints() {
        return lookupB;
    }
    public final int[] getOffsets() {
        return stepTable;
    }
    public final int[] getScales() {
        return scaleTable;
    }
    public final int[] getRotations() {return zeroState;
    }
    /**
     * Drops every table. The array getters return null afterwards, while the scalar getters keep
     * their values.
     */
    public final void releaseArrays() {
        coefficients = null;
        phaseTable = null;
        zeroState = null;
        stepTable = null;
        scaleTable = null;
        lookupA = null;
        lookupB = null;
        lookupC = null;
    }
}
