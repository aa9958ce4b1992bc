public final class RenderSettings implements Settings {

    /**
     * The tile, mip and lod values are plain defaults. Nothing in this class changes them.
     */
    private int lodDistance = 40;
    private int lodBias = 0;
    private int mipLevel = 14;
    private int mipBias = 0;
    private int tileShift = 13;
    /**
     * These 18 default values are the only array set at construction. All the other arrays start
     * as null.
     */
    private int[] vertexData = { 0, 0, 0, -2048, 4096, 0, 0, 512, -512, 4096, 0, 0, 2048, 4096, 0, 0, 511, -512 };
    private int[] indexData;
    private int[] tangents;
    private int[] weights;
    private int[] boneIndices;
    private int[] normals;
    private int[] colors;
    private int[] uvs;

    // Settings interface

    public final int getMode() { return tileShift; }
    public final int getPhase() { return mipBias; }
    public final int getStartIndex() { return lodBias; }
    public final int getLoopCount() { return mipLevel; }
    public final int getSampleCount() { return lodDistance; }

    /**
     * Each getter returns the field itself, not a copy, so changes the caller makes are seen by
     * every other caller.
     */
    public final int[] getKeyframes() { return vertexData; }
    public final int[] getFlags() { return indexData; }
    public final int[] getWeights() { return tangents; }
    public final int[] getBiases() { return colors; }
    public final int[] getPoints() { return boneIndices; }
    public final int[] getOffsets() { return normals; }
    public final int[] getScales() { return uvs; }
    public final int[] getRotations() { return weights; }

    /**
     * After clear, every array getter returns null, while the int settings keep their values.
     */
    public final void releaseArrays() {

        vertexData = null;
        indexData = null;
        tangents = null;
        weights = null;
        boneIndices = null;
        normals = null;
        colors = null;
        uvs = null;
    }
}
