/*
 * Keeps a fading trail of up to 40 points in a ring buffer and draws them as one point-sprite
 * group. addPoint stores a new position and rearms the effect. Each render copies the points into
 * the sprite, grows every point's size, fades alpha from oldest to newest and draws the group.
 * While no new point arrives, each render also blanks the oldest slot, and the effect goes idle
 * once the whole ring has been blanked.
 */
import java.util.Random;

public final class TrailEffect
{
	/**
	 * Packed x, y, z triples for 40 points; Short.MAX_VALUE marks an empty slot.
	 */
	private long[] trailPoints;
	private Drawable sprite;
	private boolean active;
	private int startIndex;
	private boolean segmentDrawn;
	/**
	 * Per-point growth of 1 or 2, added to that point's sprite size on every render.
	 */
	private int[] growth;
	private int writeIndex;

	public TrailEffect()
	{
		sprite = Drawable.create(128, 47, 0, 95, 47, 24, 40, (byte) 1);
		sprite.renderMode = TYPE_TRAIL;
		sprite.setTexture(AssetLoader.loadTexture(SPLASH_SMOKE));
		writeIndex = 0;
		growth = new int[40];
		Random rand = new Random();
		for (int i = 0; i < growth.length; i++)
		{
			growth[i] = rand.nextInt(2) + 1;
		}
		trailPoints = new long[120];
		for (int i = 0; i < trailPoints.length; i++)
		{
			trailPoints[i] = Short.MAX_VALUE;
		}
		segmentDrawn = true;
		active = false;
	}

	public final void reset()
	{
		for (int i = 0; i < trailPoints.length; i++)
		{
			trailPoints[i] = Short.MAX_VALUE;
		}
	}

	public final void addPoint(long px, long py, long pz)
	{
		trailPoints[writeIndex] = px;
		trailPoints[writeIndex + 1] = py;
		trailPoints[writeIndex + 2] = pz;
		// writeIndex now points at the oldest slot, the next one to be overwritten; reaching 120
		// wraps it to 0.
		writeIndex += 3;
		if (writeIndex >= trailPoints.length)
		{
			writeIndex = 0;
		}
		active = true;
		segmentDrawn = false;
		// Remembered so render can tell when blanking has gone once round the ring.
		startIndex = writeIndex;
	}

	public final void render()
	{
		if (!active)
		{
			return;
		}
		int[] positions = ((PointSpriteGroup) sprite).positions;
		for (int i = 0; i < positions.length; i += 3)
		{
			positions[i] = (int) (trailPoints[i] + World.originX);
			positions[i + 1] = (int) trailPoints[i + 1];
			positions[i + 2] = (int) (trailPoints[i + 2] + World.originZ);
		}
		int[] sizes = ((PointSpriteGroup) sprite).getSizes();
		// The oldest point restarts at size 24 while the others keep growing.
		sizes[writeIndex / 3] = 24;
		for (int i = 0; i < sizes.length; i++)
		{
			sizes[i] += growth[i];
		}
		int[] colors = ((PointSpriteGroup) sprite).colors;
		// Alpha fades in from the oldest point to the newest, starting at the write position
		int j = writeIndex / 3;
		for (int i = 0; i < colors.length; i++)
		{
			// With 40 points the oldest gets alpha 0 and the newest gets 255*39/40 = 248.
			int alpha = 255 * i / colors.length;
			colors[j] = alpha << 24 | 0xFFFFFF;
			j++;
			if (j >= colors.length)
			{
				j = 0;
			}
		}
		App.renderContext.drawNode(sprite);
		// Skipped on the first render after addPoint, so a fresh point is drawn before any slot is
		// blanked.
		if (segmentDrawn)
		{
			trailPoints[writeIndex] = Short.MAX_VALUE;
			trailPoints[writeIndex + 1] = Short.MAX_VALUE;
			trailPoints[writeIndex + 2] = Short.MAX_VALUE;
			writeIndex += 3;
			if (writeIndex >= trailPoints.length)
			{
				writeIndex = 0;
			}
			// With no new points this is reached after 40 renders, which stops the trail.
			if (writeIndex == startIndex)
			{
				active = false;
			}
		}
		segmentDrawn = true;
	}

	public final void release()
	{
		trailPoints = null;
		if (sprite != null)
		{
			sprite.dispose();
		}
		sprite = null;
		growth = null;
	}

	public static final byte TYPE_TRAIL = 1;
	public static final int SPLASH_SMOKE = 2;
}
