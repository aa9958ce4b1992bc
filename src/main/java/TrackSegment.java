/**
 * One laid tile of the track. Tiles run straight along -z, LENGTH apart; tile i spans world z from
 * -i * LENGTH to -(i + 1) * LENGTH, centred on x = 0. Built from one Tile; its model and
 * units sit in layer, a group at the tile's centre, at the tile's own coordinates.
 */
public final class TrackSegment
{
	public static final int LENGTH = 4096;

	public long index;
	public SceneNode model;
	public FollowerGroup layer = new FollowerGroup();
	public int[] types;
	public int[] positions;
	public int[] rotations;
	public int exitType;

	public TrackSegment(Tile tile, long index)
	{
		this.index = index;
		layer.setTranslation(0, 0, getCentreZ());
		int[] ids = tile.getModelIds();
		if (ids != null && ids.length > 0)
		{
			model = AssetLoader.loadModel(ids[0]);
			int[] t = tile.getModelTranslation();
			model.setTranslation(t[0], t[1], t[2]);
			t = tile.getModelRotation();
			model.setAngles(t[0], t[1], t[2]);
			t = tile.getModelScale();
			model.setScale(t[0], t[1], t[2]);
			layer.addChild(model);
		}
		// Tiles without units hold no spawn arrays.
		types = tile.getUnitTypes() != null ? tile.getUnitTypes() : new int[0];
		positions = tile.getUnitPositions();
		rotations = tile.getUnitRotations();
		exitType = tile.getExitType();
	}

	public final int getCentreZ()
	{
		return (int) (-index * LENGTH - (LENGTH >> 1));
	}

	/**
	 * Writes into out the pose at the given distance along this tile, pos[0] to the side and pos[1]
	 * up, facing along the track, or against it (coming from the far end) when reverse is set.
	 * Returns the length left, or minus the overshoot once past the end.
	 */
	public final int place(NodeTransform out, int[] pos, int distance, boolean reverse)
	{
		int near = (int) (-index * LENGTH);
		if (reverse)
		{
			out.setTranslation(-pos[0], pos[1], near - LENGTH + distance);
			out.setAngles(0, 2048, 0);
		}
		else
		{
			out.setTranslation(pos[0], pos[1], near - distance);
			out.setAngles(0, 0, 0);
		}
		return LENGTH - distance;
	}
}
