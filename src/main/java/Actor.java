/**
 * Contract for a unit of the world (enemy, boss or pickup): per-frame update, damage and health,
 * world position and hit test, its scene nodes and gun, reuse by respawn, and its kill/points type.
 */
public interface Actor
{
	void update(int dt);
	void damage(int amount);
	void setHealth(int health);
	int getHealth();
	int getMaxHealth();
	boolean isDead();
	int getX();
	int getY();
	int getZ();
	boolean isHit(long x, long y, long z);
	void setListener(ActorList listener);
	SceneNode getRoot();
	SceneNode getEffectsRoot();
	Gun getWeapon();
	void respawn(int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment);
	boolean isActive();
	int getType();
	void dispose();
}
