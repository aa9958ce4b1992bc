/**
 * Island tile islands_island02 (type 5 to 5). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class IslandTile02 implements Tile
{
    /**
     * Entry and exit types are both 5 and the sample count is 40, the same settings as
     * IslandTile04 and IslandTile05.
     */
    private int sampleCount = 40;
    private int startIndex = 0;
    private int exitType = 5;
    private int phase = 0;
    private int entryType = 5;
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
    /**
     * One model, id 2001; IslandTile04 uses 2003 and IslandTile05 uses 2004.
     */
    private int[] modelIds = {2001};
    private int[] modelTranslation = {1172, 0, -529};
    /**
     * IslandTile04 and IslandTile05 keep an all-zero model rotation, but this tile sets the first
     * two entries.
     */
    private int[] modelRotation = {0x1000, -3072, 0};
    private int[] modelScale = {0x1000, 0x1000, 0x1000};
    /**
     * The two unit types match the two xyz triples in unitPositions and in unitRotations. Keep these
     * lengths in step.
     */
    private int[] unitTypes = {10, 2};
    /**
     * Triple i belongs to unit i, so unit 0 (type 10) sits at 0, 1057, -558 and unit 1 (type 2)
     * sits at 2013, 217, -359.
     */
    private int[] unitPositions = {0, 1057, -558, 2013, 217, -359};
    /**
     * Only the second unit is turned, by -3982 in its middle entry.
     */
    private int[] unitRotations = {0, 0, 0,
                            0, -3982, 0};

    public final int getEntryType() { return entryType; }
    public final int getPhase() { return phase; }
    public final int getStartIndex() { return startIndex; }
    public final int getExitType() { return exitType; }
    public final int getSampleCount() { return sampleCount; }
    /**
     * The field itself is returned, so a caller that still holds it after releaseArrays keeps all
     * 54 values; only the field is cleared.
     */
    public final int[] getKeyframes() { return keyframes; }
    public final int[] getModelIds() { return modelIds; }
    public final int[] getUnitTypes() { return unitTypes; }
    public final int[] getUnitRotations() { return unitRotations; }
    public final int[] getUnitPositions() { return unitPositions; }
    public final int[] getModelRotation() { return modelRotation; }
    public final int[] getModelScale() { return modelScale; }
    public final int[] getModelTranslation() { return modelTranslation; }

    /**
     * IslandTileSet.dispose calls this on each of its eight tiles, this one among them. The int
     * fields stay as they were, and a second call changes nothing more.
     */
    public final void releaseArrays()
    {
        keyframes = null;
        modelIds = null;
        modelTranslation = null;
        modelRotation = null;
        modelScale = null;
        unitTypes = null;
        unitPositions = null;
        unitRotations = null;
    }
}
