/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class Texture2D extends Object3D {
    public static final int FUNC_REPLACE = 228;
    public static final int WRAP_REPEAT = 241;

    private Image2D image;
    private int blending;
    private int wrapS;
    private int wrapT;

    public Texture2D(Image2D image) {
        this.image = image;
    }

    public Image2D getImage() {
        return image;
    }

    public void setBlending(int func) {
        blending = func;
    }

    public void setWrapping(int wrapS, int wrapT) {
        this.wrapS = wrapS;
        this.wrapT = wrapT;
    }
}
