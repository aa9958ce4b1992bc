/**
 * Wraps an animated model as an Emitter. The model starts at frame 0 and hidden, reset shows it and
 * plays it once from frame 0, and isActive and update hide it once it stops playing.
 */
public final class AnimationEmitter implements Emitter
{
	private Drawable model;

	public AnimationEmitter(Drawable model)
	{
		this.model = model;
		this.model.setAnimationTime(0);
		this.model.visible = false;
	}

	public final Drawable getSystem()
	{
		return model;
	}

	public final boolean isActive()
	{
		if (!model.isPlaying())
		{
			model.visible = false;
			return false;
		}
		return true;
	}

	public final void reset()
	{
		model.visible = true;
		model.setAnimationTime(0);
		model.setPlayMode((byte) 1);
	}

	public final void update(int dt)
	{
		if (!model.isPlaying())
		{
			model.visible = false;
		}
	}

	public final void dispose()
	{
		model = null;
	}
}
