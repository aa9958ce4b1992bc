/**
 * Holds an ordered list of Screen2 objects (menu pages) and forwards the menu keys (previous, next,
 * select, applySelection, back) and draw to the one chosen by setCurrent. Until the first addScreen every forward
 * does nothing. currentIndex starts at 0, so the first screen added is current even before
 * setCurrent is called.
 */
public final class ScreenManager2
{
	private Screen2[] screens;
	private int currentIndex = 0;

	public final void addScreen(Screen2 screen)
	{
		if (screens == null)
		{
			screens = new Screen2[1];
			screens[0] = screen;
			return;
		}
		// Grows the array by exactly one per call, copying the old entries.
		Screen2[] n = new Screen2[screens.length + 1];
		System.arraycopy(screens, 0, n, 0, screens.length);
		n[screens.length] = screen;
		screens = n;
	}

	public final void setCurrent(int index)
	{
		// An index past the end is ignored and the previous current screen stays.
		if (screens == null || index >= screens.length)
		{
			return;
		}
		currentIndex = index;
		screens[index].activate();
	}

	public final void previous()
	{
		if (screens != null)
		{
			screens[currentIndex].previous();
		}
	}

	public final void next()
	{
		if (screens != null)
		{
			screens[currentIndex].next();
		}
	}

	public final void select()
	{
		if (screens != null)
		{
			screens[currentIndex].onSelect();
		}
	}

	public final void applySelection()
	{
		if (screens != null)
		{
			screens[currentIndex].onLeftSoftKey();
		}
	}

	public final void back()
	{
		if (screens != null)
		{
			screens[currentIndex].onRightSoftKey();
		}
	}

	public final void drawCurrent()
	{
		if (screens != null)
		{
			screens[currentIndex].draw();
		}
	}

	public final void destroyAll()
	{
		if (screens == null)
		{
			return;
		}
		for (int i = 0; i < screens.length; i++)
		{
			screens[i].destroy();
			screens[i] = null;
		}
		screens = null;
	}
}
