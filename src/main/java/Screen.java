import javax.microedition.lcdui.Graphics;

public abstract class Screen {
	public abstract void draw(Graphics g);
	
	public abstract void paint(Graphics g);
	
	public abstract void release();
	
	/**
	 * Every call builds a new Renderer3D.
	 */
	public static final Screen create() {
		return new Renderer3D();
	}
}
