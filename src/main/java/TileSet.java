/**
 * The tile set of a level.
 */
public interface TileSet {
    Tile[] getTiles();

    void dispose();
}
