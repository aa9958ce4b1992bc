/*
 * Draws many small textured squares from one shared mesh, one draw call per sprite, through the
 * M3G Graphics3D held in Renderer3D. The constructor builds a unit square with its texture
 * rectangle and blending, and sets a polygon mode that every instance shares. Callers then fill
 * positions (three ints per sprite), colors and, optionally, sizes. render turns the world
 * transform into a view transform and hands the node to the render context. prepareRender draws only
 * when the blend mode is 0 and render only otherwise, so a pass may call both and only the
 * matching one draws.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public final class PointSpriteGroup extends Drawable {
    /**
     * Shared by all instances and reused for every sprite, so two draws must not overlap.
     */
    private static Transform scratchTransform = new Transform();
    private static Vec3 scratchVector = new Vec3();

    private Appearance appearance;
    private Mesh mesh;
    public int[] positions;
    public int[] colors;
    private int[] sizes;
    private float scale;
    private byte blendMode;
    private int count;

    /**
     * Created by the first constructor call and reused by every instance after that.
     */
    private static PolygonMode sharedPolygonMode;

    public PointSpriteGroup(int textureSize, int u0, int v0, int u1, int v1, int spriteSize, int spriteCount, byte blendMode) {
        this.blendMode = blendMode;
        this.appearance = new Appearance();
        CompositingMode compositing = new CompositingMode();
        // Mode 0 writes depth. Modes 1, 2 and 3 test depth but do not write it, and 1 and 3 share
        // one blend setting. Any other value leaves the compositing mode at its defaults.
        switch (blendMode) {
            case 0:
                compositing.setBlending(CompositingMode.REPLACE);
                compositing.setDepthWriteEnable(true);
                compositing.setDepthTestEnable(true);
                break;
            case 1:
            case 3:
                compositing.setBlending(CompositingMode.ALPHA);
                compositing.setDepthWriteEnable(false);
                compositing.setDepthTestEnable(true);
                break;
            case 2:
                compositing.setBlending(CompositingMode.ALPHA_ADD);
                compositing.setDepthWriteEnable(false);
                compositing.setDepthTestEnable(true);
        }

        this.appearance.setCompositingMode(compositing);
        if (sharedPolygonMode == null) {
            sharedPolygonMode = new PolygonMode();
            sharedPolygonMode.setCulling(PolygonMode.CULL_BACK);
            sharedPolygonMode.setShading(PolygonMode.SHADE_FLAT);
            sharedPolygonMode.setPerspectiveCorrectionEnable(false);
        }

        this.appearance.setPolygonMode(sharedPolygonMode);
        this.count = spriteCount;
        this.positions = new int[3 * spriteCount];
        this.colors = new int[this.count];

        for (int i = 0; i < this.colors.length; ++i) {
            // Every sprite starts with all bits of its colour set. The draw loops pass this value
            // to setDefaultColor.
            this.colors[i] = -1;
        }

        VertexBuffer vertexBuffer = new VertexBuffer();
        VertexArray vertices = new VertexArray(4, 3, 1);
        VertexArray texCoords = new VertexArray(4, 2, 2);
        // Corners at (-1,1), (1,1), (1,-1) and (-1,-1) in the z = 0 plane, so the square is two
        // units wide before scaling.
        vertices.set(0, 4, new byte[]{-1, 1, 0, 1, 1, 0, 1, -1, 0, -1, -1, 0});
        texCoords.set(0, 4, new short[]{
                (short) u0, (short) v0, (short) u1, (short) v0, (short) u1, (short) v1, (short) u0, (short) v1
        });
        vertexBuffer.setPositions(vertices, 1.0F, new float[]{0.0F, 0.0F, 0.0F});
        // Texture coordinates are given in texels and divided by textureSize. With textureSize 64,
        // u1 = 32 lands at 0.5.
        vertexBuffer.setTexCoords(0, texCoords, 1.0F / textureSize, new float[]{0.0F, 0.0F});
        // Two three-index strips, triangles 0-2-1 and 3-2-0, that together cover the square.
        int[] stripIndices = new int[]{0, 2, 1, 3, 2, 0};
        int[] stripLengths = new int[]{3, 3};

        TriangleStripArray strips = new TriangleStripArray(stripIndices, stripLengths);
        this.mesh = new Mesh(vertexBuffer, strips, this.appearance);
        // Half the sprite size, because the square spans two units. spriteSize 16 gives scale 8
        // and a square 16 units across.
        this.radius = spriteSize >> 1;
        this.scale = spriteSize >> 1;
        this.sizes = null;
    }

    /**
     * Copies positions, colors and sizes into new arrays. The mesh and appearance, and with them
     * the texture and blending, are shared with the source, and so is its blend mode.
     */
    public PointSpriteGroup(PointSpriteGroup other) {
        this.count = other.count;
        this.positions = new int[3 * this.count];
        this.colors = new int[this.count];
        System.arraycopy(other.colors, 0, this.colors, 0, this.colors.length);
        System.arraycopy(other.positions, 0, this.positions, 0, this.positions.length);
        this.mesh = other.mesh;
        this.appearance = other.appearance;
        this.blendMode = other.blendMode;
        this.radius = other.radius;
        this.scale = other.scale;
        this.visible = other.visible;
        this.layer = other.layer;
        if (other.sizes != null) {
            this.sizes = new int[this.count];
            System.arraycopy(other.sizes, 0, this.sizes, 0, this.sizes.length);
        }

    }

    public final SceneNode copy() {
        return new PointSpriteGroup(this);
    }

    public final void dispose() {
        super.dispose();
        this.appearance = null;
        this.mesh = null;
        this.positions = null;
        this.colors = null;
        this.sizes = null;
    }

    public final void render(Camera camera, RenderContext context) {
        if (this.visible) {
            // The view transform goes into viewTransform, and its inverse into
            // inverseViewTransform, before the node is queued.
            this.viewTransform = camera.worldTransform.transformToView(this.worldTransform, this.viewTransform);
            this.viewTransform.inverseTransform(this.inverseViewTransform);
            context.addSprite(this.layer, this);
        }
    }

    public final void prepareRender() {
        if (this.blendMode == 0) {
            int offset = 0;

            for (int index = 0; index < this.count; ++index) {
                scratchVector.setComponents(this.positions[offset], this.positions[offset + 1], this.positions[offset + 2]);
                // Brings the stored position through viewTransform, then builds a transform that
                // moves the square there and scales it uniformly.
                scratchVector = this.viewTransform.transformPoint(scratchVector);
                scratchTransform.setIdentity();
                scratchTransform.postTranslate(scratchVector.x, scratchVector.y, scratchVector.z);
                if (this.sizes != null) {
                    // A per-sprite size is halved the same way as in the constructor. A size of 20
                    // scales the square by 10, making it 20 units across.
                    scratchTransform.postScale(this.sizes[index] >> 1, this.sizes[index] >> 1, this.sizes[index] >> 1);
                } else {
                    scratchTransform.postScale(this.scale, this.scale, this.scale);
                }

                // Because the mesh is shared across sprites, each sprite's colour is set just
                // before its own draw.
                this.mesh.getVertexBuffer().setDefaultColor(this.colors[index]);
                Renderer3D.graphics3D.render(this.mesh, scratchTransform);
                offset += 3;
            }

        }
    }

    public final void render() {
        // Same loop as prepareRender, but run for every non-zero mode.
        if (this.blendMode != 0) {
            int offset = 0;

            for (int index = 0; index < this.count; ++index) {
                scratchVector.setComponents(this.positions[offset], this.positions[offset + 1], this.positions[offset + 2]);
                scratchVector = this.viewTransform.transformPoint(scratchVector);
                scratchTransform.setIdentity();
                scratchTransform.postTranslate(scratchVector.x, scratchVector.y, scratchVector.z);
                if (this.sizes != null) {
                    scratchTransform.postScale(this.sizes[index] >> 1, this.sizes[index] >> 1, this.sizes[index] >> 1);
                } else {
                    scratchTransform.postScale(this.scale, this.scale, this.scale);
                }

                this.mesh.getVertexBuffer().setDefaultColor(this.colors[index]);
                Renderer3D.graphics3D.render(this.mesh, scratchTransform);
                offset += 3;
            }

        }
    }

    public final void setTexture(Resource resource) {
        // Takes the first texture of the resource, which must be a TextureSet, as texture unit 0
        // of the shared appearance.
        Texture2D texture = new Texture2D(((TextureSet) resource).textures[0].getImage());
        this.appearance.setTexture(0, texture);
    }

    public final int[] getSizes() {
        // Created on first request and filled with the uniform sprite size, twice the scale, since
        // the draw loops halve it. From then on both draw loops use per-sprite sizes, and callers
        // get the live array.
        if (this.sizes == null) {
            this.sizes = new int[this.count];

            for (int i = 0; i < this.sizes.length; ++i) {
                this.sizes[i] = (int) this.scale << 1;
            }
        }

        return this.sizes;
    }
}
