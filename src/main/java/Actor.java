/**
 * Contract for a positioned game entity: size, position and movement, its scene nodes and light,
 * frame drawing, readiness and mode, and setters for ammo, score and lives.
 */
public interface Actor
{
	void setAmmo(int a);
	void setScore(int s);
	void setLives(int l);
	int getWidth();
	int getHeight();
	boolean isPaused();
	int getX();
	int getY();
	int getZ();
	boolean moveBy(long tx, long ty, long tz);
	void attach(Listener listener);
	SceneNode2 getRoot();
	SceneNode2 getTarget();
	Effect getLight();
	void drawFrame(int frame, int x, int texWidth, int texHeight, int tw, int th, Group2 g, long visFlag);
	boolean isReady();
	int getMode();
	void update();
}
