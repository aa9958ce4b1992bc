/**
 * The tile set of the canyon missions: the jungle start tile (type 1), the crossing into the canyon
 * (1 to 4), canyon tiles (type 4), the approach (4 to 13) and the boss tiles (13).
 */
public final class CanyonTileSet implements TileSet {
    public Tile[] tiles;

    public CanyonTileSet() {
        this.tiles = new Tile[]{
                new JungleTile05(), new CanyonTile01(), new CanyonTile02(), new CanyonBossTile03(),
                new CanyonTile06(), new CanyonBossTile02(), new CanyonTile09()
        };
    }

    public final Tile[] getTiles() {
        return this.tiles;
    }

    /**
     * Calls releaseArrays on each entry, then nulls each slot and the array itself, so
     * getTiles returns null afterwards. A second dispose does nothing.
     */
    public final void dispose() {
        if (this.tiles != null) {
            for (int i = 0; i < this.tiles.length; ++i) {
                if (this.tiles[i] != null) {
                    this.tiles[i].releaseArrays();
                }

                this.tiles[i] = null;
            }
        }

        this.tiles = null;
    }
}
