/**
 * A row of a menu page (TypewriterText, MenuButton) or another element that is brought in step by
 * step (BannerSlider). The page calls prepare when it opens, then advance and draw once per frame;
 * activate marks the selected row and deactivate the others. isDone tells whether the row can be
 * selected. owner is the row's action, null when it has none.
 */
public abstract class TextBase
{
	protected Pausable owner;
	protected int posX;
	protected int posY;
	protected int lineHeight;

	public TextBase()
	{
	}

	public TextBase(Pausable owner)
	{
		this.owner = owner;
	}

	public abstract void draw();

	public abstract void prepare();

	public abstract boolean advance();

	public void activate()
	{
	}

	public void deactivate()
	{
	}

	public boolean isDone()
	{
		return false;
	}
}
