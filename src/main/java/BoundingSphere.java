/**
 * A bounding sphere in world space: centre and radius. While unbounded is set the radius stays
 * huge, so the camera never culls the sphere or any group holding it.
 */
public final class BoundingSphere
{
	public Vec3 center = new Vec3();
	public int radius;
	public boolean unbounded;

	public final void setOrigin(int x, int y, int z, int r)
	{
		center.setComponents(x, y, z);
		radius = unbounded ? 1 << 28 : r;
	}

	/** Grows this sphere until it encloses o. */
	public final void combine(BoundingSphere o)
	{
		if (o.radius >= 1 << 28)
		{
			radius = 1 << 28;
			return;
		}
		long dx = o.center.x - center.x;
		long dy = o.center.y - center.y;
		long dz = o.center.z - center.z;
		int distance = (int) Math.sqrt(dx * dx + dy * dy + dz * dz);
		if (distance + o.radius <= radius)
		{
			return;
		}
		if (distance + radius <= o.radius)
		{
			center.copyFrom(o.center);
			radius = o.radius;
			return;
		}
		int r = (distance + radius + o.radius) >> 1;
		// The centre moves toward o by the growth of the radius.
		center.x += (int) (dx * (r - radius) / distance);
		center.y += (int) (dy * (r - radius) / distance);
		center.z += (int) (dz * (r - radius) / distance);
		radius = r;
	}
}
