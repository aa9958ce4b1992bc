/**
 * A drawable leaf of the scene tree. The render pass works out its model-view transform and queues
 * it on a RenderContext layer; the context then calls update(long), prepareRender and render.
 */
public abstract class Drawable extends SceneNode
{
	/** Layer of the RenderContext: 0 world, 1 overlay. */
	public int layer;
	public int renderMode;
	public int radius;
	/** Scratch for the render pass: the model-view transform and its inverse. */
	public NodeTransform viewTransform = new NodeTransform();
	public NodeTransform inverseViewTransform = new NodeTransform();

	public static final Drawable create(int textureSize, int u0, int v0, int u1, int v1, int spriteSize, int spriteCount, byte blendMode)
	{
		return new PointSpriteGroup(textureSize, u0, v0, u1, v1, spriteSize, spriteCount, blendMode);
	}

	public abstract SceneNode copy();

	public abstract void setTexture(Resource resource);

	public void prepareRender()
	{
	}

	public abstract void render();

	public void update(long time)
	{
	}

	public void update(boolean force)
	{
		if (dirty || force)
		{
			if (parent != null)
			{
				worldTransform = parent.worldTransform.multiply(transform, worldTransform);
			}
			else
			{
				worldTransform.set(transform);
			}
			// The radius grows with the longest axis of the world matrix.
			NodeTransform m = worldTransform;
			long s = Math.max(length(m.getRightX(), m.getRightY(), m.getRightZ()), Math.max(length(m.getUpX(), m.getUpY(), m.getUpZ()), length(m.getForwardX(), m.getForwardY(), m.getForwardZ())));
			bounds.setOrigin(worldTransform.getTx(), worldTransform.getTy(), worldTransform.getTz(), (int) (radius * s >> 12));
			dirty = false;
			needsUpdate = false;
		}
	}

	private static long length(long x, long y, long z)
	{
		return (long) Math.sqrt(x * x + y * y + z * z);
	}

	public String describe(String indent, int depth)
	{
		for (int i = 0; i < depth; i++)
		{
			indent = indent + "  ";
		}
		return indent + "light\n";
	}
}
