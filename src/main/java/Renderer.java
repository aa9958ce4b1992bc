/**
 * Plays the backdrop scenes by id: 0-2 the three worlds, 4-8 the commander's pages, 9 the lost
 * ending and 10 the won ending. Each scene is a root group with a camera, shown over its background
 * colour; the scenes' content is not part of the game's code, so the roots stay empty.
 */
public final class Renderer
{
	public static int backgroundColor;
	private static FollowerGroup root;
	private static Camera camera;

	private static final int[] COLORS = {0xD8A860, 0x2E5A2E, 0x3A78B8, 0x000000, 0x102030, 0x102030, 0x102030, 0x102030, 0x102030, 0x400000, 0x203860};

	public static final void load(int id)
	{
		reset();
		root = new FollowerGroup();
		camera = Camera.create(App.screenWidth, App.screenHeight, 1024, 10, 4096);
		root.addChild(camera);
		backgroundColor = id >= 0 && id < COLORS.length ? COLORS[id] : 0;
		App.renderContext.setCamera(camera);
	}

	/** Queues the scene into App.renderContext; the caller binds the target and runs its update. */
	public static final void render(int delta, int time)
	{
		App.renderContext.drawNode(root);
	}

	public static final void reset()
	{
		if (root != null)
		{
			root.dispose();
		}
		root = null;
		camera = null;
	}
}
