/**
 * Island boss approach tile (type 5 to 13) with the boss mark and no model. The array getters
 * return the stored arrays themselves, and null after releaseArrays.
 */
public final class IslandBossApproachTile implements Tile
{

    /**
     * Only this constructor and releaseArrays write the fields, so once the tables are released
     * nothing here fills them again.
     */
    public IslandBossApproachTile()
    { 
        sampleCount = 40;
        startIndex = 0;
        exitType = 13;
        phase = 0;
        entryType = 5;
        // Read as two groups of nine, the first value of each group goes from 0 to 4096 and the
        // fourth from -2048 to 2048, while the others match across groups apart from the eighth,
        // 512 then 511.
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
        keyframes[9] = 4096;
        keyframes[10] = 0;
        keyframes[11] = 0;
        keyframes[12] = 2048;
        keyframes[13] = 4096;
        keyframes[14] = 0;
        keyframes[15] = 0;
        keyframes[16] = 511;
        keyframes[17] = -512;
        // The tile has no model, so these four tables are null.
        modelIds = null;
        modelRotation = null;
        modelTranslation = null;
        modelScale = null;
        // One unit: the boss mark.
        unitTypes = new int[1];
        unitTypes[0] = 8;
        // Unit i's coordinates sit at indices 3i to 3i+2, so the single unit is at (256, 0,
        // -2048).
        unitPositions = new int[3];
        unitPositions[0] = 256;
        unitPositions[1] = 0;
        unitPositions[2] = -2048;
        // All-zero rotation, three entries per unitTypes entry, the same as unitPositions.
        unitRotations = new int[3];
        unitRotations[0] = 0;
        unitRotations[1] = 0;
        unitRotations[2] = 0;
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
        // The length is 18 here but 54 in IslandTile01, so a reader takes the count from the array
        // itself.
        return keyframes;
    }

    public final int[] getModelIds()
    {
        // Null from construction on, not only after releaseArrays, as are the other three model
        // getters, so a caller checks before indexing.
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
        // Calling this again changes nothing, since each step only assigns null.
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
