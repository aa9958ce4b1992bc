/**
 * Jungle boss tile jungle_boss02 (type 13 to 13). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class JungleBossTile02 implements Tile
{

    /**
     * Every value is set here, because the fields at the end of the class have no initializers.
     */
    public JungleBossTile02()
    { 
        sampleCount = 40;
        startIndex = 0;
        // Entry and exit are both 13; JungleBossTile01 has entry 1 and the same exit, 13.
        exitType = 13;
        phase = 0;
        entryType = 13;
        // Two groups of nine values, equal entry for entry to the keyframes of JungleBossTile01,
        // JungleTile04 and JungleTile05 (whose 0x1000 is 4096).
        keyframes = new int[18];
        keyframes[0] = 0;
        keyframes[1] = 0;
        keyframes[2] = 0;
        keyframes[3] = -2048;
        keyframes[4] = 4096;
        keyframes[5] = 0;
        keyframes[6] = 0;
        keyframes[7] = 512;
        keyframes[8] = -512;
        // The second group starts at index 9. Between the two groups the first entry goes from 0
        // to 4096 and the fourth from -2048 to 2048.
        keyframes[9] = 4096;
        keyframes[10] = 0;
        keyframes[11] = 0;
        keyframes[12] = 2048;
        keyframes[13] = 4096;
        keyframes[14] = 0;
        keyframes[15] = 0;
        keyframes[16] = 511;
        keyframes[17] = -512;
        // This tile differs from JungleBossTile03 only in modelIds[0]; their model scales both hold
        // 4915, 4096, 4200.
        modelIds = new int[1];
        modelIds[0] = 9;
        modelTranslation = new int[3];
        modelTranslation[0] = 0;
        modelTranslation[1] = 0;
        modelTranslation[2] = 0;
        // The model rotation is zero here, where JungleTile04 and JungleTile05 use 0, -2048, 0.
        modelRotation = new int[3];
        modelRotation[0] = 0;
        modelRotation[1] = 0;
        modelRotation[2] = 0;
        // The third scale value is 4200 here, against 4177 in JungleBossTile01, JungleTile04 and
        // JungleTile05 (written there as 0x1051).
        modelScale = new int[3];
        modelScale[0] = 4915;
        modelScale[1] = 4096;
        modelScale[2] = 4200;
        // No units: these three tables are null.
        unitTypes = null;
        // Java already starts these fields at null, so the three unit getters return null from
        // construction on, and not only after releaseArrays.
        unitPositions = null;
        unitRotations = null;
    }

    public final int getEntryType()
    {
        return entryType;
    }

    public final int getPhase()
    {
        return phase;
    }

    public final int getStartIndex()
    {
        return startIndex;
    }

    public final int getExitType()
    {
        return exitType;
    }

    public final int getSampleCount()
    {
        return sampleCount;
    }

    public final int[] getKeyframes()
    {
        return keyframes;
    }

    public final int[] getModelIds()
    {
        return modelIds;
    }

    public final int[] getUnitTypes()
    {
        return unitTypes;
    }

    public final int[] getUnitRotations()
    {
        return unitRotations;
    }

    public final int[] getUnitPositions()
    {
        return unitPositions;
    }

    public final int[] getModelRotation()
    {
        return modelRotation;
    }

    public final int[] getModelScale()
    {
        return modelScale;
    }

    public final int[] getModelTranslation()
    {
        return modelTranslation;
    }

    /**
     * After this every array getter returns null, while the int values keep their settings.
     */
    public final void releaseArrays()
    {
        // The first time this runs, only five of the eight fields still hold an array, because the
        // unit fields were null from the start.
        keyframes = null;
        modelIds = null;
        modelTranslation = null;
        modelRotation = null;
        modelScale = null;
        unitTypes = null;
        unitPositions = null;
        unitRotations = null;
    }

    private int sampleCount;
    private int startIndex;
    private int exitType;
    private int phase;
    private int entryType;
	private int[] keyframes, modelIds, modelTranslation, modelRotation, modelScale, unitTypes, unitPositions, unitRotations;
}
