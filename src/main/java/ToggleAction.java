/**
 * A menu action that switches a setting; isOn picks the on or off image of its row.
 */
public interface ToggleAction extends MenuAction
{
	boolean isOn();
}
