/*
 * A plain stand-in for a phone maker's full-screen canvas: a GameCanvas that hands its key events
 * to the overridable KEYPRESSED, KEYRELEASED and KEYREPEATED methods.
 */
package com.hellomoto.fullscreen.game;

import javax.microedition.lcdui.game.GameCanvas;

public abstract class GAMECANVAS extends GameCanvas {
    protected GAMECANVAS(boolean suppressKeyEvents) {
        super(suppressKeyEvents);
    }

    protected void keyPressed(int keyCode) {
        this.KEYPRESSED(keyCode);
    }

    protected void keyReleased(int keyCode) {
        this.KEYRELEASED(keyCode);
    }

    protected void keyRepeated(int keyCode) {
        this.KEYREPEATED(keyCode);
    }

    public void KEYPRESSED(int keyCode) {
    }

    public void KEYRELEASED(int keyCode) {
    }

    public void KEYREPEATED(int keyCode) {
    }
}
