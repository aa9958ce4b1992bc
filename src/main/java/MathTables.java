/**
 * Fixed-point helpers: angles run 4096 per turn and results use 4096 = 1.0. The sine table holds
 * a quarter wave and is filled once.
 */
public final class MathTables
{
	private static final int[] SINE = new int[1025];

	static
	{
		for (int i = 0; i <= 1024; i++)
		{
			SINE[i] = (int) (Math.sin(i * Math.PI / 2048.0) * 4096.0 + 0.5);
		}
	}

	public static final int sin(int angle)
	{
		angle &= 4095;
		if (angle < 1024)
		{
			return SINE[angle];
		}
		if (angle < 2048)
		{
			return SINE[2048 - angle];
		}
		if (angle < 3072)
		{
			return -SINE[angle - 2048];
		}
		return -SINE[4096 - angle];
	}

	public static final int cos(int angle)
	{
		return sin(angle + 1024);
	}

	/** s is a squared length in 20.12; returns 4096 / length, or 0 for s <= 0. */
	public static final int inverseSqrt(int s)
	{
		if (s <= 0)
		{
			return 0;
		}
		return (int) (262144.0 / Math.sqrt(s));
	}

	/** The angle of (x, y) in 4096 per turn: atan2(0, 1) = 0, atan2(1, 0) = 1024. */
	public static final int atan2(int y, int x)
	{
		long ax = Math.abs((long) x);
		long ay = Math.abs((long) y);
		// sin(a) * ax - cos(a) * ay grows over the first quarter; find where it crosses zero.
		int low = 0;
		int high = 1024;
		while (low < high)
		{
			int mid = (low + high) >> 1;
			if (SINE[mid] * ax < SINE[1024 - mid] * ay)
			{
				low = mid + 1;
			}
			else
			{
				high = mid;
			}
		}
		if (x >= 0)
		{
			return y >= 0 ? low : (4096 - low) & 4095;
		}
		return y >= 0 ? 2048 - low : 2048 + low;
	}
}
