/**
 * Island tile islands_island04 (type 5 to 5). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class IslandTile04 implements Tile {
    private int sampleCount = 40;
    private int startIndex = 0;
    private int exitType = 5;
    private int phase = 0;
    private int entryType = 5;

    /**
     * Six rows of nine values. Across the rows the first value rises from
     * 0 to 4096 and the fourth from -2048 to 2048 in near-equal steps.
     */
    private int[] keyframes = new int[]{
            0, 0, 0, -2048, 4096, 0, 0, 1024, -1024,
            819, 0, 0, -1228, 4096, 0, 0, 1024, -1024,
            1638, 0, 0, -409, 4096, 0, 0, 1024, -1024,
            2457, 0, 0, 409, 4096, 0, 0, 1024, -1024,
            3276, 0, 0, 1228, 4096, 0, 0, 1024, -1024,
            4096, 0, 0, 2048, 4096, 0, 0, 1024, -1024
    };
    private int[] modelIds = new int[]{2003};
    private int[] modelTranslation = new int[]{1156, 0, -134};
    private int[] modelRotation = new int[]{0, 0, 0};
    private int[] modelScale = new int[]{4096, 4096, 4096};
    private int[] unitTypes = new int[]{10, 3, 3, 0, 0};
    /**
     * Fifteen values, three for each of the five units. unitRotations uses the same layout.
     */
    private int[] unitPositions = new int[]{
            573, 1057, -55, -947, 700, -1575, 487,
            700, -1575, -1131, 75, 104, -498, 75,
            -1389
    };
    private int[] unitRotations = new int[]{
            0, 0, 0, 0, -113, 0, 0, -113, 0,
            0, -3527, 0, 0, -3527, 0
    };

    public final int getEntryType() {
        return this.entryType;
    }

    public final int getPhase() {
        return this.phase;
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    public final int getExitType() {
        return this.exitType;
    }

    public final int getSampleCount() {
        return this.sampleCount;
    }

    public final int[] getKeyframes() {
        return this.keyframes;
    }

    public final int[] getModelIds() {
        return this.modelIds;
    }

    public final int[] getUnitTypes() {
        return this.unitTypes;
    }

    public final int[] getUnitRotations() {
        return this.unitRotations;
    }

    public final int[] getUnitPositions() {
        return this.unitPositions;
    }

    public final int[] getModelRotation() {
        return this.modelRotation;
    }

    public final int[] getModelScale() {
        return this.modelScale;
    }

    public final int[] getModelTranslation() {
        return this.modelTranslation;
    }

    public final void releaseArrays() {
        this.keyframes = null;
        this.modelIds = null;
        this.modelTranslation = null;
        this.modelRotation = null;
        this.modelScale = null;
        this.unitTypes = null;
        this.unitPositions = null;
        this.unitRotations = null;
    }
}
