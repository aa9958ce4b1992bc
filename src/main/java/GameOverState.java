/*
 * Shows the end-of-game screen: a result text, a 3D backdrop and a commander portrait that slides
 * near the top. getRemaining sets it all up from the static playerWon flag, which must be set
 * beforehand, and starts a 3000 ms timer. While the timer runs, update counts it down and moves
 * the portrait; once it drops below zero, the text box is drawn and the portrait eases back.
 * handleKey can cut the timer short or choose the next scene, and exit drops what getRemaining
 * loaded.
 */
import javax.microedition.lcdui.Image;

public final class GameOverState extends Scene
{

    private int slideStep = -120;
    private int slideX;
    private Image commanderImage;
    private TextBox menu;
    public static boolean playerWon;
    private long timeRemaining;

    public GameOverState()
    {


    }

    public final int getRemaining()
    {
        Assets.load();
        try
        {
            commanderImage = Image.createImage("/contentHeliStrike/interface/display_commander.png");
        }
        catch(Exception e) { }
        // The text box sits 10 px in from each side and 30 px from the top, and ends above the
        // bottom bar.
        menu = new TextBox(10, 30, App.screenWidth - 20, App.screenHeight - Assets.getBarHeight() - 30);
        if(App.soundOn && !App.soundManager.isPlaying())
            App.soundManager.play();
        Renderer.reset();
        if(playerWon)
        {
            Renderer.load(10);
            menu.textId = 81;
            // Counted down by delta on each update.
            timeRemaining = 3000L;
        } else
        {
            Renderer.load(9);
            menu.textId = 82;
            timeRemaining = 3000L;
        }
        menu.resetText();
        time = 0L;
        slideX = slideStep;
        return 0;
    }

    public final void update()
    {
        // The portrait slides out while the timer runs and eases back in once it has expired
        if(timeRemaining < 0L)
        {
            menu.paint();
            // Each update moves slideX an eighth of the way to zero, and the shift rounds down:
            // from -120 it becomes -105, then -105 + 14 = -91, and at -1 the step is still -1, so
            // it reaches 0 exactly.
            slideX -= (slideX << 9) >> 12;
        } else
        {
            timeRemaining -= delta;
            // Adds slideStep / 8 = -15 per update while the timer runs.
            slideX += (slideStep << 9) >> 12;
        }
        // At slideX 0 the portrait sits 4 px from the right edge; a negative slideX pushes it that
        // many pixels further right.
        App.graphics.drawImage(commanderImage, (App.screenWidth - commanderImage.getWidth()) - 4 - slideX, 3, 0);
        Assets.drawBar();
        App.graphics.setColor(0x8b8b8b);
        App.graphics.drawString(LocaleManager.getString(73), 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomMargin, 0);
        App.graphics.drawString(LocaleManager.getString(74), App.screenWidth - App.font.stringWidth(LocaleManager.getString(74)) - 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomMargin, 0);
    }

    public final void render()
    {
        App.graphics.setColor(Renderer.backgroundColor);
        App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
        Renderer.render((int)delta, (int)time);
        App.renderTarget.bindTarget(App.graphics);
        App.renderContext.update(time);
        App.renderTarget.releaseTarget(App.graphics);
    }

    public final void onFlagsChanged(long set, long clear)
    {
    }

    public final void handleKey(int key)
    {
        switch(key)
        {
        default:
            break;

        case 32:
        case 4096:
        case 131072:
            // The first confirm press while the timer runs only sets it to -1, so the next update
            // shows the text; a later press goes to scene 5 after a win or scene 4 after a loss.
            if(timeRemaining > 0L)
            {
                timeRemaining = -1L;
                return;
            }
            if(playerWon)
                App.screenManager.setPendingScreen(App.scenes[5]);
            else
                App.screenManager.setPendingScreen(App.scenes[4]);
            break;

        case 4:
        case 32768:
            menu.scrollUp();
            break;

        case 256:
        case 65536:
            menu.scrollDown();
            break;

        // This key leaves at once, even while the timer still runs.
        case 262144: 
            if(playerWon)
                App.screenManager.setPendingScreen(App.scenes[5]);
            else
                App.screenManager.setPendingScreen(App.scenes[4]);
            break;
        }
    }

    public final void exit()
    {
        Assets.unload();
        Renderer.reset();
        menu = null;
        commanderImage = null;
    }

    public final void tick()
    {
        Assets.frameDelta = (int)delta;

    }

}
