/**
 * A menu page: a list of rows with a soft key in each bottom corner. ScreenManager2 activates a
 * page when it becomes current; a page that was current from the start is activated by its first
 * draw, so page 0 shows its rows although nothing ever activates it. onSelect queues
 * pendingAction 2, and onLeftSoftKey then runs the selected row's action.
 */
public abstract class Screen2
{
	public ItemList menu;
	public SoftKey leftButton;
	public SoftKey rightButton;
	protected int pendingAction;
	protected int pendingArg;
	private boolean shown;

	public void activate()
	{
		shown = true;
		pendingAction = 0;
		if (menu != null)
		{
			menu.prepare();
		}
	}

	public void previous()
	{
		if (menu != null)
		{
			menu.previous();
		}
	}

	public void next()
	{
		if (menu != null)
		{
			menu.next();
		}
	}

	public abstract void onSelect();

	public void onLeftSoftKey()
	{
		if (pendingAction == 2)
		{
			pendingAction = 0;
			menu.activateSelected();
		}
	}

	public void onRightSoftKey()
	{
	}

	public void draw()
	{
		if (!shown)
		{
			activate();
		}
		if (menu != null)
		{
			menu.draw();
		}
		if (leftButton != null)
		{
			leftButton.draw();
		}
		if (rightButton != null)
		{
			rightButton.draw();
		}
	}

	public void destroy()
	{
		menu = null;
		leftButton = null;
		rightButton = null;
	}
}
