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
		this.sprite.advance(0);
		this.sprite.visible = false;
	}

	public final Light getSystem()
	{
		return sprite;
	}

	public final boolean isActive()
	{
		if (!sprite.isPlaying())
		{
			sprite.visible = false;
			return false;
		}
		return true;
	}

	public final void reset()
	{
		sprite.visible = true;
		sprite.advance(0);
		sprite.setState((byte) 1);
	}

	public final void update(int dt)
	{
		if (!sprite.isPlaying())
		{
			sprite.visible = false;
		}
	}

	public final void dispose()
	{
		sprite = null;
	}
}
