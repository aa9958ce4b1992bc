import java.util.Random;

/**
 * An effect that alternates between visible and hidden spans of random length, and renders only
 * while visible.
 */
public final class TimedRandomSprite extends Effect
{

    public TimedRandomSprite(int initialSpeed, int radius, int size, int width, int height, int minOn, int maxOn, int minOff, int maxOff, Drawable light, RenderContext particles, Emitter layout)
    {
        super(initialSpeed, radius, size, width, height, light, particles, layout);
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
        currentTimer = random.nextInt(maxOn - minOn) + minOn;
        phaseTimer = random.nextInt(maxOff - minOff) + minOff;
        visiblePhase = true;
    }

    public final void attach(SceneNode container)
    {
        if(visiblePhase)
        {
            super.attach(container);
        }
    }

    public final void update(int ticks)
    {
        super.update(ticks);
        // Another instance's release may have cleared the shared generator.
        if(random == null)
            random = new Random();
        if(visiblePhase)
        {
            currentTimer -= ticks;
            // Any overshoot below zero is dropped when the next span is drawn.
            if(currentTimer <= 0)
            {
                currentTimer = random.nextInt(maxOnTime - minOnTime) + minOnTime;
                visiblePhase = false;
            }
        } else
        {
            phaseTimer -= ticks;
            if(phaseTimer <= 0)
            {
                phaseTimer = random.nextInt(maxOffTime - minOffTime) + minOffTime;
                visiblePhase = true;
            }
        }
    }

    public final void release()
    {
        super.release();
        random = null;
    }

    private int currentTimer;
    private int phaseTimer;
    private int minOnTime;
    private int maxOnTime;
    private int minOffTime;
    private int maxOffTime;
    private static Random random;
    private boolean visiblePhase;
}
