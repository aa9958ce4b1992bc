/**
 * Draws scene nodes through one camera and keeps layers of sprites that are updated, rendered and
 * emptied on each update call. setCamera must come before drawNode, which does nothing without a
 * camera. Each layer carries a flag, and after a flagged layer renders, clearDepth is called on the
 * RenderTarget passed to the constructor.
 */
public final class RenderContext
{
	private Camera camera;
	private boolean[] clearDepthAfter;
	private SpriteList[] layers;
	private SceneNode cameraRoot;
	private RenderTarget target;

	public RenderContext(RenderTarget target)
	{
		camera = null;
		layers = new SpriteList[1];
		layers[0] = new SpriteList();
		clearDepthAfter = new boolean[1];
		clearDepthAfter[0] = true;
		this.target = target;
	}

	public final void setCamera(Camera c)
	{
		camera = c;
		camera.render();
		// Finds the topmost ancestor, which drawNode refreshes before rendering.
		for (cameraRoot = camera; cameraRoot.parent != null;)
		{
			cameraRoot = cameraRoot.parent;
		}
	}

	public final void drawNode(SceneNode node)
	{
		try
		{
			if (node != null && layers != null && camera != null)
			{
				node.update(false);
				if (cameraRoot != null)
				{
					cameraRoot.update(false);
				}
				else
				{
					camera.update(false);
				}
				node.render(camera, this);
			}
		}
		catch (Exception ex)
		{
			// An error from one node is printed and swallowed, so the rest of the frame carries
			// on.
			ex.printStackTrace();
		}
	}

	public final void update(long time)
	{
		for (int i = 0; i < layers.length; i++)
		{
			layers[i].updateAll(time);
			layers[i].renderAll();
			if (clearDepthAfter[i])
			{
				target.clearDepth();
			}
			// Layers are emptied on every update, so sprites must be added again each frame.
			layers[i].clear();
		}
	}

	public final void addLayer(boolean clearDepth)
	{
		// layers and clearDepthAfter grow together, so one index names the same layer in both.
		SpriteList[] ns = new SpriteList[layers.length + 1];
		System.arraycopy(layers, 0, ns, 0, layers.length);
		ns[layers.length] = new SpriteList();
		layers = ns;
		boolean[] nb = new boolean[clearDepthAfter.length + 1];
		System.arraycopy(clearDepthAfter, 0, nb, 0, clearDepthAfter.length);
		nb[clearDepthAfter.length] = clearDepth;
		clearDepthAfter = nb;
	}

	public final void addSprite(int layer, Drawable sprite)
	{
		layers[layer].add(sprite);
	}

	public final boolean projectToScreen(Vec3 point)
	{
		return camera.projectToScreen(point);
	}
}
