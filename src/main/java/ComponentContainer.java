/**
 * The tile set of a level.
 */
public interface ComponentContainer {
    Settings[] getComponents();

    void dispose();
}
