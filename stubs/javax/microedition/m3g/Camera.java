/*
 * A plain stand-in for the M3G (JSR 184) API that draws nothing; it offers only what the game calls.
 */
package javax.microedition.m3g;

public class Camera extends Node {
    private float fovy;
    private float aspectRatio;
    private float near;
    private float far;

    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
        this.fovy = fovy;
        this.aspectRatio = aspectRatio;
        this.near = near;
        this.far = far;
    }
}
