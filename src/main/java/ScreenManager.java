/*
 * Runs one screen at a time through a three-state cycle driven by update. State 1 swaps the
 * pending screen in, state 2 waits until the screen's getRemaining() is zero or below, and state 0
 * runs the screen every tick. setPendingScreen loads the next screen and forces state 1, so the
 * switch happens on the next update. Key events reach the screen only in state 0.
 */
import com.hellomoto.fullscreen.game.GAMECANVAS;

public final class ScreenManager {
    private GAMECANVAS canvas;
    private Painter canvasHost;
    public Scene currentScreen;
    private Scene pendingScreen;
    /**
     * Starts out waiting. With no current screen nothing happens until setPendingScreen is called.
     */
    private short state = 2;

    public ScreenManager(GAMECANVAS canvas, Painter scene) {
        this.canvas = canvas;
        this.canvasHost = scene;
        if (scene != null) {
            scene.canvas = canvas;
        }

    }

    public final void setPendingScreen(Scene screen) {
        this.pendingScreen = screen;
        this.state = 1;
        if (this.pendingScreen != null) {
            // The new screen loads here, before the old one exits on the next update.
            this.pendingScreen.onLoad();
        }

    }

    public final void keyPressed(int keyCode) {
        if (this.currentScreen != null && this.state == 0) {
            this.currentScreen.onKeyPressed(keyCode);
        }

    }

    public final void keyReleased(int keyCode) {
        if (this.currentScreen != null && this.state == 0) {
            this.currentScreen.onKeyReleased(keyCode);
        }

    }

    public final void update() {
        try {
            int remaining;
            switch (this.state) {
                case 0:
                    if (this.currentScreen != null) {
                        // Fixed per-tick order: draw, advance, read input, do idle work, then
                        // flush the canvas.
                        this.currentScreen.render();
                        this.currentScreen.update();
                        this.currentScreen.processInput();
                        this.currentScreen.handleIdle();
                        this.canvas.flushGraphics();
                    }
                    break;
                case 1:
                    if (this.currentScreen != null) {
                        if (this.canvasHost != null) {
                            this.canvasHost.clear();
                        }

                        // The host is cleared and the old screen exits before the new screen's
                        // onEnter runs.
                        this.currentScreen.exit();
                    }

                    this.currentScreen = this.pendingScreen;
                    if (this.currentScreen != null) {
                        this.currentScreen.onEnter();
                    }

                    this.state = 2;
                    break;
                case 2:
                    // beginFrame runs before onStart, and keys are accepted from this point on.
                    if (this.currentScreen != null && (remaining = this.currentScreen.getRemaining()) <= 0) {
                        if (this.canvasHost != null) {
                            this.canvasHost.beginFrame();
                        }

                        this.state = 0;
                        this.currentScreen.onStart();
                    }
            }

        } catch (Exception e) {
            Exception cause = e;
            e.printStackTrace();
        }
    }

    public final void scrollLeft() {
        if (this.currentScreen != null) {
            this.currentScreen.onEnter();
            // Re-enters the screen, then passes 2 and 0 as changeState's two arguments. scrollRight
            // passes them the other way round.
            this.currentScreen.changeState(2L, 0L);
        }

    }

    public final void scrollRight() {
        if (this.currentScreen != null) {
            this.currentScreen.onEnter();
            this.currentScreen.changeState(0L, 2L);
        }

    }

    public final void pause() {
        if (this.currentScreen != null) {
            this.currentScreen.onEnter();
        }

    }
}
