/**
 * Island boss tile islands_boss02 (type 14 to 14). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class IslandBossTile02 implements Tile {


    /**
     * Holds the fixed data of one track tile: five int settings and eight arrays, all set once in
     * the constructor and only read back through the getters. Nothing is computed here.
     * releaseArrays drops every array, so a reader has to take what it needs before that call.
     */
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
     * No units: unitTypes, unitPositions and unitRotations stay null.
     */
    public IslandBossTile02() {
        sampleCount = 40;
        startIndex = 0;
        exitType = 14;
        phase = 0;
        entryType = 14;
        // Two rows of nine values: across them the first value goes from 0 to 4096 and the fourth
        // from -2048 to 2048, with the rest nearly unchanged.
        keyframes = new int[]{0, 0, 0, -2048, 4096, 0, 0, 512, -512, 4096, 0, 0, 2048, 4096, 0, 0, 511, -512};
        // A single model, so the translation, rotation and scale arrays each hold just one set of
        // three values for it.
        modelIds = new int[]{2013};
        modelTranslation = new int[]{0, 0, 0};
        modelRotation = new int[]{0, 0, 0};
        // The same 4096 on each axis as IslandTile04's model scale.
        modelScale = new int[]{4096, 4096, 4096};
        unitTypes = null;
        unitPositions = null;
        unitRotations = null;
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
     * Getters hand out the internal arrays, so a caller's writes change the tile for every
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
     * The five int getters still answer after this, but every array getter returns null from now
     * on.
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
