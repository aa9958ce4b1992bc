/**
 * The tile set of the jungle missions: jungle tiles (type 1), the approach (1 to 13) and the boss
 * tiles (13).
 */
public final class JungleTileSet implements TileSet {
    public Tile[] tiles;

    public JungleTileSet() {
        this.tiles = new Tile[]{
                new JungleTile06(), new JungleTile04(), new JungleTile05(), new JungleTile07(),
                new JungleBossTile01(), new JungleBossTile02(), new JungleBossTile03()
        };
    }

    public final Tile[] getTiles() {
        return this.tiles;
    }

    public final void dispose() {
        if (this.tiles != null) {
            for (int i = 0; i < this.tiles.length; ++i) {
                this.tiles[i].releaseArrays();
            }
        }
        this.tiles = null;
    }
}
