/**
 * Fixed settings values. The array getters return the stored arrays themselves, so a change made
 * through them changes this profile.
 */
public final class SettingsProfileTwo implements Settings
{

    public SettingsProfileTwo()
    { 
        initialHealth = 40;
        initialTimer = 0;
        maxSpeed = 14;
        currentIndex = 0;
        lives = 13;
        // The same 18 waypoint values appear in SettingsProfileOne, Three and Six.
        waypoints = new int[18];
        waypoints[0] = 0;
        waypoints[1] = 0;
        waypoints[2] = 0;
        waypoints[3] = -2048;
        waypoints[4] = 4096;
        waypoints[5] = 0;
        waypoints[6] = 0;
        waypoints[7] = 512;
        waypoints[8] = -512;
        waypoints[9] = 4096;
        waypoints[10] = 0;
        waypoints[11] = 0;
        waypoints[12] = 2048;
        waypoints[13] = 4096;
        waypoints[14] = 0;
        waypoints[15] = 0;
        waypoints[16] = 511;
        waypoints[17] = -512;
        paths = new int[1];
        paths[0] = 2012;
        gravity = new int[3];
        gravity[0] = 0;
        gravity[1] = 0;
        gravity[2] = 0;
        jumps = new int[3];
        jumps[0] = 0;
        jumps[1] = 0;
        jumps[2] = 0;
        radii = new int[3];
        radii[0] = 4096;
        radii[1] = 4096;
        radii[2] = 4096;
        // These three tables are null here, so callers of getWeights, getPoints and getBiases must
        // handle null.
        frames = null;
        curves = null;
        offsets = null;
    }

    public final int getMode()
    {
        return lives;
    }

    public final int getPhase()
    {
        return currentIndex;
    }

    public final int getStartIndex()
    {
        return initialTimer;
    }

    public final int getLoopCount()
    {
        return maxSpeed;
    }

    public final int getSampleCount()
    {
        return initialHealth;
    }

    public final int[] getKeyframes()
    {
        return waypoints;
    }

    public final int[] getFlags()
    {
        return paths;
    }

    public final int[] getWeights()
    {
        return frames;
    }

    public final int[] getBiases()
    {
        return offsets;
    }

    public final int[] getPoints()
    {
        return curves;
    }

    public final int[] getOffsets()
    {
        return jumps;
    }

    public final int[] getScales()
    {
        return radii;
    }

    public final int[] getRotations()
    {
        return gravity;
    }

    /**
     * After this every array getter returns null, while the int values keep their settings.
     */
    public final void releaseArrays()
    {
        waypoints = null;
        paths = null;
        gravity = null;
        jumps = null;
        radii = null;
        frames = null;
        curves = null;
        offsets = null;
    }

    private int initialHealth;
    private int initialTimer;
    private int maxSpeed;
    private int currentIndex;
    private int lives;
	private int[] waypoints, paths, gravity, jumps, radii, frames, curves, offsets;
}
