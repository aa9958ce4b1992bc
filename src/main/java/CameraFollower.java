/**
 * Each time solve runs, orients the node last so its forward axis points from it toward first,
 * using the given up vector or else the Y axis. Three static scratch vectors are shared by every
 * instance, so solve calls must not overlap. The constructor finds the scene root of first, and
 * solve refreshes that root before reading transforms, unless it is also the root of last.
 */
public final class CameraFollower
{
	public static Vec3 tmpA;
	public static Vec3 tmpB;
	public static Vec3 tmpC;
	public SceneNode2 current;
	public SceneNode2 first;
	public SceneNode2 last;
	public Vec3 target;
	public boolean enabled;

	public CameraFollower(SceneNode2 f, SceneNode2 l)
	{
		this(f, l, null);
	}

	public CameraFollower(SceneNode2 f, SceneNode2 l, Vec3 t)
	{
		first = f;
		last = l;
		enabled = true;
		target = t;
		if (target != null)
		{
			target.normalizeSelf();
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
		if (f != null)
		{
			current = first;
			for (; current.parent != null; current = current.parent)
			{
			}
		}
		SceneNode2 root;
		for (root = l; root.parent != null; root = root.parent)
		{
		}
		// When first and last share a root, the separate refresh in solve is skipped.
		if (root == current)
		{
			current = null;
		}
	}

	public final void solve()
	{
		if (enabled && first != null)
		{
			if (current != null)
			{
				current.update(false);
			}
			tmpA = first.inverseTransformPoint(tmpA);
			tmpA = last.parent.inverseTransform.transformToLocal(tmpA);
			tmpB = last.transformPoint(tmpB);
			tmpB.subtract(tmpA);
			tmpB.normalizeSelf();
			// Up vector: the given target, or the Y axis in fixed point
			if (target != null)
			{
				tmpC.copyFrom(target);
			}
			else
			{
				tmpC.setComponents(0, 4096, 0);
			}
			// The side axis is the cross product of up and forward. With a target, up is kept and
			// forward is recomputed; without one, forward is kept and up is recomputed, so all
			// three axes end up perpendicular.
			tmpA = tmpC.cross(tmpB, tmpA);
			tmpA.normalizeSelf();
			if (target != null)
			{
				tmpB = tmpA.cross(tmpC, tmpB);
			}
			else
			{
				tmpC = tmpB.cross(tmpA, tmpC);
			}
			last.setAxes(tmpA, tmpC, tmpB);
		}
	}
}
