/*
 * Declares binding a render target to an LCDUI Graphics, releasing it and clearing its depth, with
 * Renderer3D supplied by create.
 */
import javax.microedition.lcdui.Graphics;

public abstract class RenderTarget {
	public abstract void bindTarget(Graphics g);
	
	public abstract void releaseTarget(Graphics g);
	
	public abstract void clearDepth();
	
	/**
	 * Every call builds a new Renderer3D.
	 */
	public static final RenderTarget create() {
		return new Renderer3D();
	}
}
