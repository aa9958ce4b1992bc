/*
 * Runs the game as a MIDlet whose one worker thread drives the canvas through a small state
 * machine. The constructor loads shared App data, publishes the Display, builds the canvas and
 * prepares the thread, and startApp shows the canvas and starts that thread. pause and resume only
 * set state, and the loop in run acts on it every few milliseconds. destroyApp sets a static flag
 * that ends the loop, shuts the canvas down and tells the platform the MIDlet is finished.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CCMIDlet extends MIDlet implements Runnable
{
    private MainCanvas canvas;
    public int state;
    private Display currentDisplay;
    private Thread gameThread;
    private boolean threadStarted = false;
    /**
     * Static, so once destroyApp sets it, every run loop of this class exits.
     */
    private static boolean destroyed = false;

    public CCMIDlet()
    {
        App.loadData();
        currentDisplay = Display.getDisplay(this);
        App.display = currentDisplay;
        canvas = new MainCanvas(this);
        gameThread = new Thread(this);
        state = 1;
    }

    public void startApp()
    {
        currentDisplay.setCurrent(canvas);
        // startApp can be called again after pauseApp; the flag keeps start from being called
        // twice on one Thread, which would throw IllegalThreadStateException.
        if(!threadStarted  )
        { 
            gameThread.start();
            threadStarted = true;
        }
    }

    public void pauseApp()
    {
        pause();
    }

    public void destroyApp(boolean unconditional)
    {
        destroyed = true;
        if(canvas != null)
            canvas.shutdown();
        notifyDestroyed();
    }

    public void shutDownThread()
    {
        if(gameThread != null)
        {
            try
            {
                // join returns only after run leaves its loop, that is once destroyed is set or an
                // exception escapes it.
                gameThread.join();
                gameThread = null;
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void createThread()
    {
        if(gameThread == null)
        { 
            gameThread = new Thread(this);
            gameThread.start();
        }
    }

    public void run()
    {
        try
        {
            for(; !destroyed; )
            {
               // 1 running, 2 resuming, 3 paused, 4 pausing
               switch (state)
               {
                    case 1:
                        canvas.tick();
                        break;

                    case 2:
                        if(canvas.tryResume())
                            state = 1;
                        break;

                    case 3:
                        canvas.drawPauseScreen();
                        break;

                    case 4:
                        // pauseGame runs once here, then state 3 redraws the pause screen on every
                        // pass until resume sets 2.
                        canvas.pauseGame();
                        state = 3;
                        break;
                }
             try
                {
                    Thread.sleep(2L);
                }
                catch(InterruptedException e) { }
            }

        }
        catch(Exception exception)
        {
         exception.printStackTrace();
      }
    }

    public void quit()
    {
        destroyApp(false);
    }

    public void resume()
    {
        state = 2;
    }

    public void pause()
    {
        state = 4;
    }
    
}
