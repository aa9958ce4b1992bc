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

	public abstract void setThrottle(int speed);
	public abstract void applyLeftInput(int pressed);
	public abstract void applyRightInput(int pressed);
	public abstract void startAccelerate(int magnitude);
	public abstract void startBrake(int magnitude);
	public abstract void update(int timeDelta);
	public abstract SceneNode getNodeFor(int lane);
	public abstract void kill();
	public abstract void startOutro();
	public abstract int getLane();
	public abstract void endOutro();
	public abstract void enableShield();
	public abstract void showNuke();
	public abstract boolean isFlying();
	public abstract Camera getCamera();
	public abstract SceneNode getRootNode();
}
