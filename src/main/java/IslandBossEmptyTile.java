/**
 * Island boss tile (type 13 to 14) with no model and no units, the bare twin of IslandBossTile01.
 * The array getters return the stored arrays themselves, and null after releaseArrays.
 */
public final class IslandBossEmptyTile implements Tile {

    private int sampleCount = 40;
    private int startIndex = 0;
    private int exitType = 14;
    private int phase = 0;
    private int entryType = 13;
    /**
     * These 18 default values are the only array set at construction. All the other arrays start
     * as null.
     */
    private int[] keyframes = { 0, 0, 0, -2048, 4096, 0, 0, 512, -512, 4096, 0, 0, 2048, 4096, 0, 0, 511, -512 };
    private int[] modelIds;
    private int[] unitTypes;
    private int[] modelTranslation;
    private int[] unitPositions;
    private int[] modelRotation;
    private int[] unitRotations;
    private int[] modelScale;

    public final int getEntryType() { return entryType; }
    public final int getPhase() { return phase; }
    public final int getStartIndex() { return startIndex; }
    public final int getExitType() { return exitType; }
    public final int getSampleCount() { return sampleCount; }

    /**
     * Each getter returns the field itself, not a copy, so changes the caller makes are seen by
     * every other caller.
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
     * After this every array getter returns null, while the int values stay.
     */
    public final void releaseArrays() {

        keyframes = null;
        modelIds = null;
        unitTypes = null;
        modelTranslation = null;
        unitPositions = null;
        modelRotation = null;
        unitRotations = null;
        modelScale = null;
    }
}
