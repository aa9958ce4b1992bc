/**
 * A camera that projects points to the screen and tests bounding spheres
 * against its view frustum.
 */
public abstract class Camera extends SceneNode {

    public int near;
    public int far;

    /**
     * Planes 0 and 1 are the near and far planes along Z. Planes 2 to 5 are the side planes, which
     * setLens fills in.
     */
    public Vec3[] frustumPlanes = new Vec3[ 6 ];

    public Vec3[] transformedPlanes = new Vec3[ frustumPlanes.length ];
    public int[] planeDistances = new int[ frustumPlanes.length ];

    /**
     * These scratch vectors are shared by every camera, so update must not run for two cameras at
     * once.
     */
    public static Vec3 tmpPosition = new Vec3();
    public static Vec3 tmpNear = new Vec3();
    public static Vec3 tmpFar = new Vec3();

    public int width;
    public int height;
    public int focalX;
    public int focalY;

    public Camera ( int width, int height, int fov, int near, int far ) {

        // Initialize frustum planes
        for ( int i = transformedPlanes.length - 1; i >= 0; --i ) {
            transformedPlanes[ i ] = new Vec3();
        }
        // The near plane faces -Z and the far plane faces +Z, both with unit length 4096.
        frustumPlanes[ 0 ] = new Vec3( 0,  0, -4096 );
        frustumPlanes[ 1 ] = new Vec3( 0,  0,  4096 );
        frustumPlanes[ 2 ] = new Vec3();
        frustumPlanes[ 3 ] = new Vec3();
        frustumPlanes[ 4 ] = new Vec3();
        frustumPlanes[ 5 ] = new Vec3();

        this.width = width;
        this.height = height;

        // setLens reads width and height, so they must be set before this call.
        this.setLens( fov, near, far );
    }

    /**
     * Updates the world transform and the frustum planes when the node is
     * dirty or an update is forced.
     */
    public final void update ( boolean force ) {

        // Compute local-to-world transform
        if ( dirty || force ) {
            // The parent's world matrix is taken as it is now, so parents must be updated before
            // their children.
            if ( parent != null ) {
                worldTransform = parent.worldTransform.multiply( transform, worldTransform );
            } else {
                worldTransform.set( transform );
            }

            // Transform viewing frustum to world space
            transformedPlanes = worldTransform.transformNormals( frustumPlanes, transformedPlanes );

            // Compute points on the near and far planes
            tmpPosition = worldTransform.getTranslation( tmpPosition );
            tmpNear = worldTransform.getAxisZ( tmpNear );
            tmpFar.copyFrom( tmpNear   );
            // These points lie at distance near and far down the camera's -Z axis. They are the
            // points the near and far planes pass through.
            tmpNear.scale( -near );
            tmpFar.scale( -far );
            tmpNear.add( tmpPosition );
            tmpFar.add( tmpPosition );

            // Compute plane distances.
            // The side planes pass through the camera position.
            planeDistances[ 0 ] = tmpNear.dot( transformedPlanes[ 0 ] );
            planeDistances[ 1 ] = tmpFar.dot( transformedPlanes[ 1 ] );
            planeDistances[ 2 ] = tmpPosition.dot( transformedPlanes[ 2 ] );
            planeDistances[ 3 ] = tmpPosition.dot( transformedPlanes[ 3 ] );
            planeDistances[ 4 ] = tmpPosition.dot( transformedPlanes[ 4 ] );
            planeDistances[ 5 ] = tmpPosition.dot( transformedPlanes[ 5 ] );

            dirty = false;
            needsUpdate = false;
        }
    }

    public void setLens(int fov, int near, int far) {

        this.near = near;
        this.far = far;

        // Compute clipping frustum planes
        final int sine = MathTables.sin( fov >> 1 );
        final int cosine = MathTables.cos( fov >> 1 );

        // Side planes
        frustumPlanes[ 2 ].setComponents( cosine,  0, -sine );
        frustumPlanes[ 3 ].setComponents( -cosine, 0, -sine );
        frustumPlanes[ 4 ].setComponents( 0, -cosine, -sine );
        frustumPlanes[ 5 ].setComponents( 0,  cosine, -sine );

        // Compute screen space (monitor) mapping constants
        focalX = (sine << 12) / cosine;
        // This scales by the aspect ratio. For 320x240, (320<<12)/240 = 5461, and (2364*5461)>>12
        // = 3151.
        focalY = (focalX * ((width << 12) / height)) >> 12;
    }

    /**
     * Transforms a point to camera space and projects it to screen space.
     * Returns true if the projected point lies on the screen.
     */
    public final boolean projectToScreen( Vec3 point ) {

        Vec3 result;

        // Transform point to camera space
        result = worldTransform.transformToLocal( point );

        // Reject points nearer than the near distance, or behind the camera, which looks down -Z
        if ( result.z > -near ) {
            return false;
        }

        // Use separate focal lengths to produce correct aspect ratios
        final int focalWidth = (focalY * result.z) >> 12;
        final int focalHeight = (focalX * result.z) >> 12;

        // Avoid division by zero
        if ( focalWidth == 0 || focalHeight == 0 ) {
            return false;
        }

        // The x-axis is mirrored
        result.x = -( ( (result.x << 11) / focalWidth * width ) >> 12 ) + (width >> 1);
        result.y = ( ( (result.y << 11) / focalHeight * height ) >> 12 ) + (height >> 1);

        // The projected coordinates are written into result. They stay there even when this
        // returns false.
        if ( result.x < 0 || result.y < 0
           || result.x >= width || result.y >= height ) {
            return false;
        }

        return true;
    }

    public abstract void render();
    public final void render( Camera camera, RenderContext renderContext) {}

    /**
     * Returns false if the sphere lies entirely outside one of the frustum
     * planes.
     */
    public final boolean isInFrustum( BoundingSphere plane ) {

        for ( int i = 5; i >= 0; --i ) {
            // This is the signed distance of the centre from the plane. Only a sphere wholly
            // outside one plane fails the test.
            if ( plane.center.dot( transformedPlanes[ i ] ) - planeDistances[ i ]
                < -plane.radius ) {
                return false;
            }
        }

        return true;
    }

    /**
     * See: PerspectiveCamera
     */
    public static final Camera create ( int width, int height, int fov, int near, int far ) {
        return new PerspectiveCamera( width, height, fov, near, far );
    }

    /**
     * Releases the frustum data.
     */
    public final void dispose () {

        super.dispose();

        // After dispose, update and isInFrustum would throw a NullPointerException.
        frustumPlanes = null;
        transformedPlanes = null;
        planeDistances = null;
    }
}
