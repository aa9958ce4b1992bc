/**
 * Island tile islands_island01 (type 5 to 5). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class IslandTile01 implements Tile
{

    /**
     * Only this constructor and releaseArrays write the fields, so released tables are never
     * refilled.
     */
    public IslandTile01()
    { 
        sampleCount = 40;
        startIndex = 0;
        // Entry and exit type are both 5, the same value as IslandBossApproachTile's entry type.
        exitType = 5;
        phase = 0;
        entryType = 5;
        // These 54 path values match IslandTile05 entry for entry, so a change to one likely
        // belongs in both.
        keyframes = new int[54];
        // Read in groups of nine, the first value of each group climbs 0, 819, 1638, 2457, 3276,
        // 4096, steps of 4096 / 5 = 819.2 cut to whole numbers, so 3 × 819.2 = 2457.6 is stored as
        // 2457.
        keyframes[0] = 0;
        keyframes[1] = 0;
        keyframes[2] = 0;
        // The fourth value of each group runs from -2048 to 2048 by the same 819.2 step, truncated
        // toward zero: -2048 + 819.2 = -1228.8 becomes -1228, and -409.6 becomes -409.
        keyframes[3] = -2048;
        keyframes[4] = 4096;
        keyframes[5] = 0;
        keyframes[6] = 0;
        // In every group, offsets 7 and 8 hold 1024 and -1024, offsets 1, 2, 5 and 6 hold 0, and
        // offset 4 holds 4096.
        keyframes[7] = 1024;
        keyframes[8] = -1024;
        keyframes[9] = 819;
        keyframes[10] = 0;
        keyframes[11] = 0;
        keyframes[12] = -1228;
        keyframes[13] = 4096;
        keyframes[14] = 0;
        keyframes[15] = 0;
        keyframes[16] = 1024;
        keyframes[17] = -1024;
        keyframes[18] = 1638;
        keyframes[19] = 0;
        keyframes[20] = 0;
        keyframes[21] = -409;
        keyframes[22] = 4096;
        keyframes[23] = 0;
        keyframes[24] = 0;
        keyframes[25] = 1024;
        keyframes[26] = -1024;
        keyframes[27] = 2457;
        keyframes[28] = 0;
        keyframes[29] = 0;
        keyframes[30] = 409;
        keyframes[31] = 4096;
        keyframes[32] = 0;
        keyframes[33] = 0;
        keyframes[34] = 1024;
        keyframes[35] = -1024;
        keyframes[36] = 3276;
        keyframes[37] = 0;
        keyframes[38] = 0;
        keyframes[39] = 1228;
        keyframes[40] = 4096;
        keyframes[41] = 0;
        keyframes[42] = 0;
        keyframes[43] = 1024;
        keyframes[44] = -1024;
        keyframes[45] = 4096;
        keyframes[46] = 0;
        keyframes[47] = 0;
        keyframes[48] = 2048;
        keyframes[49] = 4096;
        keyframes[50] = 0;
        keyframes[51] = 0;
        keyframes[52] = 1024;
        keyframes[53] = -1024;
        modelIds = new int[1];
        // A single model, id 2000.
        modelIds[0] = 2000;
        modelTranslation = new int[3];
        // The model is shifted -4411 along x and 46 along z, with all-zero rotation.
        modelTranslation[0] = -4411;
        modelTranslation[1] = 0;
        modelTranslation[2] = 46;
        modelRotation = new int[3];
        modelRotation[0] = 0;
        modelRotation[1] = 0;
        modelRotation[2] = 0;
        modelScale = new int[3];
        // All three axes get 3052, so the scale is uniform, whereas the island boss tiles use
        // 4096.
        modelScale[0] = 3052;
        modelScale[1] = 3052;
        modelScale[2] = 3052;
        // Five units.
        unitTypes = new int[5];
        // The types come in pairs: entries 1 and 2 are both 3, entries 3 and 4 both 0.
        unitTypes[0] = 10;
        unitTypes[1] = 3;
        unitTypes[2] = 3;
        unitTypes[3] = 0;
        unitTypes[4] = 0;
        // unitPositions and unitRotations each hold 15 entries, three for each unit. Keep all
        // three lengths in step when editing.
        unitPositions = new int[15];
        // Unit i's position is at indices 3i to 3i+2, so unit 2 reads indices 6, 7 and 8 as (620,
        // 700, -916).
        unitPositions[0] = 0;
        unitPositions[1] = 1057;
        unitPositions[2] = -49;
        // The two type-3 units share y 700, z -916 and rotation (0, -113, 0), differing only in x,
        // -934 against 620.
        unitPositions[3] = -934;
        unitPositions[4] = 700;
        unitPositions[5] = -916;
        unitPositions[6] = 620;
        unitPositions[7] = 700;
        unitPositions[8] = -916;
        unitPositions[9] = -665;
        // The two type-0 units share y 75 but differ in both x and z.
        unitPositions[10] = 75;
        unitPositions[11] = -1122;
        unitPositions[12] = -179;
        unitPositions[13] = 75;
        unitPositions[14] = 1298;
        unitRotations = new int[15];
        // Only the middle entry of each rotation triple is nonzero, and only for units 1 to 4,
        // since unit 0's triple is all zeros.
        unitRotations[0] = 0;
        unitRotations[1] = 0;
        unitRotations[2] = 0;
        unitRotations[3] = 0;
        unitRotations[4] = -113;
        unitRotations[5] = 0;
        unitRotations[6] = 0;
        unitRotations[7] = -113;
        unitRotations[8] = 0;
        unitRotations[9] = 0;
        unitRotations[10] = -910;
        unitRotations[11] = 0;
        unitRotations[12] = 0;
        unitRotations[13] = -3754;
        unitRotations[14] = 0;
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
        // Holds 54 entries here, three times the 18 of the island boss tiles.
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
        // A repeat call changes nothing, since each step only assigns null.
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
	/**
	 * One declaration holds all eight tables, and releaseArrays clears these same eight.
	 */
	private int[] keyframes, modelIds, modelTranslation, modelRotation, modelScale, unitTypes, unitPositions, unitRotations;
}
