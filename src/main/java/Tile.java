/**
 * One terrain tile of a level: entry and exit tile types, its path, its model with rotation, scale
 * and translation, and the units placed on it (types, rotations, positions).
 */
public interface Tile
{
	int getEntryType();
	int getPhase();
	int getStartIndex();
	int getExitType();
	int getSampleCount();
	int[] getKeyframes();
	int[] getModelIds();
	int[] getUnitTypes();
	int[] getUnitRotations();
	int[] getUnitPositions();
	int[] getModelRotation();
	int[] getModelScale();
	int[] getModelTranslation();
	void releaseArrays();
}
