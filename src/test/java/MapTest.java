import static org.junit.Assert.*;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** What the 3D engine shows: the mission map, the backdrops and the mission's world, frame by frame. */
public class MapTest
{
	@BeforeClass
	public static void start()
	{
		GameHarness.start();
	}

	@After
	public void leave()
	{
		App.phase = 0;
		GameHarness.goTo(3);
	}

	@Test
	public void mapCameraFliesToTheSelectedMissionWhoseLabelIsProjectedOnScreen()
	{
		App.phase = 0;
		GameHarness.goTo(4);
		final MissionSelectScreen map = (MissionSelectScreen) App.scenes[4];
		final Camera camera = (Camera) MissionTest.field(map, MissionSelectScreen.class, "camera");
		GameHarness.press(GameHarness.RIGHT);
		// mission 2 stands at (-319, 384, 316); the camera settles 100 behind it
		GameHarness.waitFor("the camera at mission 2", new GameHarness.Condition()
		{
			public boolean holds()
			{
				return Math.abs(camera.getLocalX() + 319) < 16 && Math.abs(camera.getLocalZ() - 416) < 16;
			}
		});
		synchronized (GameHarness.canvas())
		{
			Vec3 top = new Vec3(-319, 100, 316);
			assertTrue(App.renderContext.projectToScreen(top));
			assertTrue(Math.abs(top.x - App.screenWidth / 2) < App.screenWidth / 8);
			// the other missions' posts are projected elsewhere or off screen
			Vec3 far = new Vec3(389, 100, -312);
			assertFalse(App.renderContext.projectToScreen(far) && Math.abs(far.x - top.x) < 4);
		}
	}

	@Test
	public void spriteCopiesKeepTheirPassAndTextureAndPerSpriteSizesStartAtTheSpriteSize()
	{
		PointSpriteGroup sparks = new PointSpriteGroup(64, 0, 0, 32, 32, 16, 2, (byte) 1);
		PointSpriteGroup copy = (PointSpriteGroup) sparks.copy();
		// blend mode 1 draws in the blended pass, not the opaque one
		assertEquals(new Byte((byte) 1), MissionTest.field(copy, PointSpriteGroup.class, "blendMode"));
		copy.setTexture(AssetLoader.loadTexture(2));
		// the draw loops halve a per-sprite size as the constructor halves the sprite size
		assertEquals(16, copy.getSizes()[1]);
	}

	@Test
	public void backdropScreensShowTheirSceneColour()
	{
		GameHarness.goTo(7);
		assertEquals(0x102030, Renderer.backgroundColor);
		GameOverState.playerWon = false;
		GameHarness.goTo(8);
		assertEquals(0x400000, Renderer.backgroundColor);
	}

	@Test
	public void missionWorldIsBuiltAndPassedToTheRendererEveryFrame()
	{
		MissionTest.startMission(0);
		TrackSegment last = World.track[World.track.length - 1];
		assertSame(World.root, last.layer.parent);
		GameHarness.sleep(100);
		// the frame has refreshed the world matrices of the newest tile and of the flying camera
		assertEquals(last.getCentreZ(), last.layer.worldTransform.getTz());
		final int z = World.getCamera().worldTransform.getTz();
		GameHarness.waitFor("the camera flying on", new GameHarness.Condition()
		{
			public boolean holds()
			{
				return World.getCamera().worldTransform.getTz() < z - 200;
			}
		});
	}
}
