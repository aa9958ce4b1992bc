/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {
    private CompositingMode compositingMode;
    private PolygonMode polygonMode;
    private Material material;
    private Texture2D texture;

    public void setCompositingMode(CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public void setPolygonMode(PolygonMode polygonMode) {
        this.polygonMode = polygonMode;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setTexture(int index, Texture2D texture) {
        this.texture = texture;
    }

    public Texture2D getTexture(int index) {
        return texture;
    }
}
