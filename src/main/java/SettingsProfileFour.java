/**
 * Fixed settings values. The array getters return the stored arrays themselves, so a change made
 * through them changes this profile.
 */
public final class SettingsProfileFour implements Settings
{

    public SettingsProfileFour()
    { 
        initialHealth = 40;
        initialTimer = 0;
        maxSpeed = 5;
        currentIndex = 0;
        lives = 5;
        // These 54 waypoint values match SettingsProfileFive entry for entry, so a change to one
        // likely belongs in both. Entries 0 to 17 are the same as in the 18-entry profiles.
        waypoints = new int[54];
        waypoints[0] = 0;
        waypoints[1] = 0;
        waypoints[2] = 0;
        waypoints[3] = -2048;
        waypoints[4] = 4096;
        waypoints[5] = 0;
        waypoints[6] = 0;
        waypoints[7] = 1024;
        waypoints[8] = -1024;
        waypoints[9] = 819;
        waypoints[10] = 0;
        waypoints[11] = 0;
        waypoints[12] = -1228;
        waypoints[13] = 4096;
        waypoints[14] = 0;
        waypoints[15] = 0;
        waypoints[16] = 1024;
        waypoints[17] = -1024;
        waypoints[18] = 1638;
        waypoints[19] = 0;
        waypoints[20] = 0;
        waypoints[21] = -409;
        waypoints[22] = 4096;
        waypoints[23] = 0;
        waypoints[24] = 0;
        waypoints[25] = 1024;
        waypoints[26] = -1024;
        waypoints[27] = 2457;
        waypoints[28] = 0;
        waypoints[29] = 0;
        waypoints[30] = 409;
        waypoints[31] = 4096;
        waypoints[32] = 0;
        waypoints[33] = 0;
        waypoints[34] = 1024;
        waypoints[35] = -1024;
        waypoints[36] = 3276;
        waypoints[37] = 0;
        waypoints[38] = 0;
        waypoints[39] = 1228;
        waypoints[40] = 4096;
        waypoints[41] = 0;
        waypoints[42] = 0;
        waypoints[43] = 1024;
        waypoints[44] = -1024;
        waypoints[45] = 4096;
        waypoints[46] = 0;
        waypoints[47] = 0;
        waypoints[48] = 2048;
        waypoints[49] = 4096;
        waypoints[50] = 0;
        waypoints[51] = 0;
        waypoints[52] = 1024;
        waypoints[53] = -1024;
        paths = new int[1];
        paths[0] = 2000;
        gravity = new int[3];
        // gravity[0] and gravity[2] are negative and positive here, while SettingsProfileFive has
        // the opposite signs.
        gravity[0] = -4411;
        gravity[1] = 0;
        gravity[2] = 46;
        jumps = new int[3];
        jumps[0] = 0;
        jumps[1] = 0;
        jumps[2] = 0;
        radii = new int[3];
        radii[0] = 3052;
        radii[1] = 3052;
        radii[2] = 3052;
        // Five entries. SettingsProfileFive holds the same non-zero values 10, 3, 3 in its last
        // three places instead of its first three.
        frames = new int[5];
        frames[0] = 10;
        frames[1] = 3;
        frames[2] = 3;
        frames[3] = 0;
        frames[4] = 0;
        // curves and offsets each hold 15 entries, three times the length of frames. Keep all
        // three lengths in step when editing.
        curves = new int[15];
        curves[0] = 0;
        curves[1] = 1057;
        curves[2] = -49;
        curves[3] = -934;
        curves[4] = 700;
        curves[5] = -916;
        curves[6] = 620;
        curves[7] = 700;
        curves[8] = -916;
        curves[9] = -665;
        curves[10] = 75;
        curves[11] = -1122;
        curves[12] = -179;
        curves[13] = 75;
        curves[14] = 1298;
        offsets = new int[15];
        offsets[0] = 0;
        offsets[1] = 0;
        offsets[2] = 0;
        offsets[3] = 0;
        offsets[4] = -113;
        offsets[5] = 0;
        offsets[6] = 0;
        offsets[7] = -113;
        offsets[8] = 0;
        offsets[9] = 0;
        offsets[10] = -910;
        offsets[11] = 0;
        offsets[12] = 0;
        offsets[13] = -3754;
        offsets[14] = 0;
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
