/**
 * The rows of one menu page, laid out one under the other in the middle of the screen. selected is
 * the index of the chosen row, -1 when no row can be chosen; next and previous skip the rows whose
 * isSelectable is false and wrap around.
 */
public class ItemList
{
	private TextBase[] rows = new TextBase[0];
	private int selected = -1;

	public void add(TextBase row)
	{
		TextBase[] n = new TextBase[rows.length + 1];
		System.arraycopy(rows, 0, n, 0, rows.length);
		n[rows.length] = row;
		rows = n;
	}

	public TextBase getSelected()
	{
		if (selected < 0)
		{
			return null;
		}
		return rows[selected];
	}

	public void activateSelected()
	{
		TextBase row = getSelected();
		if (row != null && row.action != null && row.action.isReady())
		{
			row.action.run();
		}
	}

	public void next()
	{
		move(1);
	}

	public void previous()
	{
		move(rows.length - 1);
	}

	private void move(int step)
	{
		int i = selected < 0 ? 0 : selected;
		for (int n = 0; n < rows.length; n++)
		{
			i = (i + step) % rows.length;
			if (rows[i].isSelectable())
			{
				select(i);
				return;
			}
		}
	}

	private void select(int index)
	{
		if (selected >= 0)
		{
			rows[selected].deactivate();
		}
		selected = index;
		rows[index].activate();
	}

	/**
	 * Loads and places every row, hides their text and selects the first row that can be chosen.
	 */
	public void prepare()
	{
		int y = App.screenHeight - rows.length * (App.font.getHeight() + 4) >> 1;
		selected = -1;
		for (int i = 0; i < rows.length; i++)
		{
			rows[i].prepare();
			rows[i].deactivate();
			rows[i].posX = 20;
			rows[i].posY = y;
			if (rows[i] instanceof MenuToggle)
			{
				((MenuToggle) rows[i]).rightEdge = App.screenWidth - 20;
			}
			y += rows[i].lineHeight + 4;
		}
		for (int i = 0; i < rows.length && selected < 0; i++)
		{
			if (rows[i].isSelectable())
			{
				select(i);
			}
		}
	}

	public void draw()
	{
		for (int i = 0; i < rows.length; i++)
		{
			rows[i].advance();
			rows[i].draw();
		}
	}
}
