/**
 * The player's rig as the world and the game scene see it: a group holding the camera and the
 * models, moved along the track by World, with the throttle World reads.
 */
public abstract class VehicleController
{
	public Camera camera;
	public SceneNode group;
	public SceneNode rootNode;
	public int throttle;
	public int turnRate;

	public abstract void setThrottle(int count);
	public abstract void applyLeftInput(int pressed);
	public abstract void applyRightInput(int pressed);
	public abstract void startAccelerate(int magnitude);
	public abstract void startBrake(int magnitude);
	public abstract void update(int timeDelta);
	public abstract SceneNode getNodeFor(int lane);
	public abstract void kill();
	public abstract void startDeath();
	public abstract int getLane();
	public abstract void revive();
	public abstract void enableEffects();
	public abstract void startWarning();
	public abstract boolean isDying();
	public abstract Camera getScene();
	public abstract SceneNode getRootNode();
}
