/**
 * A growable list of Drawable sprites that updates and renders its first count entries as a group.
 */
public final class SpriteList
{
	public Drawable[] sprites;
	public int count;

	public SpriteList()
	{
		sprites = null;
		count = 0;
	}

	public final void add(Drawable object)
	{
		if (sprites == null)
		{
			sprites = new Drawable[1];
			sprites[0] = object;
			count = 1;
			return;
		}
		// The array grows by one only when it is full; after clear, the earlier slots are reused.
		if (count == sprites.length)
		{
			Drawable[] n = new Drawable[sprites.length + 1];
			System.arraycopy(sprites, 0, n, 0, sprites.length);
			n[sprites.length] = object;
			sprites = n;
			count++;
		}
		else
		{
			sprites[count] = object;
			count++;
		}
	}

	public final void clear()
	{
		// Only the count resets; old references stay in the array until they are overwritten.
		count = 0;
	}

	public final void updateAll(long t)
	{
		for (int i = 0; i < count; i++)
		{
			sprites[i].update(t);
		}
	}

	public final void renderAll()
	{
		// Every sprite is prepared before any of them is rendered.
		for (int i = 0; i < count; i++)
		{
			sprites[i].prepareRender();
		}
		for (int i = 0; i < count; i++)
		{
			sprites[i].render();
		}
	}
}
