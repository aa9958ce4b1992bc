/**
 * Each time solve runs, orients node so its forward axis points from target toward it (its -Z
 * faces target), using the given up vector or else the Y axis. Three static scratch vectors are
 * shared by every instance, so solve calls must not overlap. The constructor finds the scene root of
 * target, and solve refreshes that root before reading transforms, unless it is also the root of
 * node.
 */
public final class CameraFollower
{
	public static Vec3 tmpA;
	public static Vec3 tmpB;
	public static Vec3 tmpC;
	public SceneNode targetRoot;
	public SceneNode target;
	public SceneNode node;
	public Vec3 up;
	public boolean enabled;

	public CameraFollower(SceneNode target, SceneNode node)
	{
		this(target, node, null);
	}

	public CameraFollower(SceneNode target, SceneNode node, Vec3 up)
	{
		this.target = target;
		this.node = node;
		enabled = true;
		this.up = up;
		if (up != null)
		{
			up.normalizeSelf();
		}
		if (tmpA == null)
		{
			tmpA = new Vec3();
		}
		if (tmpB == null)
		{
			tmpB = new Vec3();
		}
		if (tmpC == null)
		{
			tmpC = new Vec3();
		}
		if (target != null)
		{
			targetRoot = target;
			for (; targetRoot.parent != null; targetRoot = targetRoot.parent)
			{
			}
		}
		SceneNode root;
		for (root = node; root.parent != null; root = root.parent)
		{
		}
		// When target and node share a root, the separate refresh in solve is skipped.
		if (root == targetRoot)
		{
			targetRoot = null;
		}
	}

	public final void solve()
	{
		if (enabled && target != null)
		{
			if (targetRoot != null)
			{
				targetRoot.update(false);
			}
			tmpA = target.getWorldTranslation(tmpA);
			tmpA = node.parent.worldTransform.transformToLocal(tmpA);
			tmpB = node.getTranslation(tmpB);
			tmpB.subtract(tmpA);
			tmpB.normalizeSelf();
			// Up vector: the given one, or the Y axis in fixed point
			if (up != null)
			{
				tmpC.copyFrom(up);
			}
			else
			{
				tmpC.setComponents(0, 4096, 0);
			}
			// The side axis is the cross product of up and forward. With an up vector given, up is
			// kept and forward is recomputed; without one, forward is kept and up is recomputed, so all
			// three axes end up perpendicular.
			tmpA = tmpC.cross(tmpB, tmpA);
			tmpA.normalizeSelf();
			if (up != null)
			{
				tmpB = tmpA.cross(tmpC, tmpB);
			}
			else
			{
				tmpC = tmpB.cross(tmpA, tmpC);
			}
			node.setAxes(tmpA, tmpC, tmpB);
		}
	}
}
