/**
 * A command that is always ready and passes value to the target's handle. With a null target, run
 * does nothing.
 */
public final class DeferredAction implements Command
{

    public DeferredAction(CommandHandler scene, int i)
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
            target.handle(value);
    }

    private CommandHandler target;
    private int value;
}
