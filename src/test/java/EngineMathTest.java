/*
 * Checks the engine's fixed-point maths on its own, with no running game: the sine and arctangent
 * tables, where 4096 stands for 1.0 and a full turn is 4096 angle units, node transforms with
 * their inverses and products, the growth of bounding spheres, and the camera's projection and
 * frustum culling. Results that pass through rotation and rounding are compared with near, within
 * a small slack, while exact table values use assertEquals.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The engine's fixed-point rules: node transforms, the sine table, bounding spheres and what the camera sees. */
public class EngineMathTest
{
	/**
	 * Passes when actual lies within slack of expected on either side, so the rounding of
	 * fixed-point maths is allowed for.
	 */
	private static void near(int expected, int actual, int slack)
	{
		assertTrue("expected " + expected + " but was " + actual, Math.abs(expected - actual) <= slack);
	}

	@Test
	public void sineAndCosineKeepTheirSignsInEveryQuarterAndWrap()
	{
		assertEquals(0, MathTables.sin(0));
		assertEquals(4096, MathTables.sin(1024));
		assertEquals(0, MathTables.sin(2048));
		assertEquals(-4096, MathTables.sin(3072));
		assertEquals(MathTables.sin(512), MathTables.sin(512 + 4096));
		assertEquals(MathTables.sin(-512), -MathTables.sin(512));
		assertEquals(4096, MathTables.cos(0));
		assertEquals(-4096, MathTables.cos(2048));
		// 2560 is five eighths of a turn, so the value is -4096 times the sine of 45 degrees,
		// about -2896.3, rounded to -2896.
		assertEquals(-2896, MathTables.sin(2560));
	}

	@Test
	public void atan2GivesTheAngleInEachQuarter()
	{
		// The first argument is y and the second x, as atan2(100, 0) giving a quarter turn shows.
		assertEquals(0, MathTables.atan2(0, 100));
		assertEquals(1024, MathTables.atan2(100, 0));
		assertEquals(2048, MathTables.atan2(0, -100));
		assertEquals(3072, MathTables.atan2(-100, 0));
		near(512, MathTables.atan2(50, 50), 1);
		near(1536, MathTables.atan2(50, -50), 1);
		near(2560, MathTables.atan2(-50, -50), 1);
		near(3584, MathTables.atan2(-50, 50), 1);
	}

	@Test
	public void transformMovesPointsAndItsInverseBringsThemBack()
	{
		NodeTransform m = new NodeTransform();
		m.setTranslation(100, -200, 300);
		m.setAngles(0, 1024, 0); // a quarter turn about y
		Vec3 p = m.transformPoint(new Vec3(1000, 0, 0));
		// x turns into -z, then the translation is added
		near(100, p.x, 2);
		near(-200, p.y, 2);
		near(300 - 1000, p.z, 2);
		// transformToLocal works in place on p, so the same vector is checked again below.
		m.transformToLocal(p);
		near(1000, p.x, 2);
		near(0, p.y, 2);
		near(0, p.z, 2);

		m.addAngles(256, 0, 128);
		// With 4096 as 1.0, 8192 doubles every axis; the wider slack of 4 covers rounding through
		// the scale, three angles and the inverse.
		m.setScale(8192, 8192, 8192);
		NodeTransform inverse = m.inverseTransform(new NodeTransform());
		Vec3 q = m.transformPoint(new Vec3(300, -50, 700));
		inverse.transformPoint(q);
		near(300, q.x, 4);
		near(-50, q.y, 4);
		near(700, q.z, 4);
	}

	@Test
	public void productAppliesTheRightHandTransformFirst()
	{
		NodeTransform parent = new NodeTransform();
		parent.setTranslation(0, 0, -4096);
		parent.setAngles(0, 2048, 0); // half a turn
		NodeTransform child = new NodeTransform();
		child.setTranslation(10, 0, 100);
		NodeTransform world = parent.multiply(child, new NodeTransform());
		Vec3 p = world.transformPoint(new Vec3(0, 0, 0));
		// The child's (10, 0, 100) turned half a turn becomes (-10, 0, -100), then the parent's
		// -4096 is added to z.
		near(-10, p.x, 1);
		near(-4096 - 100, p.z, 1);
		// the view of the child from the parent is the child again
		NodeTransform view = parent.transformToView(world, new NodeTransform());
		near(10, view.getTx(), 1);
		near(100, view.getTz(), 1);
	}

	@Test
	public void boundingSpheresGrowToEncloseAndUnboundedStaysHuge()
	{
		BoundingSphere a = new BoundingSphere();
		a.setOrigin(0, 0, 0, 100);
		BoundingSphere b = new BoundingSphere();
		b.setOrigin(300, 0, 0, 100);
		a.combine(b);
		// a spans -100 to 100 on x and b spans 200 to 400, so the enclosing sphere spans -100 to
		// 400: centre 150, radius 250.
		assertEquals(250, a.radius);
		assertEquals(150, a.center.x);
		BoundingSphere inside = new BoundingSphere();
		inside.setOrigin(150, 10, 0, 20);
		a.combine(inside);
		assertEquals(250, a.radius);
		BoundingSphere big = new BoundingSphere();
		big.setOrigin(0, 0, 0, 1000);
		// The radius-1000 sphere at 0 already holds -100 to 400, so the result takes its centre
		// and radius.
		a.combine(big);
		assertEquals(1000, a.radius);
		assertEquals(0, a.center.x);
		BoundingSphere sky = new BoundingSphere();
		sky.unbounded = true;
		sky.setOrigin(0, 0, 0, 5);
		// An unbounded sphere ignores its own radius of 5 and makes the combined radius 1 << 28.
		a.combine(sky);
		assertEquals(1 << 28, a.radius);
	}

	@Test
	public void cameraSeesPointsAheadAndCullsWhatIsBehindOrAside()
	{
		Camera c = Camera.create(240, 320, 1024, 10, 4096);
		c.update(false);
		Vec3 ahead = new Vec3(0, 0, -1000);
		assertTrue(c.projectToScreen(ahead));
		// A point straight ahead lands in the middle of the 240 by 320 screen.
		assertEquals(120, ahead.x);
		assertEquals(160, ahead.y);
		// The camera looks down -z, so positive z is behind it.
		assertFalse(c.projectToScreen(new Vec3(0, 0, 1000)));
		// just behind the camera, nearer than its near distance of 10
		assertFalse(c.projectToScreen(new Vec3(0, 0, 5)));
		assertFalse(c.projectToScreen(new Vec3(5000, 0, -1000)));
		BoundingSphere front = new BoundingSphere();
		front.setOrigin(0, 0, -1000, 50);
		assertTrue(c.isInFrustum(front));
		BoundingSphere back = new BoundingSphere();
		back.setOrigin(0, 0, 1000, 50);
		assertFalse(c.isInFrustum(back));
	}
}
