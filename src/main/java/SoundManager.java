/*
 * Plays the one background tune in a loop. pause remembers whether it was playing, and resume
 * starts it again only in that case.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager {
    private Player player;
    private boolean wasPlaying;

    public SoundManager() {
        try {
            this.player = Manager.createPlayer(this.getClass().getResourceAsStream("/music.mid"), "audio/midi");
            this.player.setLoopCount(-1);
            this.player.realize();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }

    }

    public final void play() {
        if (this.player != null && !this.isPlaying()) {
            try {
                this.player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }

    }

    public final void stop() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }

    }

    public final boolean isPlaying() {
        return this.player != null && this.player.getState() == Player.STARTED;
    }

    public final void pause() {
        this.wasPlaying = this.isPlaying();
        this.stop();
    }

    /**
     * Returns false only when the tune was playing before the pause and cannot start again.
     */
    public final boolean resume() {
        if (this.wasPlaying && this.player != null) {
            try {
                this.player.start();
            } catch (MediaException e) {
                return false;
            }
            this.wasPlaying = false;
        }

        return true;
    }
}
