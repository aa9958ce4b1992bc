/**
 * Contract for objects that can be activated and asked whether they are active.
 */
public interface Pausable
{
	void activate();
	boolean isActive();
}
