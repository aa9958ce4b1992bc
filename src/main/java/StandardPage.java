/**
 * Handles menu and soft-key input: select opens a submenu directly, ignores an empty selection and
 * otherwise queues pendingAction 2 with argument 1; each soft key presses its button, if there is
 * one, before the superclass handles it.
 */
public final class StandardPage extends Screen2
{
	public final void onSelect()
	{
		if(this.menu != null)
		{
			if(this.menu.getSelected() instanceof SubMenu)
			{
				this.menu.activateSelected();
				return;
			}
			
			if(this.menu.getSelected() == null)
			{
				return;
			}
			
			// Queue the action for the selected entry.
			this.pendingAction= 2;
			this.pendingArg= 1;
		}
	}

	public final void onLeftSoftKey()
	{
		if(this.leftButton != null)
		{
			this.leftButton.press();
		}
		
		super.onLeftSoftKey();
	}

	public final void onRightSoftKey()
	{
		if(this.rightButton != null)
		{
			this.rightButton.press();
		}
		
		super.onRightSoftKey();
	}

}
