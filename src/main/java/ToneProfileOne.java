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


    public final int getWidth() {
        return width;
    }
    public final int getOffsetB() {
        return offsetB;
    }
    public final int getOffsetA() {
        return offsetA;
    }
    public final int getDepth() {
        return depth;
    }
    public final int getSampleRate() {
        return sampleRate;
    }
    /**
     * Getters hand out the internal arrays, so a caller's writes change the profile for every
     * later reader.
     */
    public final int[] getCoefficients() {
        return coefficients;
    }
    public final int[] getPhaseTable() {
        return phaseTable;
    }
    public final int[] getLookupA() {
        return lookupA;
    }
    public final int[] getLookupC() {
        return lookupC;
    }
    public final int[] getLookupB() {
        return lookupB;
    }
    public final int[] getStepTable() {
        return stepTable;
    }
    public final int[] getScaleTable() {
        return scaleTable;
    }
    public final int[] getZeroState() {return zeroState;
    }
    /**
     * Drops every table. The array getters return null afterwards, while the scalar getters keep
     * their values.
     */
    public final void clear() {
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
