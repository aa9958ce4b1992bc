/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
    public static final int ALPHA = 64;
    public static final int ALPHA_ADD = 65;
    public static final int MODULATE = 66;
    public static final int MODULATE_X2 = 67;
    public static final int REPLACE = 68;

    private int blending = REPLACE;
    private boolean depthWrite = true;
    private boolean depthTest = true;

    public void setBlending(int mode) {
        blending = mode;
    }

    public void setDepthWriteEnable(boolean enable) {
        depthWrite = enable;
    }

    public void setDepthTestEnable(boolean enable) {
        depthTest = enable;
    }
}
