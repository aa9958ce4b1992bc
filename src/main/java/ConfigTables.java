/**
 * Holds a fixed set of integer settings and eight integer tables behind getters. The table getters
 * return the stored arrays themselves, so every caller shares one array and a write through any of
 * them is seen by all. release drops all eight arrays, after which each table getter returns null
 * while the scalar getters keep working, so release must come after the last table read.
 */
public final class ConfigTables implements Settings 
{
	private int sizeLimit= 40;
	private int phase= 0, depth= 4, offset= 0, count= 4;
	
	private int[] pitchTable= new int[]{
			  0, 0, 0,
			  -2048, 4096, 0, 0, 512,
			  -512, 4096, 0, 0, 2048,
			  4096, 0, 0, 511, -512,
	};
	private int[] stepTable= new int[]{
			 30,	
	};
	private int[] zeroTable= new int[]{ 0, 0, 0 };
	private int[] biasTable= new int[]{ 0, 0, 0 };
	private int[] coeffTable= new int[]{ 4915, 4096, 4177 };
	private int[] indexTable= new int[]{ 5, 10, 1, 3, 3 };
	private int[] deltaTable= new int[]{
		 -556, -910, 933, 0, 419,
		 -791, 65, -967, -906, -251,
		 700, -564, 426, 700, -44
	};
	private int[] gainTable= new int[]{
			0, -170, 0, 0, 0, 0, 0, 0, 0, 0,
			-4096, 0, 0, -4096, 0
	};
	
	public final int getMode() 
	{ 
		return this.count; 
	}
	
	public final int getPhase()
	{
		return this.offset;
	}
	
	public final int getStartIndex() 
	{ 
		return this.phase; 
	}
	
	public final int getLoopCount() 
	{ 
		return this.depth; 
	}

	public final int getSampleCount()
	{
		return this.sizeLimit;
	}
	
	public final int[] getKeyframes()
	{
		return this.pitchTable;
	}

	public final int[] getFlags()
	{
		return this.stepTable;
	}

	public final int[] getWeights()
	{
		return this.indexTable;
	}

	public final int[] getBiases()
	{
		return this.gainTable;
	}

	public final int[] getPoints()
	{
		return this.deltaTable;
	}

	public final int[] getOffsets()
	{
		return this.biasTable;
	}

	public final int[] getScales()
	{
		return this.coeffTable;
	}

	public final int[] getRotations() 
	{
		return this.zeroTable;
	}

	/**
	 * Only the array fields are cleared; sizeLimit, phase, depth, offset and count keep their
	 * values.
	 */
	public final void releaseArrays()
	{
		this.pitchTable= null;
		this.stepTable= null;
		this.zeroTable= null;
		this.biasTable= null;
		this.coeffTable= null;
		this.indexTable= null;
		this.deltaTable= null;
		this.gainTable= null;
	}
	
}
