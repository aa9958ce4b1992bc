import javax.microedition.lcdui.Image;

/**
 * The 2D art of the menus, text boxes and soft-key bar, shared by every scene: load on enter,
 * unload on exit. frameDelta is the last frame time in ms; it paces every text reveal, fade and
 * slide.
 */
public final class Assets
{
	public static Image panelImage;
	public static Image scrollArrow;
	public static Image toggleOnActive;
	public static Image toggleOffActive;
	public static Image toggleOnIdle;
	public static Image toggleOffIdle;
	public static Image hudBarActive;
	public static Image hudBarInactive;
	public static Image bannerImage;
	public static int frameDelta;

	public static void load()
	{
		try
		{
			panelImage = Image.createImage("/contentHeliStrike/interface/panel.png");
			scrollArrow = Image.createImage("/contentHeliStrike/interface/arrow_scroll.png");
			toggleOnActive = Image.createImage("/contentHeliStrike/interface/toggle_on_y.png");
			toggleOffActive = Image.createImage("/contentHeliStrike/interface/toggle_off_y.png");
			toggleOnIdle = Image.createImage("/contentHeliStrike/interface/toggle_on_g.png");
			toggleOffIdle = Image.createImage("/contentHeliStrike/interface/toggle_off_g.png");
			hudBarActive = Image.createImage("/contentHeliStrike/interface/browse_y.png");
			hudBarInactive = Image.createImage("/contentHeliStrike/interface/browse_g.png");
			bannerImage = Image.createImage("/contentHeliStrike/interface/banner.png");
		}
		catch (Exception e)
		{
		}
	}

	public static void unload()
	{
		panelImage = null;
		scrollArrow = null;
		toggleOnActive = null;
		toggleOffActive = null;
		toggleOnIdle = null;
		toggleOffIdle = null;
		hudBarActive = null;
		hudBarInactive = null;
		bannerImage = null;
	}

	/**
	 * The soft-key strip at the bottom of the screen, drawn before the labels.
	 */
	public static void drawBar()
	{
		App.graphics.setColor(0);
		App.graphics.fillRect(0, App.screenHeight - getBarHeight(), App.screenWidth, getBarHeight());
	}

	public static int getBarHeight()
	{
		return App.font.getHeight() + 1 + App.bottomMargin;
	}

	/**
	 * A caret at the end of a text line, blinking twice a second; y is the top of the line.
	 */
	public static void drawCaret(int x, int y)
	{
		if ((System.currentTimeMillis() & 256) == 0)
		{
			App.graphics.setColor(0xFFD30B);
			App.graphics.fillRect(x + 1, y - App.textRaise, 2, App.font.getHeight());
		}
	}

	/**
	 * The text raise is 1 - getOffset(), so 1 means the text is not raised.
	 */
	public static int getOffset()
	{
		return 1;
	}
}
