/**
 * Wraps a Light sprite as an Emitter. The sprite starts at frame 0 and inactive, reset replays it
 * from frame 0 at speed 1, and isActive and update switch it off once it stops being ready.
 */
public final class LayerHandler implements Emitter
{
	private Light sprite;

	public LayerHandler(Light sprite)
	{
		this.sprite = sprite;
		this.sprite.setFrame(0);
		this.sprite.active = false;
	}

	public final Light getSystem()
	{
		return sprite;
	}

	public final boolean isActive()
	{
		if (!sprite.isReady())
		{
			sprite.active = false;
			return false;
		}
		return true;
	}

	public final void reset()
	{
		sprite.active = true;
		sprite.setFrame(0);
		sprite.setSpeed((byte) 1);
	}

	public final void update(int dt)
	{
		if (!sprite.isReady())
		{
			sprite.active = false;
		}
	}

	public final void dispose()
	{
		sprite = null;
	}
}
