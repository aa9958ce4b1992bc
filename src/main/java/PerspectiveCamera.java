/**
 * The one kind of Camera. Geometry reaches M3G already in view space, so the M3G camera stays at
 * the origin and only carries the perspective projection (fov is vertical, 4096 per turn).
 */
public final class PerspectiveCamera extends Camera {

    private int fov;
    private javax.microedition.m3g.Camera m3gCamera;

    public PerspectiveCamera ( int width, int height, int fov, int near, int far ) {
        super( width, height, fov, near, far );
        this.fov = fov;
    }

    /**
     * Hands the projection to Graphics3D; called by RenderContext.setCamera.
     */
    public final void render () {
        if ( m3gCamera == null ) {
            m3gCamera = new javax.microedition.m3g.Camera();
            m3gCamera.setPerspective( fov * 360f / 4096, (float) width / height, near, far );
        }
        Renderer3D.graphics3D.setCamera( m3gCamera, null );
    }

    public final String describe ( String indent, int depth ) {
        for ( int i = 0; i < depth; i++ ) {
            indent = indent + "  ";
        }
        return indent + "camera\n";
    }
}
