/**
 * A list of actors (the world's enemies or all its actors); the owner an actor reports its removal to.
 * items always has the exact length of the list.
 */
public final class ActorList
{
	public Actor[] items = new Actor[0];

	public final void add(Actor a)
	{
		Actor[] n = new Actor[items.length + 1];
		System.arraycopy(items, 0, n, 0, items.length);
		n[items.length] = a;
		items = n;
		a.setListener(this);
	}

	public final boolean contains(Actor a)
	{
		for (int i = 0; i < items.length; i++)
			if (items[i] == a)
				return true;
		return false;
	}

	// Actors call this every frame while dead, so a second call does nothing.
	public final void remove(Actor a)
	{
		for (int i = 0; i < items.length; i++)
			if (items[i] == a)
			{
				Actor[] n = new Actor[items.length - 1];
				System.arraycopy(items, 0, n, 0, i);
				System.arraycopy(items, i + 1, n, i, n.length - i);
				items = n;
				return;
			}
	}

	public final boolean isCleared()
	{
		return items.length == 0;
	}

	// Disposes every actor; each actor's dispose calls back here, which then finds the list empty.
	public final void release()
	{
		Actor[] old = items;
		items = new Actor[0];
		for (int i = 0; i < old.length; i++)
			old[i].dispose();
	}
}
