// Fixed Settings tables, first variant.
public final class ToneProfileOne implements Settings {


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
     * This profile has no lookup tables. lookupA, lookupB and lookupC stay null, so callers must
     * handle null from those getters.
     */
    public ToneProfileOne() {
        sampleRate = 40;
        offsetA = 0;
        depth = 14;
        offsetB = 0;
        width = 14;
        // The same 18 coefficients appear in all three profiles.
        coefficients = new int[]{0, 0, 0, -2048, 4096, 0, 0, 512, -512, 4096, 0, 0, 2048, 4096, 0, 0, 511, -512};
        phaseTable = new int[]{2013};
        zeroState = new int[]{0, 0, 0};
        stepTable = new int[]{0, 0, 0};
        scaleTable = new int[]{4096, 4096, 4096};
        lookupA = null;
        lookupB = null;
        lookupC = null;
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
     * Getters hand out the internal arrays, so a caller's writes change the profile for every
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
