/*
 * Runs the game's main canvas: it shows a spinning loading indicator, fills the shared App fields
 * and scene table, then hands each tick to App.screenManager. Key events go to the screen manager
 * unless paused. While paused, a release of 5 (or -5) sets resumeRequested. drawPauseScreen then
 * repaints the localized prompt and calls midlet.resume once that flag is set. tryResume leaves
 * the pause only if sound can be resumed.
 */
import com.hellomoto.fullscreen.game.GAMECANVAS;

import javax.microedition.lcdui.Font;

public final class MainCanvas extends GAMECANVAS
{
    private CCMIDlet midlet;
    /**
     * Countdown of plain frames before initGame runs; -1 means the game is initialized and ticks
     * go to the screen manager.
     */
    private short initDelay;
    public boolean paused = false;
    /**
     * Set only by a key release while paused and consumed by the next drawPauseScreen call.
     */
    private boolean resumeRequested = false;
    /**
     * X of the moving asterisk on the pause screen; it advances one pixel per drawPauseScreen
     * call.
     */
    private int cursorX;

    public MainCanvas(CCMIDlet midlet)
    {
        super(false);
        this.midlet = midlet;
        setFullScreenMode(true);
        this.initDelay = 2;

        // Spinning loading indicator
        App.screenManager = new ScreenManager(this, new Painter()
        {
            // Start angle of the two opposite 60-degree sectors; each paint adds 10, so a full
            // turn takes 36 paints.
            private int angle;

            public final void paint()
            {
                // While paused nothing is drawn, so the pause screen is not overdrawn.
                if (MainCanvas.this.paused) return;

                App.graphics.setColor(0xFF333333);
                // A 30-pixel disc centred on screen; on a 240 by 320 screen its box starts at 105,
                // 145.
                App.graphics.fillArc((App.screenWidth >> 1) - 15, (App.screenHeight >> 1) - 15, 30, 30, 0, 360);

                App.graphics.setColor(0xFFD30B);
                App.graphics.drawArc((App.screenWidth >> 1) - 15, (App.screenHeight >> 1) - 15, 30, 30, 0, 360);

                // The inner sectors use a 26-pixel box offset by 13, so they sit inside the
                // outline with a 2-pixel margin.
                App.graphics.fillArc((App.screenWidth >> 1) - 13, (App.screenHeight >> 1) - 13, 26, 26, angle, 60);
                App.graphics.fillArc((App.screenWidth >> 1) - 13, (App.screenHeight >> 1) - 13, 26, 26, angle + 180, 60);
                App.graphics.fillArc((App.screenWidth >> 1) - 3, (App.screenHeight >> 1) - 3, 6, 6, 0, 360);

                angle += 10;
            }
        });
    }

    public final synchronized void initGame()
    {
        // App.graphics must be set before setFont at the end of this block uses it.
        App.graphics = getGraphics();
        App.screenWidth = getWidth();
        App.screenHeight = getHeight();
        App.midlet = midlet;
        App.renderTarget = RenderTarget.create();
        App.renderContext = new RenderContext(App.renderTarget);
        App.soundManager = new SoundManager();
        App.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        App.graphics.setFont(App.font);
        // The text raise that every text draw subtracts from y.
        App.textRaise = -Assets.getOffset() + 1;
        App.renderContext.addLayer(false);

        GameAssets.loadAssets();

        World.init();
        Viewport.setSize(App.screenWidth, App.screenHeight);
        LocaleManager.init(5);

        // Slot 0 must be filled before setPendingScreen below. Keep the slot numbers, since scenes are
        // picked by index.
        App.scenes = new Scene[9];
        App.scenes[1] = new TitleScene();
        App.scenes[3] = new MainMenuScene();
        App.scenes[2] = new GameScene();
        App.scenes[4] = new MissionSelectScreen();
        App.scenes[5] = new DebriefScreen();
        App.scenes[0] = new IntroScene();
        App.scenes[6] = new CreditsScene();
        App.scenes[7] = new CommanderScreen();
        App.scenes[8] = new GameOverState();

        // Slot 0 holds IntroScene, so the intro is the first scene after loading.
        App.screenManager.setPendingScreen(App.scenes[0]);
    }

    public final synchronized void tick()
    {
        // Show a few plain frames before loading everything
        if (initDelay == 0)
        {
            // With initDelay starting at 2, the first tick goes to 1 and the second to 0, both
            // flushing only. The third tick runs initGame, and later ticks reach the else branch.
            initGame();
            // Setting -1 keeps initGame from running a second time.
            initDelay = -1;
        }
        else if (initDelay > 0)
        {
            initDelay--;
            flushGraphics();
        }
        else
        {
            App.screenManager.update();
        }
    }

    public final void shutdown()
    {
        // Sound is stopped before App.saveData is called.
        App.soundManager.stop();
        App.saveData();
    }

    public final void KEYREPEATED(int code)
    {
        if (!paused)
        {
            // Repeats are passed on as presses, so holding a key acts like pressing it again.
            App.screenManager.keyPressed(code);
        }
    }

    public final void KEYPRESSED(int code)
    {
        if (!paused)
        {
            App.screenManager.keyPressed(code);
        }
    }

    public final void KEYRELEASED(int code)
    {
        if (paused)
        {
            // KEY_NUM5 matches the "Press 5" prompt, and -5 also resumes. The release only sets a
            // flag, and drawPauseScreen acts on it.
            if (code == KEY_NUM5 || code == -5)
            {
                resumeRequested = true;
            }
        }
        else
        {
            App.screenManager.keyReleased(code);
        }
    }

    public final void hideNotify()
    {
        // Pausing is left to the midlet rather than done here.
        midlet.pause();
    }

    public final void pauseGame()
    {
        paused = true;
        // App.soundManager stays null until initGame runs, so this check lets a pause arrive
        // during the loading frames.
        if (App.soundManager != null && App.soundOn)
        {
            App.soundManager.pause();
        }
        if (App.screenManager != null)
        {
            App.screenManager.pause();
        }
    }

    /**
     * Clears and redraws the whole screen on every call. The German text is placed a font height
     * plus 4 above and below centre, the other languages at a fixed 10 pixels. A language outside
     * 0 to 4 draws no prompt.
     */
    public final void drawPauseScreen()
    {
        App.graphics.setColor(0);
        App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
        App.graphics.setColor(0xFFD30B);

        switch (LocaleManager.getLanguage())
        {
            case 0:
                // Each line is centred: with a 240-pixel screen and a 60-pixel string, x is 120 -
                // 30 = 90.
                App.graphics.drawString("Drücke 5",
                        (App.screenWidth >> 1) - (App.font.stringWidth("Drücke 5") >> 1),
                        (App.screenHeight >> 1) - App.font.getHeight() - 4, 0);
                App.graphics.drawString("zum weiterspielen!",
                        (App.screenWidth >> 1) - (App.font.stringWidth("zum weiterspielen!") >> 1),
                        (App.screenHeight >> 1) + App.font.getHeight() + 4, 0);
                break;
            case 1:
                App.graphics.drawString("Press 5",
                        (App.screenWidth >> 1) - (App.font.stringWidth("Press 5") >> 1),
                        (App.screenHeight >> 1) - 10, 0);
                App.graphics.drawString("to continue!",
                        (App.screenWidth >> 1) - (App.font.stringWidth("to continue!") >> 1),
                        (App.screenHeight >> 1) + 10, 0);
                break;
            case 2:
                App.graphics.drawString("Appuyer 5",
                        (App.screenWidth >> 1) - (App.font.stringWidth("Appuyer 5") >> 1),
                        (App.screenHeight >> 1) - 10, 0);
                App.graphics.drawString("pour continuer!",
                        (App.screenWidth >> 1) - (App.font.stringWidth("pour continuer!") >> 1),
                        (App.screenHeight >> 1) + 10, 0);
                break;
            case 3:
                App.graphics.drawString("Prema 5",
                        (App.screenWidth >> 1) - (App.font.stringWidth("Prema 5") >> 1),
                        (App.screenHeight >> 1) - 10, 0);
                App.graphics.drawString("per continuare!",
                        (App.screenWidth >> 1) - (App.font.stringWidth("per continuare!") >> 1),
                        (App.screenHeight >> 1) + 10, 0);
                break;
            case 4:
                App.graphics.drawString("Pulsar 5",
                        (App.screenWidth >> 1) - (App.font.stringWidth("Pulsar 5") >> 1),
                        (App.screenHeight >> 1) - 10, 0);
                App.graphics.drawString("para continuar!",
                        (App.screenWidth >> 1) - (App.font.stringWidth("para continuar!") >> 1),
                        (App.screenHeight >> 1) + 10, 0);
                break;
        }

        App.graphics.drawString("*", cursorX++, 0, 0);
        // Once cursorX passes the screen width it restarts at 0, so the asterisk keeps crossing
        // the top edge.
        if (cursorX > App.screenWidth) cursorX = 0;

        if (resumeRequested)
        {
            // The flag is cleared before resuming, so one key release resumes only once.
            resumeRequested = false;
            midlet.resume();
        }

        flushGraphics();
    }

    public final boolean tryResume()
    {
        // If sound cannot resume, the screen is re-entered with its menu closed, paused stays true
        // and the caller gets false.
        if (App.soundManager != null && App.soundOn && !App.soundManager.resume())
        {
            App.screenManager.closeMenu();
            return false;
        }

        if (App.screenManager != null)
        {
            // The menu is reopened before paused is cleared, while key input is still blocked.
            App.screenManager.openMenu();
        }
        paused = false;

        // Clearing to black removes the last pause frame before normal drawing resumes.
        App.graphics.setColor(0);
        App.graphics.fillRect(0, 0, App.screenWidth, App.screenHeight);
        flushGraphics();

        return true;
    }
}
