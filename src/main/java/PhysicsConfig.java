/**
 * Supplies a fixed set of physics parameters through the Settings interface: scalar limits and
 * counts, plus tables of integers filled once in the constructor. The getters hand out the stored
 * arrays themselves, so a caller that writes into one changes it for every later caller.
 * releaseArrays drops every table; after it the array getters return null, while the scalar getters
 * keep working.
 */
public final class PhysicsConfig implements Settings
{
	private int[] zeroVector;
	private int[] offsetVector;
	private int[] scaleVector;
	private int[] spawnValues;
	private int[] startValues;
	private int[] curveValues;
	private int[] timings;
	/**
	 * The scalar settings have no setters and keep these initial values.
	 */
	private int minSpeed = 0;
	private int maxSpeed = 4;
	private int dragCoeff = 0;
	private int[] damping;
	private int bounceCount = 4;
	private int gravityTable = 40;

	public PhysicsConfig()
	{
		spawnValues = new int[]
		{
		        0, 0, 0, -2048, 4096, 0, 0, 512, -512,
		        4096, 0, 0, 2048, 4096, 0, 0, 511, -512
		};
		startValues = new int[]
		{
				27
		};
		zeroVector = new int[]
		{
		        0, 0, 0
		};
		offsetVector = new int[]
		{
		        0, 0, 0
		};
		scaleVector = new int[]
		{
				4915, 4096, 4177
		};
		timings = new int[]
		{
		        4, 4, 10, 3, 3
		};
		curveValues = new int[]
		{
				81, -492, 547, -787, -492, 124, 0, 419, -1058,
				-485, 700, 501, 628, 700, 14
		};
		damping = new int[]
		{
				0, -170, 0, 0, -170, 0, 0, 0, 0, 0, -4096, 0, 0, -4096, 0
		};
	}

	public final int getMode()
	{
		return bounceCount;
	}

	/**
	 * Returns dragCoeff, a scalar, not the damping array; that table comes from getDampingTable.
	 */
	public final int getPhase()
	{
		return dragCoeff;
	}

	public final int getStartIndex()
	{
		return minSpeed;
	}

	public final int getLoopCount()
	{
		return maxSpeed;
	}

	public final int getSampleCount()
	{
		return gravityTable;
	}

	public final int[] getKeyframes()
	{
		return spawnValues;
	}

	public final int[] getFlags()
	{
		return startValues;
	}

	public final int[] getWeights()
	{
		return timings;
	}

	public final int[] getBiases()
	{
		return damping;
	}

	public final int[] getPoints()
	{
		return curveValues;
	}

	public final int[] getOffsets()
	{
		return offsetVector;
	}

	public final int[] getScales()
	{
		return scaleVector;
	}

	public final int[] getRotations()
	{
		return zeroVector;
	}

	public final void releaseArrays()
	{
		spawnValues = null;
		startValues = null;
		zeroVector = null;
		offsetVector = null;
		scaleVector = null;
		timings = null;
		curveValues = null;
		damping = null;
	}
}
