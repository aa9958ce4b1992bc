/**
 * Shots fired and hits of the player's gun in the current mission.
 */
public final class Stats
{
	public int shots;
	public int hits;

	public final void reset()
	{
		shots = 0;
		hits = 0;
	}

	/** hits over shots, 4096 = 100%. */
	public final int getAccuracy()
	{
		return shots == 0 ? 0 : (hits << 12) / shots;
	}
}
