import java.util.Vector;

/**
 * A group that also keeps camera followers. Each update refreshes the subtree, lets every follower
 * turn its node, then refreshes again so the new axes reach the world matrices.
 */
public class FollowerGroup extends SceneGroup {
    private Vector followers = new Vector();

    public final void addFollower(CameraFollower follower) {
        followers.addElement(follower);
    }

    public void update(boolean force) {
        super.update(force);
        for (int i = 0; i < followers.size(); i++) {
            CameraFollower follower = (CameraFollower) followers.elementAt(i);
            // A follower whose node was disposed or detached is skipped.
            if (follower.node.transform != null && follower.node.parent != null) {
                follower.solve();
            }
        }
        super.update(false);
    }

    public void dispose() {
        followers.removeAllElements();
        super.dispose();
    }
}
