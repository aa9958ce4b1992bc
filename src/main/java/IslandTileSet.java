/**
 * The tile set of the island missions: island tiles (type 5), the approach (5 to 13) and the boss
 * tiles (13 to 14, 14).
 */
public final class IslandTileSet implements TileSet {
    public Tile[] tiles;

    public IslandTileSet() {
        this.tiles = new Tile[]{
                new IslandTile01(), new IslandTile05(), new IslandTile04(), new IslandTile02(),
                new IslandBossApproachTile(), new IslandBossTile01(), new IslandBossEmptyTile(), new IslandBossTile02()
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
