/*
 * Host of the loading indicator. Between start and stop a thread of its own calls paint and
 * flushes the canvas about every 50 ms, since the game thread is busy loading the next screen.
 */
import com.hellomoto.fullscreen.game.GAMECANVAS;

public abstract class Painter implements Runnable {
    public GAMECANVAS canvas;
    private Thread thread;
    private volatile boolean running;

    public abstract void paint();

    /**
     * Starts the indicator.
     */
    public void start() {
        this.stop();
        this.running = true;
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Stops the indicator and waits for its thread, so no frame of it lands after the new screen's
     * first frame.
     */
    public void stop() {
        Thread t = this.thread;
        this.running = false;
        if (t != null) {
            try {
                t.join();
            } catch (InterruptedException e) {
            }
            this.thread = null;
        }

    }

    public void run() {
        while (this.running) {
            this.paint();
            this.canvas.flushGraphics();
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
            }
        }

    }
}
