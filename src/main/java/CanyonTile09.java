/**
 * Canyon tile canyon09 (type 4 to 4). The array getters return the stored
 * arrays themselves, and null after releaseArrays.
 */
public final class CanyonTile09 implements Tile 
{
	private int sampleCount= 40;
	/**
	 * Four int fields share one declaration: start index 0, exit 4, phase 0 and entry 4.
	 */
	private int startIndex= 0, exitType= 4, phase= 0, entryType= 4;
	
	/**
	 * A Java array initializer allows the trailing comma after the last value and adds no element
	 * for it, so this array still holds eighteen values.
	 */
	private int[] keyframes= new int[]{
			  0, 0, 0,
			  -2048, 4096, 0, 0, 512,
			  -512, 4096, 0, 0, 2048,
			  4096, 0, 0, 511, -512,
	};
	/**
	 * The same trailing comma applies here: modelIds holds one entry, 30.
	 */
	private int[] modelIds= new int[]{
			 30,	
	};
	private int[] modelTranslation= new int[]{ 0, 0, 0 };
	private int[] modelRotation= new int[]{ 0, 0, 0 };
	private int[] modelScale= new int[]{ 4915, 4096, 4177 };
	/**
	 * Five units with fifteen values each in unitPositions and unitRotations. For example, the
	 * second, type 10, sits at 0, 419, -791, and the two type-3 units at -251, 700, -564 and 426,
	 * 700, -44, both with rotation 0, -4096, 0.
	 */
	private int[] unitTypes= new int[]{ 5, 10, 1, 3, 3 };
	private int[] unitPositions= new int[]{
		 -556, -910, 933, 0, 419,
		 -791, 65, -967, -906, -251,
		 700, -564, 426, 700, -44
	};
	private int[] unitRotations= new int[]{
			0, -170, 0, 0, 0, 0, 0, 0, 0, 0,
			-4096, 0, 0, -4096, 0
	};
	
	/**
	 * Reading through this is the same as plain field access; the getters add no checks or
	 * copying.
	 */
	public final int getEntryType() 
	{ 
		return this.entryType; 
	}
	
	public final int getPhase()
	{
		return this.phase;
	}
	
	public final int getStartIndex() 
	{ 
		return this.startIndex; 
	}
	
	public final int getExitType() 
	{ 
		return this.exitType; 
	}

	public final int getSampleCount()
	{
		return this.sampleCount;
	}
	
	public final int[] getKeyframes()
	{
		return this.keyframes;
	}

	public final int[] getModelIds()
	{
		return this.modelIds;
	}

	public final int[] getUnitTypes()
	{
		return this.unitTypes;
	}

	public final int[] getUnitRotations()
	{
		return this.unitRotations;
	}

	public final int[] getUnitPositions()
	{
		return this.unitPositions;
	}

	public final int[] getModelRotation()
	{
		return this.modelRotation;
	}

	public final int[] getModelScale()
	{
		return this.modelScale;
	}

	public final int[] getModelTranslation() 
	{
		return this.modelTranslation;
	}

	/**
	 * Only the array fields are cleared; the scalar values stay.
	 */
	public final void releaseArrays()
	{
		this.keyframes= null;
		this.modelIds= null;
		this.modelTranslation= null;
		this.modelRotation= null;
		this.modelScale= null;
		this.unitTypes= null;
		this.unitPositions= null;
		this.unitRotations= null;
	}
	
}
