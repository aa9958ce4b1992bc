/**
 * Canyon boss arena tile canyon_boss03 (type 13 to 13).
 */
public final class CanyonBossTile03 implements Tile
{
    private int sampleCount = 40;
    private int startIndex = 0;
    private int exitType = 13;
    private int phase = 0;
    private int entryType = 13;
    /**
     * Eighteen values laid out as six rows of three; sampleCount above is a separate field and is
     * not the row count.
     */
    private int[] keyframes = {0, 0, 0,
                               -2048, 0x1000, 0,
                               0, 512, -512,
                               0x1000, 0, 0,
                               2048, 0x1000, 0,
                               0, 511, -512};
    /**
     * One model, and the translation, rotation and scale arrays below each hold a single triple.
     */
    private int[] modelIds = {44};
    private int[] modelTranslation = {0, 0, 0};
    private int[] modelRotation = {0, 0, 0};
    private int[] modelScale = {4915, 0x1000, 0x1051};
    /**
     * All three unit arrays are empty, so this tile places no units; until releaseArrays runs, the
     * unit getters return zero-length arrays rather than null.
     */
    private int[] unitTypes = {};
    private int[] unitPositions = {};
    private int[] unitRotations = {};

    public final int getEntryType() { return entryType; }
    public final int getPhase() { return phase; }
    public final int getStartIndex() { return startIndex; }
    public final int getExitType() { return exitType; }
    public final int getSampleCount() { return sampleCount; }
    public final int[] getKeyframes() { return keyframes; }
    public final int[] getModelIds() { return modelIds; }
    public final int[] getUnitTypes() { return unitTypes; }
    public final int[] getUnitRotations() { return unitRotations; }
    public final int[] getUnitPositions() { return unitPositions; }
    public final int[] getModelRotation() { return modelRotation; }
    public final int[] getModelScale() { return modelScale; }
    public final int[] getModelTranslation() { return modelTranslation; }

    /**
     * Nulls the eight array fields but keeps the five int fields, so the int getters still answer
     * afterwards. CanyonTileSet.dispose calls this on each tile it holds.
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
