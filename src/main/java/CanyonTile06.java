/**
 * Canyon tile canyon06 (type 4 to 4). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class CanyonTile06 implements Tile
{
	/**
	 * The array fields have no initializer and stay null until the constructor body fills them.
	 * The int fields below take their values from initializers, which Java runs before that body.
	 */
	private int[] modelTranslation;
	private int[] modelRotation;
	private int[] modelScale;
	private int[] keyframes;
	private int[] modelIds;
	private int[] unitPositions;
	private int[] unitTypes;
	private int startIndex = 0;
	private int exitType = 4;
	private int phase = 0;
	private int[] unitRotations;
	private int entryType = 4;
	private int sampleCount = 40;

	/**
	 * Each instance gets newly allocated arrays, so two CanyonTile06 objects never share one.
	 */
	public CanyonTile06()
	{
		// Eighteen values, six rows of three, written here as one flat list.
		keyframes = new int[]
		{
		        0, 0, 0, -2048, 4096, 0, 0, 512, -512,
		        4096, 0, 0, 2048, 4096, 0, 0, 511, -512
		};
		modelIds = new int[]
		{
				27
		};
		modelTranslation = new int[]
		{
		        0, 0, 0
		};
		modelRotation = new int[]
		{
		        0, 0, 0
		};
		modelScale = new int[]
		{
				4915, 4096, 4177
		};
		// Five units, one position and one rotation triple each. For example, the third, type 10,
		// sits at 0, 419, -1058 unrotated, while both type-3 units take rotation 0, -4096, 0.
		unitTypes = new int[]
		{
		        4, 4, 10, 3, 3
		};
		unitPositions = new int[]
		{
				81, -492, 547, -787, -492, 124, 0, 419, -1058,
				-485, 700, 501, 628, 700, 14
		};
		unitRotations = new int[]
		{
				0, -170, 0, 0, -170, 0, 0, 0, 0, 0, -4096, 0, 0, -4096, 0
		};
	}

	public final int getEntryType()
	{
		return entryType;
	}

	public final int getPhase()
	{
		return phase;
	}

	public final int getStartIndex()
	{
		return startIndex;
	}

	public final int getExitType()
	{
		return exitType;
	}

	public final int getSampleCount()
	{
		return sampleCount;
	}

	public final int[] getKeyframes()
	{
		return keyframes;
	}

	public final int[] getModelIds()
	{
		return modelIds;
	}

	public final int[] getUnitTypes()
	{
		return unitTypes;
	}

	public final int[] getUnitRotations()
	{
		return unitRotations;
	}

	public final int[] getUnitPositions()
	{
		return unitPositions;
	}

	public final int[] getModelRotation()
	{
		return modelRotation;
	}

	public final int[] getModelScale()
	{
		return modelScale;
	}

	public final int[] getModelTranslation()
	{
		return modelTranslation;
	}

	/**
	 * Nothing here refills the arrays, so only a newly constructed tile has them again.
	 */
	public final void releaseArrays()
	{
		keyframes = null;
		modelIds = null;
		modelTranslation = null;
		modelRotation = null;
		modelScale = null;
		unitTypes = null;
		unitPositions = null;
		unitRotations = null;
	}
}
