/*
 * Loads one PNG per path as an RGBA texture with replace blending and repeat wrapping on both
 * axes. A null path array leaves textures null.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Texture2D;

public final class TextureSet extends Resource
{
	public TextureSet(String[] paths)
	{
		if (paths == null)
		{
			return;
		}
		textures = new Texture2D[paths.length];
		for (int i = 0; i < paths.length; i++)
		{
			try
			{
				// ".png" is appended, so the paths are given without an extension.
				Image img = Image.createImage(paths[i] + ".png");
				Image2D img2D = new Image2D(Image2D.RGBA, img);
				textures[i] = new Texture2D(img2D);
				textures[i].setBlending(Texture2D.FUNC_REPLACE);
				textures[i].setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);
			}
			catch (Exception e)
			{
				// After any failure textures stays null, because later stores into it throw and
				// are caught here.
				textures = null;
			}
		}
	}

	public Texture2D[] textures;
}
