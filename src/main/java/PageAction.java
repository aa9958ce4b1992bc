/**
 * A menu action that is always ready and opens page page of its menu. With a null target, run does
 * nothing.
 */
public final class PageAction implements MenuAction
{

    public PageAction(ScreenManager2 menu, int page)
    {
        target = menu;
        this.page = page;
    }

    public final boolean isReady()
    {
        return true;
    }

    public final void run()
    {
        if(target != null)
            target.setCurrent(page);
    }

    private ScreenManager2 target;
    private int page;
}
