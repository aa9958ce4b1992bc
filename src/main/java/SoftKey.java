/**
 * A soft-key button of a menu page: its label sits in the left or right bottom corner, and press
 * runs its action, if it has one.
 */
public class SoftKey
{
	private MenuAction action;
	private boolean left;
	private int labelId;

	public SoftKey(MenuAction action, boolean left, int labelId)
	{
		this.action = action;
		this.left = left;
		this.labelId = labelId;
	}

	public void press()
	{
		if (action != null)
		{
			action.run();
		}
	}

	public void draw()
	{
		String label = LocaleManager.getString(labelId);
		int y = App.screenHeight - App.font.getHeight() - 1 - App.bottomMargin;
		App.graphics.setColor(0x8B8B8B);
		if (left)
		{
			App.graphics.drawString(label, 2, y, 0);
		}
		else
		{
			App.graphics.drawString(label, App.screenWidth - App.font.stringWidth(label) - 2, y, 0);
		}
	}
}
