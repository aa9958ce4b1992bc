/**
 * Children form a singly linked list through nextSibling, with firstChild as the head; an empty
 * group has firstChild null.
 */
public class Group3 extends SceneNode2 {
    public SceneNode2 firstChild = null;

    /**
     * Prepends, so the traversals below visit children newest-first. A null child is ignored.
     */
    public final void addChild(SceneNode2 child) {
        if (child != null) {
            child.parent = this;
            child.nextSibling = this.firstChild;
            this.firstChild = child;
            dirty = true;
            markDirty();
        }
    }

    public final void removeChild(SceneNode2 child) {
        if (child == null || this.firstChild == null) {
            return;
        }
        // The head needs its own branch because no predecessor exists to relink. A child that is
        // not in the list leaves everything unchanged.
        if (child == this.firstChild) {
            this.firstChild = ((SceneNode2) this.firstChild).nextSibling;
            child.parent = null;
            child.nextSibling = null;
        } else {
            for (SceneNode2 node = this.firstChild; node != null; node = node.nextSibling) {
                if (node.nextSibling == child) {
                    node.nextSibling = ((SceneNode2) node.nextSibling).nextSibling;
                    child.parent = null;
                    child.nextSibling = null;
                    return;
                }
            }
        }
    }

    public final void render(Camera camera, RenderContext renderContext) {
        // animationState is combined from the children during update, so this test passes or culls
        // the whole subtree at once.
        if (!this.visible || !camera.isInFrustum(this.animationState)) {
            return;
        }
        SceneNode2 child = this.firstChild;
        while (child != null) {
            child.render(camera, renderContext);
            child = child.nextSibling;
        }
    }

    public void update(boolean force) {
        if (!this.active && !force) {
            return;
        }
        // The group's own transform is recomputed before the loop below so children multiply
        // against the fresh value.
        if (this.dirty || force) {
            if (super.parent != null) {
                this.inverseTransform = super.parent.inverseTransform.multiply(this.transform, this.inverseTransform);
            } else {
                this.inverseTransform.set(this.transform);
            }
        }
        SceneNode2 child = this.firstChild;
        while (child != null) {
            // A dirty or forced group forces every child, so a moved parent carries its whole
            // subtree along.
            child.update(this.dirty || force);
            child = child.nextSibling;
        }
        // Reset to this group's origin, then merged with each child after the children have
        // updated, so it reflects their state from this pass.
        this.animationState.setOrigin(this.inverseTransform.getTx(), this.inverseTransform.getTy(), this.inverseTransform.getTz(), 0);
        for (SceneNode2 node = this.firstChild; node != null; node = node.nextSibling) {
            this.animationState.combine(node.animationState);
        }
        this.active = false;
        this.dirty = false;
    }

    public final String describe(String indent, int depth) {
        for (int i = 0; i < depth; i++) {
            indent = new StringBuffer().append(indent).append("  ").toString();
        }
        String result = new StringBuffer().append(indent).append("group\n").toString();
        depth++;
        SceneNode2 child = this.firstChild;
        while (child != null) {
            result = child.describe(result, depth);
            child = child.nextSibling;
        }
        return result;
    }

    public final void setSize(int animationTime, int frameDuration) {
        SceneNode2 child = this.firstChild;
        while (child != null) {
            child.setSize(animationTime, frameDuration);
            child = child.nextSibling;
        }
    }

    public final void setState(byte state) {
        SceneNode2 child = this.firstChild;
        while (child != null) {
            child.setState(state);
            child = child.nextSibling;
        }
    }

    public final void advance(int deltaMillis) {
        SceneNode2 child = this.firstChild;
        while (child != null) {
            child.advance(deltaMillis);
            child = child.nextSibling;
        }
    }

    /**
     * True if any child reports dirty; this group's own dirty flag is not consulted, and an empty
     * group returns false.
     */
    public final boolean isPlaying() {
        boolean dirtyFlag = false;
        for (SceneNode2 node = this.firstChild; node != null; node = node.nextSibling) {
            dirtyFlag = (boolean) (dirtyFlag | node.isPlaying());
        }
        return dirtyFlag;
    }

    public void dispose() {
        super.dispose();
        if (this.firstChild != null) {
            this.firstChild.dispose();
        }
        this.firstChild = null;
    }
}
