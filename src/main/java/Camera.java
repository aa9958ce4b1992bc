/**
 * A camera that projects points to the screen and tests bounding spheres
 * against its view frustum.
 */
public abstract class Camera extends SceneNode2 {

    public int pitch;
    public int yaw;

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
    public static Vec3 tmpVec = new Vec3();
    public static Vec3 tmpMatrixA = new Vec3();
    public static Vec3 tmpMatrixB = new Vec3();

    public int width;
    public int height;
    public int focalX;
    public int focalY;

    public Camera ( int width, int height, int fov, int pitch, int yaw ) {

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
        this.setLens( fov, pitch, yaw );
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
                inverseTransform = parent.inverseTransform.multiply( transform, inverseTransform );
            } else {
                inverseTransform.set( transform );
            }

            // Transform viewing frustum to world space
            transformedPlanes = inverseTransform.transformNormals( frustumPlanes, transformedPlanes );

            // Compute points on the near and far planes
            tmpVec = inverseTransform.getTranslation( tmpVec );
            tmpMatrixA = inverseTransform.getAxisZ( tmpMatrixA );
            tmpMatrixB.copyFrom( tmpMatrixA   );
            // These points lie at distance pitch and yaw down the camera's -Z axis. They are the
            // points the near and far planes pass through.
            tmpMatrixA.scale( -pitch );
            tmpMatrixB.scale( -yaw );
            tmpMatrixA.add( tmpVec );
            tmpMatrixB.add( tmpVec );

            // Compute plane distances.
            // The side planes pass through the camera position.
            planeDistances[ 0 ] = tmpMatrixA.dot( transformedPlanes[ 0 ] );
            planeDistances[ 1 ] = tmpMatrixB.dot( transformedPlanes[ 1 ] );
            planeDistances[ 2 ] = tmpVec.dot( transformedPlanes[ 2 ] );
            planeDistances[ 3 ] = tmpVec.dot( transformedPlanes[ 3 ] );
            planeDistances[ 4 ] = tmpVec.dot( transformedPlanes[ 4 ] );
            planeDistances[ 5 ] = tmpVec.dot( transformedPlanes[ 5 ] );

            dirty = false;
            active = false;
        }
    }

    public void setLens(int fov, int pitch, int yaw) {

        this.pitch = pitch;
        this.yaw = yaw;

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
        result = inverseTransform.transformToLocal( point );

        // Reject points nearer than the near distance, or behind the camera, which looks down -Z
        if ( result.z > -pitch ) {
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
    public final void render( Camera camera, RenderContext renderContext) {};

    /**
     * Returns false if the sphere lies entirely outside one of the frustum
     * planes.
     */
    public final boolean isInFrustum( Plane plane ) {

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
    public static final Camera create ( int width, int height, int fov, int yaw, int pitch ) {
        // The arguments are passed on in the order yaw, pitch. That is the order the constructor
        // names as pitch, yaw.
        return new PerspectiveCamera( width, height, fov, yaw, pitch );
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
