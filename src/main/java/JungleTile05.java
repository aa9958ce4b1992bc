/**
 * Jungle tile jungle_05 (type 1 to 1), also the first tile of the canyon missions. The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class JungleTile05 implements Tile
{
    private int sampleCount = 40;
    private int startIndex = 0;
    private int exitType = 1;
    private int phase = 0;
    private int entryType = 1;
    /**
     * Two rows of nine values with the same first row as JungleTile04 and JungleTile06; 0x1000 is
     * 4096.
     */
    private int[] keyframes = {0, 0, 0,
                               -2048, 0x1000, 0,
                               0, 512, -512,
                               0x1000, 0, 0,
                               2048, 0x1000, 0,
                               0, 512, -512};
    private int[] modelIds = {5};
    private int[] modelTranslation = {0, 0, 0};
    private int[] modelRotation = {0, -2048, 0};
    /**
     * 0x1000 and 0x1051 are 4096 and 4177, so this is the same scale as JungleTile04 and
     * JungleTile06.
     */
    private int[] modelScale = {4915, 0x1000, 0x1051};
    /**
     * One type per unit: five units, and five xyz triples in unitPositions and in unitRotations. Keep
     * the three lengths in step.
     */
    private int[] unitTypes = {1, 1, 10, 3, 3};
    /**
     * Row k is the x, y, z of unit k in unitTypes; the last two rows, for the two type-3 units,
     * share y 700 and z -484 and differ only in x.
     */
    private int[] unitPositions = {-888, -948, 245,
                            911, -948, 1194,
                            -961, 1139, 814,
                            268, 700, -484,
                            -1137, 700, -484};
    /**
     * Only the two type-3 units have a nonzero middle entry, -2048; the other three units keep all
     * zeros.
     */
    private int[] unitRotations = {0, 0, 0,
                            0, 0, 0,
                            0, 0, 0,
                            0, -2048, 0,
                            0, -2048, 0};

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
     * JungleTileSet.dispose calls this on each of its tiles, after which every array getter
     * returns null while the five int fields keep their values.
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
