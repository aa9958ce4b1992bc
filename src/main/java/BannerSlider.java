/**
 * Slides Assets.bannerImage between 10 pixels from the top and just above the screen.
 */
public final class BannerSlider extends TextBase
{
    private boolean visible;
    private int bannerY;

    public BannerSlider(boolean visible)
    {
        this.visible = visible;
    }

    public final void draw()
    {
        Assets.drawBar();

        if (visible)
        {
            App.graphics.drawImage(Assets.bannerImage,
                    (App.screenWidth >> 1) - (Assets.bannerImage.getWidth() - 12 >> 1),
                    bannerY, 0);
        }
    }

    public final void prepare()
    {
        bannerY = -Assets.bannerImage.getHeight();
    }

    public final boolean advance()
    {
        // Moves Assets.frameDelta/8 per call, so 80 gives 10 pixels. Returns true once clamped at 10.
        bannerY += Assets.frameDelta >> 3;
        if (bannerY >= 10)
        {
            bannerY = 10;
            return true;
        }
        return false;
    }

    public final boolean retreat()
    {
        bannerY -= Assets.frameDelta >> 3;
        if (bannerY <= -Assets.bannerImage.getHeight())
        {
            bannerY = -Assets.bannerImage.getHeight();
            return true;
        }
        return false;
    }
}
