/**
 * Staged loading of the units' models: each step loads the next model of one fixed list (the tile
 * units and the pickups, the same for every level), so they are read before play starts.
 */
public final class LevelLoader
{
	private static final int[] MODELS = { 531, 525, 527, 514, 523, 536, 533, 529, 800, 801, 803, 805 };
	private static int next;

	public static void start(int level)
	{
		next = 0;
	}

	public static int step(int level)
	{
		if (next < MODELS.length)
			AssetLoader.loadModel(MODELS[next++]);
		return MODELS.length - next;
	}

	public static void release()
	{
		next = 0;
	}
}
