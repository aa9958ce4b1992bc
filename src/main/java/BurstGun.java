import java.util.Random;

/**
 * A gun that alternates between on and off spans of random length, and fires only in the on
 * spans.
 */
public final class BurstGun extends Gun
{

    public BurstGun(int speed, int range, int radius, int damage, int interval, int minOn, int maxOn, int minOff, int maxOff, Drawable shots, RenderContext ctx, Emitter impact)
    {
        super(speed, range, radius, damage, interval, shots, ctx, impact);
        minOnTime = minOn;
        maxOnTime = maxOn;
        minOffTime = minOff;
        maxOffTime = maxOff;
        // The generator is static and shared by every instance. It is created lazily here and in
        // update because release clears it.
        if(random == null)
            random = new Random();
        // nextInt requires maxOn > minOn and maxOff > minOff, or it throws
        // IllegalArgumentException. Each span falls in [min, max - 1].
        onTimer = random.nextInt(maxOn - minOn) + minOn;
        offTimer = random.nextInt(maxOff - minOff) + minOff;
        firing = true;
    }

    public final void fireFrom(SceneNode from)
    {
        if(firing)
        {
            super.fireFrom(from);
        }
    }

    public final void update(int dt)
    {
        super.update(dt);
        // Another instance's release may have cleared the shared generator.
        if(random == null)
            random = new Random();
        if(firing)
        {
            onTimer -= dt;
            // Any overshoot below zero is dropped when the next span is drawn.
            if(onTimer <= 0)
            {
                onTimer = random.nextInt(maxOnTime - minOnTime) + minOnTime;
                firing = false;
            }
        } else
        {
            offTimer -= dt;
            if(offTimer <= 0)
            {
                offTimer = random.nextInt(maxOffTime - minOffTime) + minOffTime;
                firing = true;
            }
        }
    }

    public final void release()
    {
        super.release();
        random = null;
    }

    private int onTimer;
    private int offTimer;
    private int minOnTime;
    private int maxOnTime;
    private int minOffTime;
    private int maxOffTime;
    private static Random random;
    private boolean firing;
}
