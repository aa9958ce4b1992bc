/*
 * Wraps the M3G Graphics3D singleton as a render target: callers bind an lcdui Graphics, clear
 * only the depth buffer through a shared Background, draw, then release the target.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;

public final class Renderer3D extends RenderTarget {
    public static Graphics3D graphics3D;
    private static Background background;

    public Renderer3D() {
        graphics3D = Graphics3D.getInstance();
        // The Background is static and built once, so later instances reuse it; color clearing
        // stays off so 3D draws over the existing 2D image.
        if (background == null) {
            background = new Background();
            background.setColorClearEnable(false);
            background.setDepthClearEnable(true);
        }
    }

    public final void bindTarget(Graphics graphics) {
        try {
            graphics3D.bindTarget(graphics);
        } catch (Exception e) {
            graphics3D.releaseTarget();
        }
    }

    public final void clearDepth() {
        try {
            graphics3D.clear(background);
        } catch (Exception e) {}
    }

    public final void releaseTarget(Graphics graphics) {
        graphics3D.releaseTarget();
    }
}
