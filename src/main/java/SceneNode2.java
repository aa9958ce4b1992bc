/**
 * Base for nodes in a tree linked through parent and nextSibling. It keeps a transform and an
 * inverse transform.
 */
public abstract class SceneNode2
{

    public SceneNode2()
    {
        visible = true;
        dirty = true;
        active = true;
        transform = new BulletPool();
        inverseTransform = new BulletPool();
        animationState = new Plane();
    }

    public abstract void render(Camera camera, RenderContext particles);

    public abstract void update(boolean flag);

    /**
     * Sets active on this node and every ancestor up to the root, so a change anywhere reaches the
     * top. The recursion depth equals the tree depth.
     */
    public final void markDirty()
    {
        active = true;
        if(parent != null)
            parent.markDirty();
    }

    public final String toString()
    {
        return describe("", 0);
    }

    public abstract String describe(String indent, int depth);

    public final void translate(int x, int y, int z)
    {
        transform.translate(x, y, z);
        // Every transform setter follows this pattern: it marks this node dirty and flags the
        // chain above it as active.
        dirty = true;
        markDirty();
    }

    public final void rotate(int i, int j, int k)
    {
        transform.rotate(i, j, k);
        dirty = true;
        markDirty();
    }

    public final Vec3 transformPoint(Vec3 point)
    {
        return transform.getTranslation(point);
    }

    public final Vec3 inverseTransformPoint(Vec3 point)
    {
        return inverseTransform.getTranslation(point);
    }

    public final int getPositionX()
    {
        return transform.getTx();
    }

    /**
     * The Y getters read inverseTransform, while the matching X getters read transform.
     */
    public final int getPositionY()
    {
        return inverseTransform.getTx();
    }

    public final int getRotationX()
    {
        return transform.getTy();
    }

    public final int getRotationY()
    {
        return inverseTransform.getTy();
    }

    public final int getScaleX()
    {
        return transform.getTz();
    }

    public final int getScaleY()
    {
        return inverseTransform.getTz();
    }

    public final int getInverseRightX()
    {
        return inverseTransform.getRightX();
    }

    public final int getInverseRightY()
    {
        return inverseTransform.getRightY();
    }

    public final int getInverseRightZ()
    {
        return inverseTransform.getRightZ();
    }

    public final int getInverseUpX()
    {
        return inverseTransform.getUpX();
    }

    public final int getInverseUpY()
    {
        return inverseTransform.getUpY();
    }

    public final int getInverseUpZ()
    {
        return inverseTransform.getUpZ();
    }

    /**
     * The same flags go to both transforms so they stay in step.
     */
    public final void setFlags(short s)
    {
        transform.setFlags(s);
        inverseTransform.setFlags(s);
    }

    public final void setPosition(int i, int j, int k)
    {
        transform.setPosition(i, j, k);
        dirty = true;
        markDirty();
    }

    public final void setRotation(int i, int j, int k)
    {
        transform.setRotation(i, j, k);
        dirty = true;
        markDirty();
    }

    public final int getForwardX()
    {
        return transform.getForwardX();
    }

    public final int getForwardY()
    {
        return transform.getForwardY();
    }

    public final int getForwardZ()
    {
        return transform.getForwardZ();
    }

    public final int getLocalX()
    {
        return transform.getAngleX();
    }

    public final int getLocalY()
    {
        return transform.getAngleY();
    }

    public final int getLocalZ()
    {
        return transform.getAngleZ();
    }

    /**
     * Yaw of the local forward axis, 4096 per turn. Read from the matrix, since setAxes turns it
     * without the stored angles.
     */
    public final int getHeading()
    {
        return MathTables.atan2(transform.getForwardX(), transform.getForwardZ());
    }

    /**
     * With culling off the bounding sphere never leaves the view, so the node is always drawn.
     */
    public final void setCulling(boolean on)
    {
        animationState.unbounded = !on;
        dirty = true;
        markDirty();
    }

    public final void setScale(int i, int j, int k)
    {
        transform.setScale(i, j, k);
        dirty = true;
        markDirty();
    }

    /**
     * Copies from source through transform.set rather than keeping the passed instance.
     */
    public final void setTransform(BulletPool source)
    {
        transform.set(source);
        dirty = true;
        markDirty();
    }

    public final void setAxes(Vec3 first, Vec3 second, Vec3 third)
    {
        transform.setAxes(first, second, third);
        dirty = true;
        markDirty();
    }

    public void setSize(int i, int j)
    {
        return;
    }

    public void setState(byte mode)
    {
        return;
    }

    public void advance(int i)
    {
        return;
    }

    public boolean isPlaying()
    {
        return false;
    }

    /**
     * Clears this node's references and then disposes the whole nextSibling chain. The recursion
     * deepens by one call per sibling.
     */
    public void dispose()
    {
        animationState = null;
        transform = null;
        inverseTransform = null;
        parent = null;
        if(nextSibling != null)
            nextSibling.dispose();
        nextSibling = null;
    }

    public Group3 parent;
    public SceneNode2 nextSibling;
    public Plane animationState;
    public BulletPool transform;
    public BulletPool inverseTransform;
    public boolean visible;
    public boolean dirty;
    public boolean active;
}
