/**
 * Slides Banner.image between 10 pixels from the top and just above the screen.
 */
public final class BannerSlider extends Transition
{
    private boolean visible;
    private int bannerY;

    public BannerSlider(boolean visible)
    {
        this.visible = visible;
    }

    public final void draw()
    {
        Banner.update();

        if (visible)
        {
            App.graphics.drawImage(Banner.image,
                    (App.screenWidth >> 1) - (Banner.image.getWidth() - 12 >> 1),
                    bannerY, 0);
        }
    }

    public final void resetOffset()
    {
        bannerY = -Banner.image.getHeight();
    }

    public final boolean slideIn()
    {
        // Moves Banner.delta/8 per call, so 80 gives 10 pixels. Returns true once clamped at 10.
        bannerY += Banner.delta >> 3;
        if (bannerY >= 10)
        {
            bannerY = 10;
            return true;
        }
        return false;
    }

    public final boolean slideOut()
    {
        bannerY -= Banner.delta >> 3;
        if (bannerY <= -Banner.image.getHeight())
        {
            bannerY = -Banner.image.getHeight();
            return true;
        }
        return false;
    }
}
