/*
 * Size of the 3D render area, set once at start-up and read when the player's camera is built.
 */
public final class Viewport {
    public static int screenWidth;
    public static int screenHeight;

    public static void setSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }
}
