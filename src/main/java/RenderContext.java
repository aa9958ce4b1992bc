/**
 * Draws scene nodes through one camera and keeps layers of sprites that are updated, rendered and
 * emptied on each update call. setRoot must come before drawNode, which does nothing without a
 * camera. Each layer carries a flag, and after a flagged layer renders, release is called on the
 * Screen passed to the constructor.
 */
public final class RenderContext
{
	private Camera camera;
	private boolean[] stateFlags;
	private SpriteList[] screenStates;
	private SceneNode2 currentNode;
	private Screen updater;

	public RenderContext(Screen forg)
	{
		camera = null;
		screenStates = new SpriteList[1];
		screenStates[0] = new SpriteList();
		stateFlags = new boolean[1];
		stateFlags[0] = true;
		updater = forg;
	}

	public final void setRoot(Camera c)
	{
		camera = c;
		camera.render();
		// Finds the topmost ancestor, which drawNode refreshes before rendering.
		for (currentNode = camera; currentNode.parent != null;)
		{
			currentNode = currentNode.parent;
		}
	}

	public final void drawNode(SceneNode2 n)
	{
		try
		{
			if (n != null && screenStates != null && camera != null)
			{
				n.update(false);
				if (currentNode != null)
				{
					currentNode.update(false);
				}
				else
				{
					camera.update(false);
				}
				n.render(camera, this);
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
		for (int i = 0; i < screenStates.length; i++)
		{
			screenStates[i].updateAll(time);
			screenStates[i].renderAll();
			if (stateFlags[i])
			{
				updater.release();
			}
			// Layers are emptied on every update, so sprites must be added again each frame.
			screenStates[i].clear();
		}
	}

	public final void addState(boolean release)
	{
		// screenStates and stateFlags grow together, so one index names the same layer in both.
		SpriteList[] ns = new SpriteList[screenStates.length + 1];
		System.arraycopy(screenStates, 0, ns, 0, screenStates.length);
		ns[screenStates.length] = new SpriteList();
		screenStates = ns;
		boolean[] nb = new boolean[stateFlags.length + 1];
		System.arraycopy(stateFlags, 0, nb, 0, stateFlags.length);
		nb[stateFlags.length] = release;
		stateFlags = nb;
	}

	public final void addSprite(int l, Light s)
	{
		screenStates[l].add(s);
	}

	public final boolean isVisible(Vec3 vec)
	{
		return camera.projectToScreen(vec);
	}
}
