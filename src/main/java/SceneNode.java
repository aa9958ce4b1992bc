/**
 * Base for nodes in a tree linked through parent and nextSibling. It keeps its local transform and
 * its world transform.
 */
public abstract class SceneNode
{

    public SceneNode()
    {
        visible = true;
        dirty = true;
        needsUpdate = true;
        transform = new NodeTransform();
        worldTransform = new NodeTransform();
        bounds = new BoundingSphere();
    }

    public abstract void render(Camera camera, RenderContext context);

    public abstract void update(boolean force);

    /**
     * Sets needsUpdate on this node and every ancestor up to the root, so a change anywhere reaches the
     * top. The recursion depth equals the tree depth.
     */
    public final void markDirty()
    {
        needsUpdate = true;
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
        // chain above it as needing an update.
        dirty = true;
        markDirty();
    }

    public final void setTranslation(int x, int y, int z)
    {
        transform.setTranslation(x, y, z);
        dirty = true;
        markDirty();
    }

    public final Vec3 getTranslation(Vec3 point)
    {
        return transform.getTranslation(point);
    }

    public final Vec3 getWorldTranslation(Vec3 point)
    {
        return worldTransform.getTranslation(point);
    }

    public final int getLocalX()
    {
        return transform.getTx();
    }

    public final int getWorldX()
    {
        return worldTransform.getTx();
    }

    public final int getLocalY()
    {
        return transform.getTy();
    }

    public final int getWorldY()
    {
        return worldTransform.getTy();
    }

    public final int getLocalZ()
    {
        return transform.getTz();
    }

    public final int getWorldZ()
    {
        return worldTransform.getTz();
    }

    public final int getWorldRightX()
    {
        return worldTransform.getRightX();
    }

    public final int getWorldRightY()
    {
        return worldTransform.getRightY();
    }

    public final int getWorldRightZ()
    {
        return worldTransform.getRightZ();
    }

    public final int getWorldUpX()
    {
        return worldTransform.getUpX();
    }

    public final int getWorldUpY()
    {
        return worldTransform.getUpY();
    }

    public final int getWorldUpZ()
    {
        return worldTransform.getUpZ();
    }

    /**
     * The same flags go to both transforms so they stay in step.
     */
    public final void setFlags(short flags)
    {
        transform.setFlags(flags);
        worldTransform.setFlags(flags);
    }

    public final void setAngles(int x, int y, int z)
    {
        transform.setAngles(x, y, z);
        dirty = true;
        markDirty();
    }

    public final void addAngles(int x, int y, int z)
    {
        transform.addAngles(x, y, z);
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

    public final int getAngleX()
    {
        return transform.getAngleX();
    }

    public final int getAngleY()
    {
        return transform.getAngleY();
    }

    public final int getAngleZ()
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
        bounds.unbounded = !on;
        dirty = true;
        markDirty();
    }

    public final void setScale(int x, int y, int z)
    {
        transform.setScale(x, y, z);
        dirty = true;
        markDirty();
    }

    /**
     * Copies from source through transform.set rather than keeping the passed instance.
     */
    public final void setTransform(NodeTransform source)
    {
        transform.set(source);
        dirty = true;
        markDirty();
    }

    public final void setAxes(Vec3 right, Vec3 up, Vec3 forward)
    {
        transform.setAxes(right, up, forward);
        dirty = true;
        markDirty();
    }

    public void setAnimationRange(int start, int end)
    {
    }

    public void setPlayMode(byte mode)
    {
    }

    public void setAnimationTime(int time)
    {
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
        bounds = null;
        transform = null;
        worldTransform = null;
        parent = null;
        if(nextSibling != null)
            nextSibling.dispose();
        nextSibling = null;
    }

    public SceneGroup parent;
    public SceneNode nextSibling;
    public BoundingSphere bounds;
    public NodeTransform transform;
    public NodeTransform worldTransform;
    public boolean visible;
    public boolean dirty;
    public boolean needsUpdate;
}
