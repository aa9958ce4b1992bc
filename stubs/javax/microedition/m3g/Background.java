/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
    private boolean colorClear = true;
    private boolean depthClear = true;

    public void setColorClearEnable(boolean enable) {
        colorClear = enable;
    }

    public void setDepthClearEnable(boolean enable) {
        depthClear = enable;
    }
}
