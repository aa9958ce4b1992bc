/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
    public static final int CULL_BACK = 160;
    public static final int CULL_FRONT = 161;
    public static final int CULL_NONE = 162;
    public static final int SHADE_FLAT = 164;
    public static final int SHADE_SMOOTH = 165;

    private int culling = CULL_BACK;
    private int shading = SHADE_SMOOTH;
    private boolean perspectiveCorrection;

    public void setCulling(int mode) {
        culling = mode;
    }

    public void setShading(int mode) {
        shading = mode;
    }

    public void setPerspectiveCorrectionEnable(boolean enable) {
        perspectiveCorrection = enable;
    }
}
