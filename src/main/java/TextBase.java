/**
 * A row of a menu page (MenuToggle, MenuButton) or another element that is brought in step by
 * step (BannerSlider). The page calls prepare when it opens, then advance and draw once per frame;
 * activate marks the selected row and deactivate the others. isSelectable tells whether the row can
 * be selected. action is the row's action, null when it has none.
 */
public abstract class TextBase
{
	protected MenuAction action;
	protected int posX;
	protected int posY;
	protected int lineHeight;

	public TextBase()
	{
	}

	public TextBase(MenuAction action)
	{
		this.action = action;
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

	public boolean isSelectable()
	{
		return false;
	}
}
