import javax.microedition.lcdui.Image;

/**
 * Scene shown when a game ends. playerWon picks the text, the background load and the scene
 * reached on exit.
 */
public final class GameOverState extends Scene
{

    private int scrollSpeed = -120;
    private int scrollOffset;
    private Image backgroundImage;
    private Cursor menu;
    public static boolean playerWon;
    private long timeRemaining;

    public GameOverState()
    {


    }

    public final int enter()
    {
        SoftKeys.show();
        try
        {
            backgroundImage = Image.createImage("/contentHeliStrike/interface/display_commander.png");
        }
        catch(Exception e) { }
        menu = new Cursor(10, 30, App.screenWidth - 20, App.screenHeight - SoftKeys.getHeight() - 30);
        if(App.soundEnabled && !App.music.isPlaying())
            App.music.play();
        Renderer.clear();
        if(playerWon)
        {
            Renderer.load(10);
            menu.textId = 81;
            // 0xbb8 is 3000, counted down by deltaTime on each update.
            timeRemaining = 0xbb8L;
        } else
        {
            Renderer.load(9);
            menu.textId = 82;
            timeRemaining = 0xbb8L;
        }
        menu.layout();
        time = 0L;
        scrollOffset = scrollSpeed;
        return 0;
    }

    public final void update()
    {
        // The portrait slides in while the timer runs and eases back out once it has expired
        if(timeRemaining < 0L)
        {
            menu.draw();
            // (x << 9) >> 12 is x / 8, so each update moves the offset an eighth of the way back
            // to zero. For example -120 becomes -105.
            scrollOffset -= (scrollOffset << 9) >> 12;
        } else
        {
            timeRemaining -= deltaTime;
            // Adds scrollSpeed / 8 = -15 per update while the timer runs.
            scrollOffset += (scrollSpeed << 9) >> 12;
        }
        App.graphics.drawImage(backgroundImage, (App.screenWidth - backgroundImage.getWidth()) - 4 - scrollOffset, 3, 0);
        SoftKeys.draw();
        App.graphics.setColor(0x8b8b8b);
        App.graphics.drawString(Texts.get(73), 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomOffset, 0);
        App.graphics.drawString(Texts.get(74), App.screenWidth - App.font.stringWidth(Texts.get(74)) - 2, (App.screenHeight - App.font.getHeight()) - 1 - App.bottomOffset, 0);
    }

    public final void render()
    {
        App.graphics.setColor(Renderer.backgroundColor);
        App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
        Renderer.draw((int)deltaTime, (int)time);
        App.view3D.begin(App.graphics);
        App.world.render(time);
        App.view3D.end(App.graphics);
    }

    public final void onTick(long l, long l2)
    {
        return;
    }

    public final void handleKey(int i)
    {
        switch(i)
        {
        default:
            break;

        case 32:
        case 4096:
        case 131072:
            // The first confirm press while the timer runs only expires it, and a second press
            // leaves the scene.
            if(timeRemaining > 0L)
            {
                timeRemaining = -1L;
                return;
            }
            if(playerWon)
                App.sceneManager.changeScene(App.scenes[5]);
            else
                App.sceneManager.changeScene(App.scenes[4]);
            break;

        case 4:
        case 32768:
            menu.scrollUp();
            break;

        case 256:
        case 65536:
            menu.scrollDown();
            break;

        // This key leaves the scene at once, even while the timer is still running.
        case 262144: 
            if(playerWon)
                App.sceneManager.changeScene(App.scenes[5]);
            else
                App.sceneManager.changeScene(App.scenes[4]);
            break;
        }
    }

    /**
     * Drops the menu and the image so they can be collected once the scene is left.
     */
    public final void exit()
    {
        SoftKeys.hide();
        Renderer.clear();
        menu = null;
        backgroundImage = null;
    }

    public final void prepareTransition()
    {
        SoftKeys.frameTime = (int)deltaTime;

    }

}
