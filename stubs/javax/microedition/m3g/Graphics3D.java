/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class Graphics3D {
    private static Graphics3D instance;

    private Object target;
    private Camera camera;
    private Transform cameraTransform;

    private Graphics3D() {
    }

    public static Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        this.target = target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void clear(Background background) {
    }

    public void setCamera(Camera camera, Transform transform) {
        this.camera = camera;
        this.cameraTransform = transform;
    }

    /** Draws nothing; a null node is ignored. */
    public void render(Node node, Transform transform) {
    }
}
