import java.util.Hashtable;

/**
 * Registry of textures and models by numeric id, filled once by GameAssets. A model is loaded on
 * its first request, given its texture, and handed out as a new copy each time. An id with no
 * file, or none registered, gives an empty model that draws nothing.
 */
public final class AssetLoader
{
	private static Hashtable textures = new Hashtable();
	private static Hashtable models = new Hashtable();
	private static Hashtable entries = new Hashtable();

	public static final void load(int id, String path)
	{
		textures.put(new Integer(id), new TextureSet(new String[] {path}));
	}

	/** The skybox: a model at scale 1.0 with texture t. */
	public static final void load(int id, String path, int t)
	{
		load(id, path, 4096, t);
	}

	public static final void load(int id, String path, int scale, int texture)
	{
		load(id, path, scale, texture, 0);
	}

	/** scale is 4096 = 1.0; the last argument marks units, pickups and effects and is not used. */
	public static final void load(int id, String path, int scale, int texture, int flag)
	{
		Integer key = new Integer(id);
		models.remove(key);
		entries.put(key, new Object[] {path, new int[] {scale, texture}});
	}

	public static final Resource loadTexture(int id)
	{
		return (Resource) textures.get(new Integer(id));
	}

	public static final AnimatedMesh loadModel(int id)
	{
		Integer key = new Integer(id);
		AnimatedMesh model = (AnimatedMesh) models.get(key);
		if (model == null)
		{
			Object[] entry = (Object[]) entries.get(key);
			if (entry == null)
			{
				model = new AnimatedMesh(null, 4096);
			}
			else
			{
				int[] args = (int[]) entry[1];
				model = new AnimatedMesh((String) entry[0], args[0]);
				Resource texture = loadTexture(args[1]);
				if (texture != null)
				{
					model.setTexture(texture);
				}
			}
			models.put(key, model);
		}
		return (AnimatedMesh) model.copy();
	}
}
