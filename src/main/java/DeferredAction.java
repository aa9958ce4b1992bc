/**
 * A command that is always ready and passes value to the target's handle. With a null target, run
 * does nothing.
 */
public final class DeferredAction implements Pausable
{

    public DeferredAction(ScreenManager2 scene, int i)
    {
        target = scene;
        value = i;
    }

    public final boolean isReady()
    {
        return true;
    }

    public final void run()
    {
        if(target != null)
            target.setCurrent(value);
    }

    private ScreenManager2 target;
    private int value;
}
