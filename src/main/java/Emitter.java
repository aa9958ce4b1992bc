/**
 * Lifecycle shared by effect sources that drive a Light system.
 */
public interface Emitter {
    Light getSystem();
    void reset();
    void update(int delta);
    boolean isActive();
    void dispose();
}
