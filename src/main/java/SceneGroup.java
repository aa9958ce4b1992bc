/**
 * Keeps children in a singly linked list threaded through each child's nextSibling and forwards
 * rendering, updating, description and animation calls down that list. Update works top-down for
 * transforms: a group computes its world transform before its children multiply against it. It
 * then rebuilds its own bounds bottom-up from the children's bounds.
 */
public class SceneGroup extends SceneNode {
    public SceneNode firstChild = null;

    /**
     * Prepends in constant time, so the list visits children newest first.
     */
    public final void addChild(SceneNode child) {
        if (child != null) {
            child.parent = this;
            child.nextSibling = this.firstChild;
            this.firstChild = child;
            dirty = true;
            markDirty();
        }
    }

    public final void removeChild(SceneNode child) {
        if (child == null || this.firstChild == null) {
            return;
        }
        // The head needs only the list pointer moved; otherwise the loop checks one node ahead,
        // since unlinking needs the predecessor. A node not in the list leaves everything
        // unchanged.
        if (child == this.firstChild) {
            this.firstChild = this.firstChild.nextSibling;
            child.parent = null;
            child.nextSibling = null;
        } else {
            for (SceneNode node = this.firstChild; node != null; node = node.nextSibling) {
                if (node.nextSibling == child) {
                    node.nextSibling = node.nextSibling.nextSibling;
                    child.parent = null;
                    child.nextSibling = null;
                    return;
                }
            }
        }
    }

    public final void render(Camera camera, RenderContext renderContext) {
        // bounds is combined from the children during update, so this test passes or culls
        // the whole subtree at once.
        if (!this.visible || !camera.isInFrustum(this.bounds)) {
            return;
        }
        SceneNode child = this.firstChild;
        while (child != null) {
            child.render(camera, renderContext);
            child = child.nextSibling;
        }
    }

    public void update(boolean force) {
        if (!this.needsUpdate && !force) {
            return;
        }
        // The parent's worldTransform is already current here because parents update before their
        // children.
        if (this.dirty || force) {
            if (this.parent != null) {
                this.worldTransform = this.parent.worldTransform.multiply(this.transform, this.worldTransform);
            } else {
                this.worldTransform.set(this.transform);
            }
        }
        SceneNode child = this.firstChild;
        while (child != null) {
            // Passing dirty or force down makes a moved group recompute every descendant, even if
            // their own flags are clear.
            child.update(this.dirty || force);
            child = child.nextSibling;
        }
        // This must follow the child loop so it combines the children's freshly updated bounds.
        this.bounds.setOrigin(this.worldTransform.getTx(), this.worldTransform.getTy(), this.worldTransform.getTz(), 0);
        for (SceneNode node = this.firstChild; node != null; node = node.nextSibling) {
            this.bounds.combine(node.bounds);
        }
        // Flags are cleared last, so an early return above leaves them for the next update.
        this.needsUpdate = false;
        this.dirty = false;
    }

    /**
     * Each depth level adds two spaces; depth 2 adds four. The built text is passed to each child
     * and returned extended, in list order.
     */
    public final String describe(String indent, int depth) {
        for (int i = 0; i < depth; i++) {
            indent = indent + "  ";
        }
        String result = indent + "group\n";
        depth++;
        SceneNode child = this.firstChild;
        while (child != null) {
            result = child.describe(result, depth);
            child = child.nextSibling;
        }
        return result;
    }

    /**
     * These setters only forward to the children; an empty group ignores them.
     */
    public final void setAnimationRange(int start, int end) {
        SceneNode child = this.firstChild;
        while (child != null) {
            child.setAnimationRange(start, end);
            child = child.nextSibling;
        }
    }

    public final void setPlayMode(byte state) {
        SceneNode child = this.firstChild;
        while (child != null) {
            child.setPlayMode(state);
            child = child.nextSibling;
        }
    }

    public final void setAnimationTime(int time) {
        SceneNode child = this.firstChild;
        while (child != null) {
            child.setAnimationTime(time);
            child = child.nextSibling;
        }
    }

    /**
     * True if any child is playing; an empty group returns false.
     */
    public final boolean isPlaying() {
        boolean playing = false;
        for (SceneNode node = this.firstChild; node != null; node = node.nextSibling) {
            // The non-short-circuit | calls isPlaying on every child, even after one returns true.
            playing = playing | node.isPlaying();
        }
        return playing;
    }

    public void dispose() {
        super.dispose();
        // Only the head child is disposed directly before the list is dropped.
        if (this.firstChild != null) {
            this.firstChild.dispose();
        }
        this.firstChild = null;
    }
}
