/**
 * Lifecycle shared by effect sources that drive a Drawable system.
 */
public interface Emitter {
    Drawable getSystem();
    void reset();
    void update(int delta);
    boolean isActive();
    void dispose();
}
