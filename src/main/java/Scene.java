/*
 * Base of every screen the ScreenManager runs. Holds the state bits, the held keys and the clock,
 * queues key presses so handleKey runs in the game thread, and declares the seven slots each screen
 * fills in.
 */
import javax.microedition.lcdui.Canvas;

public abstract class Scene {
    public long state;
    public int keys;
    public long delta;
    public long time;
    private long lastTick;
    private int[] queue = new int[16];
    private int queued;
    private int[] handled = new int[16];

    /**
     * A new screen was chosen: all state, keys and clocks start from zero.
     */
    public final void onLoad() {
        this.state = 0L;
        this.keys = 0;
        this.time = 0L;
        this.delta = 0L;
        this.clearQueue();
    }

    /**
     * Runs on a swap, on openMenu/closeMenu and on pause: held keys are dropped.
     */
    public final void onEnter() {
        this.keys = 0;
        this.clearQueue();
    }

    /**
     * Loading is done: the clock restarts here so the load time is not one huge delta.
     */
    public final void onStart() {
        this.lastTick = System.currentTimeMillis();
        this.delta = 0L;
    }

    public final void onKeyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        this.keys |= bit;
        if (bit != 0) {
            synchronized (this.queue) {
                if (this.queued < this.queue.length) {
                    this.queue[this.queued++] = bit;
                }
            }
        }

    }

    public final void onKeyReleased(int keyCode) {
        this.keys &= ~keyBit(keyCode);
    }

    /**
     * Hands each queued key bit to handleKey, in the game thread.
     */
    public final void processInput() {
        int count;
        synchronized (this.queue) {
            count = this.queued;
            System.arraycopy(this.queue, 0, this.handled, 0, count);
            this.queued = 0;
        }

        for (int i = 0; i < count; ++i) {
            this.handleKey(this.handled[i]);
        }

    }

    public final void handleIdle() {
        long now = System.currentTimeMillis();
        this.delta = now - this.lastTick;
        this.lastTick = now;
        this.time += this.delta;
        // Every screen's text boxes are paced by this frame time.
        Assets.frameDelta = (int) this.delta;
        this.tick();
    }

    public final void changeState(long set, long clear) {
        this.state = (this.state | set) & ~clear;
        this.onFlagsChanged(set, clear);
    }

    private void clearQueue() {
        synchronized (this.queue) {
            this.queued = 0;
        }
    }

    /**
     * Maps a raw key code to the single bit the screens test: digits 0-9 are bits 0-9, '*' 1024,
     * '#' 2048, FIRE 4096, LEFT 8192, RIGHT 16384, UP 32768, DOWN 65536, left soft key 131072, right
     * soft key 262144, CLEAR 4194304. Unknown codes give 0.
     */
    public static int keyBit(int keyCode) {
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return 1 << keyCode - Canvas.KEY_NUM0;
        }

        switch (keyCode) {
            case -22:
            case -7:
                return 262144;
            case -21:
            case -6:
                return 131072;
            case -20:
            case -5:
                return 4096;
            case -8:
                return 4194304;
            case -4:
                return 16384;
            case -3:
                return 8192;
            case -2:
                return 65536;
            case -1:
                return 32768;
            case Canvas.KEY_POUND:
                return 2048;
            case Canvas.KEY_STAR:
                return 1024;
            default:
                return 0;
        }
    }

    public abstract int getRemaining();

    public abstract void exit();

    public abstract void render();

    public abstract void update();

    public abstract void tick();

    public abstract void handleKey(int keyBit);

    public abstract void onFlagsChanged(long set, long clear);
}
