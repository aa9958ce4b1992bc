/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
    private VertexArray positions;
    private VertexArray texCoords;
    private int defaultColor = 0xFFFFFFFF;

    public void setPositions(VertexArray positions, float scale, float[] bias) {
        this.positions = positions;
    }

    public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
        this.texCoords = texCoords;
    }

    public void setDefaultColor(int argb) {
        defaultColor = argb;
    }
}
