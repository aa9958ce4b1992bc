/**
 * Position and size of an on-screen element; TextBox keeps its box here.
 */
public abstract class Widget
{
	public int x;
	public int y;
	public int width;
	public int height;
}
