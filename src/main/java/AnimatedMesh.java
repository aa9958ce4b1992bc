import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;

/**
 * One instance of a model loaded from an M3G file. Copies share the loaded root. Unlike ModelNode
 * it keeps the translation, and it runs an animation clock over a time range: mode 0 stops, 1
 * plays once, 2 loops. A missing file leaves root null: nothing is drawn and the clip length is 0,
 * so a one-shot animation ends at once.
 */
public final class AnimatedMesh extends Drawable
{
	private Node root;
	private float scale;
	private int duration;
	private int start;
	private int end;
	private int time;
	private long lastClock;
	private byte mode;

	private static Transform sharedTransform = new Transform();
	private static float sharedMatrix[] = new float[16];

	/** scale is 4096 = 1.0; a null path gives an empty model. */
	public AnimatedMesh(String path, int scale)
	{
		this.scale = scale / 4096f;
		// The model's own size is not known here; the load scale in world units stands in for it.
		radius = scale;
		end = 32767;
		lastClock = -1;
		if (path == null)
		{
			return;
		}
		try
		{
			Object3D objects[] = Loader.load(path + ".m3g");
			for (int i = 0; i < objects.length; i++)
			{
				if (objects[i] instanceof Group)
				{
					root = (Node) objects[i];
					// Animation tracks are not read, so a loaded clip runs the whole range.
					duration = 32767;
					break;
				}
			}
		}
		catch (Exception e)
		{
			root = null;
		}
	}

	public AnimatedMesh(AnimatedMesh other)
	{
		root = other.root;
		scale = other.scale;
		duration = other.duration;
		radius = other.radius;
		layer = other.layer;
		end = 32767;
		lastClock = -1;
	}

	public final SceneNode copy()
	{
		return new AnimatedMesh(this);
	}

	public final void setTexture(Resource resource)
	{
		if (root instanceof Group)
		{
			applyTexturesTo((Group) root, ((TextureSet) resource).textures);
		}
	}

	private void applyTexturesTo(Group group, Texture2D textures[])
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			Node node = group.getChild(i);
			if (node instanceof Mesh)
			{
				int userId = node.getUserID();
				for (int submesh = 0; submesh < ((Mesh) node).getSubmeshCount(); submesh++)
				{
					Appearance appearance = ((Mesh) node).getAppearance(submesh);
					if (appearance.getTexture(0) != null && textures != null)
					{
						appearance.setTexture(0, textures[userId < textures.length ? userId : 0]);
					}
				}
			}
			else if (node instanceof Group)
			{
				applyTexturesTo((Group) node, textures);
			}
		}
	}

	public final void render(Camera camera, RenderContext context)
	{
		if (visible)
		{
			viewTransform = camera.worldTransform.transformToView(worldTransform, viewTransform);
			context.addSprite(layer, this);
		}
	}

	public final void render()
	{
		if (root == null)
		{
			return;
		}
		viewTransform.getMatrix(sharedMatrix);
		sharedTransform.set(sharedMatrix);
		sharedTransform.postScale(scale, scale, scale);
		Renderer3D.graphics3D.render(root, sharedTransform);
	}

	public final void update(long clock)
	{
		// A clock that went back (a scene restarted its timer) counts as no time.
		if (lastClock >= 0 && clock > lastClock && mode != 0)
		{
			time += (int) (clock - lastClock);
			if (mode == 2 && time >= limit())
			{
				int length = limit() - start;
				time = length > 0 ? start + (time - start) % length : start;
			}
		}
		lastClock = clock;
	}

	private int limit()
	{
		return end < duration ? end : duration;
	}

	public final void setAnimationRange(int from, int to)
	{
		start = from;
		end = to;
		time = from;
	}

	public final void setPlayMode(byte m)
	{
		mode = m;
		// The clock restarts, so time spent unqueued does not count.
		lastClock = -1;
		if (m == 0)
		{
			time = start;
		}
	}

	public final void setAnimationTime(int t)
	{
		time = start + t;
		lastClock = -1;
	}

	public final boolean isPlaying()
	{
		return mode == 2 || (mode == 1 && time < limit());
	}

	public final void dispose()
	{
		super.dispose();
		root = null;
	}
}
