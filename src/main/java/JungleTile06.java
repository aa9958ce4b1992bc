/**
 * Jungle tile jungle_06 (type 1 to 1). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class JungleTile06 implements Tile {

    private int sampleCount;
    private int startIndex;
    private int exitType;
    private int phase;
    private int entryType;
    private int[] keyframes;
    private int[] modelIds;
    private int[] modelTranslation;
    private int[] modelRotation;
    private int[] modelScale;
    private int[] unitTypes;
    private int[] unitPositions;
    private int[] unitRotations;


    /**
     * Same path, model translation and model scale as JungleTile04. Only the model id and the units
     * differ.
     */
    public JungleTile06() {
        sampleCount = 40;
        startIndex = 0;
        exitType = 1;
        phase = 0;
        entryType = 1;
        keyframes = new int[]{0, 0, 0, -2048, 4096, 0, 0, 512, -512, 4096, 0, 0, 2048, 4096, 0, 0, 511, -512};
        modelIds = new int[]{6};
        modelTranslation = new int[]{0, 0, 0};
        modelRotation = new int[]{0, -2048, 0};
        modelScale = new int[]{4915, 4096, 4177};
        // Five units.
        unitTypes = new int[]{3, 1, 1, 10, 3};
        // unitPositions and unitRotations hold 15 entries each, three for each unit.
        unitPositions = new int[]{-415, 700, -817, -1284, -948, 1351, 635, -948, 813, -1337, 1139, -1060, 270, 700, -182};
        unitRotations = new int[]{0, -2048, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -2048, 0};
    }


    public final int getEntryType() {
        return entryType;
    }
    public final int getPhase() {
        return phase;
    }
    public final int getStartIndex() {
        return startIndex;
    }
    public final int getExitType() {
        return exitType;
    }
    public final int getSampleCount() {
        return sampleCount;
    }
    /**
     * Getters return the internal arrays, so writes by a caller change this tile for every
     * later reader.
     */
    public final int[] getKeyframes() {
        return keyframes;
    }
    public final int[] getModelIds() {
        return modelIds;
    }
    public final int[] getUnitTypes() {
        return unitTypes;
    }
    public final int[] getUnitRotations() {
        return unitRotations;
    }
    public final int[] getUnitPositions() {
        return unitPositions;
    }
    public final int[] getModelRotation() {
        return modelRotation;
    }
    public final int[] getModelScale() {
        return modelScale;
    }
    public final int[] getModelTranslation() {return modelTranslation;
    }
    /**
     * Drops every table. The array getters return null afterwards, while the scalar getters keep
     * their values.
     */
    public final void releaseArrays() {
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
