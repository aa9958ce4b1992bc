/**
 * A menu action: run carries it out, isReady tells whether it can be chosen now.
 */
public interface MenuAction
{
	void run();
	boolean isReady();
}
