/*
 * Runs one screen at a time through a three-state cycle driven by update. State 1 swaps the
 * pending screen in, state 2 waits until the screen's getRemaining() is zero or below, and state 0
 * runs the screen every tick. setPendingScreen loads the next screen and forces state 1, so the
 * switch happens on the next update. Key events reach the screen only in state 0.
 */
import com.hellomoto.fullscreen.game.GAMECANVAS;

public final class ScreenManager {
    private GAMECANVAS canvas;
    private Painter painter;
    public Scene currentScreen;
    private Scene pendingScreen;
    /**
     * Starts out waiting. With no current screen nothing happens until setPendingScreen is called.
     */
    private short state = 2;

    public ScreenManager(GAMECANVAS canvas, Painter painter) {
        this.canvas = canvas;
        this.painter = painter;
        if (painter != null) {
            painter.canvas = canvas;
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
            switch (this.state) {
                case 0:
                    if (this.currentScreen != null) {
                        // Fixed per-tick order: 3D view, 2D overlay, queued keys, frame logic,
                        // then flush the canvas.
                        this.currentScreen.render();
                        this.currentScreen.update();
                        this.currentScreen.processInput();
                        this.currentScreen.handleIdle();
                        this.canvas.flushGraphics();
                    }
                    break;
                case 1:
                    if (this.currentScreen != null) {
                        if (this.painter != null) {
                            this.painter.start();
                        }

                        // The loading indicator starts and the old screen exits before the new
                        // screen's onEnter runs.
                        this.currentScreen.exit();
                    }

                    this.currentScreen = this.pendingScreen;
                    if (this.currentScreen != null) {
                        this.currentScreen.onEnter();
                    }

                    this.state = 2;
                    break;
                case 2:
                    // The indicator stops before onStart, and keys are accepted from this point on.
                    if (this.currentScreen != null && this.currentScreen.getRemaining() <= 0) {
                        if (this.painter != null) {
                            this.painter.stop();
                        }

                        this.state = 0;
                        this.currentScreen.onStart();
                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openMenu() {
        if (this.currentScreen != null) {
            this.currentScreen.onEnter();
            this.currentScreen.changeState(2L, 0L);
        }

    }

    public final void closeMenu() {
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
