/**
 * One terrain tile of a level: entry and exit tile types, its path, its model with rotation, scale
 * and translation, and the units placed on it (types, rotations, positions).
 */
public interface Settings
{
	int getMode();
	int getPhase();
	int getStartIndex();
	int getLoopCount();
	int getSampleCount();
	int[] getKeyframes();
	int[] getFlags();
	int[] getWeights();
	int[] getBiases();
	int[] getPoints();
	int[] getOffsets();
	int[] getScales();
	int[] getRotations();
	void releaseArrays();
}
