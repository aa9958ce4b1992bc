/**
 * Fixed settings values. The array getters return the stored arrays themselves, so a change made
 * through them changes this profile.
 */
public final class SettingsProfileOne implements Settings
{

    public SettingsProfileOne()
    { 
        initialHealth = 40;
        initialTimer = 0;
        maxSpeed = 13;
        currentIndex = 0;
        lives = 5;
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
        // These four tables are null in this profile, so callers of their getters must handle
        // null.
        paths = null;
        jumps = null;
        gravity = null;
        radii = null;
        // frames has one entry and curves and offsets have three each, the reverse of the profiles
        // that leave these null.
        frames = new int[1];
        frames[0] = 8;
        curves = new int[3];
        curves[0] = 256;
        curves[1] = 0;
        curves[2] = -2048;
        offsets = new int[3];
        offsets[0] = 0;
        offsets[1] = 0;
        offsets[2] = 0;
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
