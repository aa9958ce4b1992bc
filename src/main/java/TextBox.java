/**
 * A scrollable text box that reveals its text a few characters per paint, word-wraps it to the box
 * width and eases scrolling toward a target position. paint both draws and advances state: it
 * recomputes contentHeight, moves scrollOffset toward scrollPos and shrinks hiddenChars. Call
 * resetText before showing new text to restart the reveal. isFinished reports when the reveal is
 * complete, and skipReveal ends it at once.
 */
public final class TextBox extends Widget
{
	private String text;
	/**
	 * Number of trailing characters not yet shown; 0 means the text is fully revealed.
	 */
	private int hiddenChars;
	/**
	 * Rebuilt on each paint from the wrapped line count, so the frame and scroll limits use the
	 * value from the previous paint.
	 */
	private int contentHeight;
	private int scrollOffset;
	/**
	 * Target scroll in pixels, moved by one font line per scroll call; scrollOffset eases toward
	 * it.
	 */
	private int scrollPos;
	private long elapsed;
	public boolean showFrame;
	public int textId;

	public TextBox(int x, int y, int w, int h, String s)
	{
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		setText(s);
		showFrame = true;
		textId = -1;
	}

	/**
	 * Text stays unset until resetText loads it from LocaleManager by id.
	 */
	public TextBox(int x, int y, int w, int h, int id)
	{
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		textId = id;
		showFrame = true;
	}

	public TextBox(int x, int y, int w, int h)
	{
		this.x = x;
		this.y = y;
		width = w;
		height = h;
		showFrame = true;
		textId = -1;
	}

	public final void setText(String s)
	{
		text = s;
		textId = -1;
	}

	public final void scrollUp()
	{
		if (scrollPos > 0)
		{
			scrollPos -= App.font.getHeight();
		}
	}

	public final void scrollDown()
	{
		if (scrollPos < contentHeight - height)
		{
			scrollPos += App.font.getHeight();
		}
	}

	public final void paint()
	{
		if (showFrame)
		{
			int x1 = x;
			int y1 = y;
			int x2 = width + x;
			// The frame shrinks to fit the text when the content is shorter than the box.
			int y2 = height;
			if (contentHeight < height)
			{
				y2 = contentHeight;
			}
			y2 += y;
			App.graphics.drawRegion(Assets.panelImage, 0, 0, x2 - x1 - 2, y2 - y1, 0, x1 + 1, y1 + 1, 0);
			App.graphics.setColor(0xFFFFD001);
			App.graphics.drawLine(x1 + 4, y1, x2, y1);
			App.graphics.drawLine(x1, y2, x2 - 4, y2);
			App.graphics.drawLine(x1, y1 + 4, x1, y2);
			App.graphics.drawLine(x2, y1, x2, y2 - 4);
			App.graphics.drawLine(x1, y1 + 4, x1 + 4, y1);
			App.graphics.drawLine(x2 - 4, y2, x2, y2 - 4);
			App.graphics.drawLine(x1 - 1, y1 + 4, x1 + 4, y1 - 1);
			App.graphics.drawLine(x1 - 1, y1 + 4, x1 - 1, y1 + 4 + (contentHeight >> 1));
			App.graphics.drawLine(x1 + 4, y1 - 1, x1 + 4 + (width >> 2), y1 - 1);
			App.graphics.drawLine(x2 - 4, y2 + 1, x2 + 1, y2 - 4);
			App.graphics.drawLine(x2 - 4, y2 + 1, x2 - 4 - (width >> 2), y2 + 1);
			App.graphics.drawLine(x2 + 1, y2 - 4, x2 + 1, y2 - 4 - (contentHeight >> 1));
			// Shows the arrow whenever there is room to scroll in either direction.
			if (scrollPos > 0 || scrollPos < contentHeight - height)
			{
				App.graphics.drawImage(Assets.scrollArrow, x2 - Assets.scrollArrow.getWidth() - 2, y2 - Assets.scrollArrow.getHeight() - 2, 0);
			}
		}
		else
		{
			App.graphics.setColor(0xFFFFD001);
		}
		if (text != null && text.length() != 0)
		{
			int fh = App.font.getHeight();
			contentHeight = fh + 10;
			int x = this.x + 5;
			// Eases by frameDelta/16 per paint and clamps, so the offset never overshoots the
			// target.
			if (scrollOffset < scrollPos)
			{
				scrollOffset += Assets.frameDelta >> 4;
				if (scrollOffset > scrollPos)
				{
					scrollOffset = scrollPos;
				}
			}
			if (scrollOffset > scrollPos)
			{
				scrollOffset -= Assets.frameDelta >> 4;
				if (scrollOffset < scrollPos)
				{
					scrollOffset = scrollPos;
				}
			}
			int y = this.y + 5 - scrollOffset;
			int startChar = 0;
			int lastBreak = 0;
			App.graphics.setClip(this.x, this.y, width, height);
			// Word wrap: break at the last space or newline once the line gets too wide
			for (int c = 0; c < text.length() - hiddenChars; c++)
			{
				switch (text.charAt(c))
				{
					case '\n':
					case ' ':
						lastBreak = c;
						break;
				}
				if (App.font.substringWidth(text, startChar, c - startChar) >= width - 10
						|| text.charAt(c) == '\n')
				{
					// A break exists inside the line: draw up to it, dropping a leading newline,
					// and resume just after it.
					if (lastBreak > startChar)
					{
						if (text.charAt(startChar) == '\n')
						{
							App.graphics.drawSubstring(text, startChar + 1, lastBreak - startChar - 1, x, y - App.textRaise, 0);
						}
						else
						{
							App.graphics.drawSubstring(text, startChar, lastBreak - startChar, x, y - App.textRaise, 0);
						}
						c = startChar = lastBreak + 1;
					}
					else
					{
						// No break was found, so the word is cut one character early and scanning
						// continues from there.
						App.graphics.drawSubstring(text, startChar, c - startChar - 1, x, y - App.textRaise, 0);
						c = lastBreak = c - 1;
						startChar = c;
					}
					y += fh;
					contentHeight += fh;
				}
			}
			if (startChar < text.length() - hiddenChars - 2)
			{
				App.graphics.drawSubstring(text, startChar, text.length() - hiddenChars - startChar, x, y - App.textRaise, 0);
				if (hiddenChars == 0)
				{
					// The caret is drawn only once the whole text is showing.
					Assets.drawCaret(x + App.font.substringWidth(text, startChar, text.length() - hiddenChars - startChar), y);
				}
			}
			if (hiddenChars > 0)
			{
				elapsed += Assets.frameDelta;
				// One character is revealed per 10 units of accumulated frameDelta; for a
				// 50-character text and a frameDelta of 20, two characters appear per paint and
				// the reveal ends after 25 paints.
				hiddenChars = text.length() - (int) (elapsed / 10L);
				hiddenChars = hiddenChars < 0 ? 0 : hiddenChars;
			}
			App.graphics.setClip(0, 0, App.screenWidth, App.screenHeight);
		}
	}

	public final void resetText()
	{
		if (textId != -1)
		{
			setText(LocaleManager.getString(textId));
		}
		// Hides the whole text so the following paints reveal it from the start.
		hiddenChars = text.length();
		elapsed = 0;
		scrollOffset = 0;
		scrollPos = 0;
	}

	public final boolean isFinished()
	{
		return hiddenChars == 0;
	}

	public final boolean isSelectable()
	{
		return true;
	}

	public final void setY(int y)
	{
		this.y = y;
	}

	public final void setHeight(int h)
	{
		height = h;
	}

	public final int getY()
	{
		return y;
	}

	public final void skipReveal()
	{
		hiddenChars = 0;
	}
}
