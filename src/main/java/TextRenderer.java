/**
 * Draws a line of text over the 3D view: yellow when highlighted, grey otherwise, with a black
 * shadow. flags bit 0x10 centres the text on the screen, x then being an offset; otherwise x is the
 * left edge. y is the top of the text.
 */
public final class TextRenderer
{
	public static void drawText(String text, boolean highlight, int x, int y, byte flags)
	{
		if ((flags & 0x10) != 0)
		{
			x += App.screenWidth - App.font.stringWidth(text) >> 1;
		}
		y -= App.textRaise;
		App.graphics.setColor(0);
		App.graphics.drawString(text, x + 1, y + 1, 0);
		App.graphics.setColor(highlight ? 0xFFD30B : 0x8B8B8B);
		App.graphics.drawString(text, x, y, 0);
	}
}
