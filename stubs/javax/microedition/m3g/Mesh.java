/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class Mesh extends Node {
    private VertexBuffer vertices;
    private Appearance appearance;

    public Mesh(VertexBuffer vertices, IndexBuffer submesh, Appearance appearance) {
        this.vertices = vertices;
        this.appearance = appearance;
    }

    public VertexBuffer getVertexBuffer() {
        return vertices;
    }

    public int getSubmeshCount() {
        return 1;
    }

    public Appearance getAppearance(int index) {
        return appearance;
    }
}
