/**
 * A menu row with a fixed label. It types its label in one character per 15 ms of
 * Assets.frameDelta; the selected row is yellow with a caret, the others are grey and fade from
 * 255 to 107. A row whose action is not ready (a heading) cannot be selected.
 */
public class MenuButton extends TextBase
{
	private String label;
	private int visibleChars;
	private int typeTick;
	private int alpha;
	private boolean active;

	public MenuButton(MenuAction action, String label)
	{
		super(action);
		this.label = label;
	}

	public void draw()
	{
		if (active)
		{
			Assets.drawCaret(posX + App.font.substringWidth(label, 0, visibleChars), posY);
			App.graphics.setColor(0xFFD30B);
		}
		else
		{
			App.graphics.setColor(alpha << 16 | alpha << 8 | alpha);
			alpha -= Assets.frameDelta >> 3;
			if (alpha < 107)
			{
				alpha = 107;
			}
		}
		App.graphics.drawString(label.substring(0, visibleChars), posX, posY - App.textRaise, 0);
	}

	public void prepare()
	{
		lineHeight = App.font.getHeight();
		visibleChars = 0;
		typeTick = 0;
		alpha = 255;
	}

	public boolean advance()
	{
		if (visibleChars < label.length())
		{
			typeTick += Assets.frameDelta;
			visibleChars = typeTick / 15;
			if (visibleChars > label.length())
			{
				visibleChars = label.length();
			}
		}
		return visibleChars >= label.length();
	}

	public void activate()
	{
		active = true;
	}

	public void deactivate()
	{
		active = false;
		alpha = 255;
	}

	public boolean isSelectable()
	{
		return action == null || action.isReady();
	}
}
