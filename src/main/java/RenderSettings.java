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

    public final int getTileShift() { return tileShift; }
    public final int getMipBias() { return mipBias; }
    public final int getLodBias() { return lodBias; }
    public final int getMipLevel() { return mipLevel; }
    public final int getLodDistance() { return lodDistance; }

    /**
     * Each getter returns the field itself, not a copy, so changes the caller makes are seen by
     * every other caller.
     */
    public final int[] getVertexData() { return vertexData; }
    public final int[] getIndexData() { return indexData; }
    public final int[] getTangents() { return tangents; }
    public final int[] getColors() { return colors; }
    public final int[] getBoneIndices() { return boneIndices; }
    public final int[] getNormals() { return normals; }
    public final int[] getUvs() { return uvs; }
    public final int[] getWeights() { return weights; }

    /**
     * After clear, every array getter returns null, while the int settings keep their values.
     */
    public final void clear() {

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
