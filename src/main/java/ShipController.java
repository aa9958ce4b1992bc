/**
 * Drives a vehicle's camera and node group from per-frame input. The constructor builds a SceneGroup
 * holding the camera, a turret group and the given nodes. The input methods only set bits in
 * flags, and update reads those bits, moves the steering and pitch faders, places the camera by
 * state, rotates the nodes and runs the boost, warning and trail timers. update zeroes flags at
 * its end, so input must be applied again before each call.
 */
public final class ShipController extends VehicleController
{	
	private int state;
	private final static int DEATH=2;
	private final static int DYING=1;
	private final static int NORMAL=0;
	private final static int ANIMATE= 3;

	private long timer;
	
	/**
	 * Bit set of held directions, filled by the input methods and read once per update.
	 */
	private short flags = 0;
	private short LEFT = (1 << 2);
	private short RIGHT = (1 << 3);
	private short DOWN = (1 << 1);
	private short UP = (1 << 0);
	
	private SceneNode bodyNode;
	private SceneNode turretNode;
	private SceneNode engineNode;
	private SceneNode trailNode;
	private SceneNode wheelNode;
	
	public TrailRenderer effects;

	private long cooldown;
	
	private RangeFader steering;
	private RangeFader pitch;

	private int yaw;

	private int animPhase;

	private long boostTimer;
	
	public ShipController(SceneNode node, SceneNode leftNode, Drawable light, Drawable light2) 
	{
		camera= Camera.create(
				Viewport.screenWidth, 
				Viewport.screenHeight, 500, 
				256, 16384
		);
		
		camera.setTranslation(0,100,400);
		camera.setAngles(0-512, 0, 0);

		group= new SceneGroup();
		((SceneGroup)group).addChild(camera);
		turretNode= new SceneGroup();
		((SceneGroup)group).addChild(turretNode);
		
		rootNode= node;
		rootNode.setAnimationTime(0);
		bodyNode= leftNode;
		bodyNode.setFlags((short)(0x4));
		((SceneGroup)group).addChild(node);
		((SceneGroup)group).addChild(leftNode);
		
		wheelNode= light2;
		light2.setAnimationTime(0);
		((SceneGroup) turretNode).addChild(light2);
		light2.visible= false;
		
		this.engineNode= light;
		engineNode.setAnimationTime(0);
		engineNode.setFlags((short)0x3);
		((SceneGroup)group).addChild(engineNode);

		// A second, enlarged copy of the engine light that follows it 1024 further along z while
		// the boost runs; both stay hidden until enableEffects.
		this.trailNode= light.copy();
		trailNode.setScale(18000, 18000, 18000);
		trailNode.setAnimationTime(0);
		trailNode.setFlags((short)0x3);
		((SceneGroup)group).addChild(trailNode);
		

		engineNode.visible= false;
		trailNode.visible= false;
		
		this.state= NORMAL;
		// NORMAL starts with the camera pulled in by this 1024 and counts it down in update.
		this.timer= 1024;
		
		this.steering= new RangeFader(0,4096);
		this.steering.increase(1000);
		
		this.pitch= new RangeFader(0 - 24*4,24*4);

		this.yaw= 0;
		
		this.effects= new TrailRenderer();
		this.cooldown= 100;
	}	
	
	public final void setThrottle(int count)
	{
		// Scales count between half and all of itself by steering: with count 100, steering 0
		// gives 0 + 50 = 50 and steering 4096 gives (409600 >> 13) + 50 = 100.
		this.throttle=  ( (count * this.steering.value) >> 13) + (count >> 1);
	}

	public final void applyLeftInput(int pressed)
	{
		// Left input is ignored in input mode 1, and right input in mode 2.
		if(World.getInputMode() != 1)
		{
			this.flags |= this.LEFT;
		}
	}
	
	public final void applyRightInput(int pressed)
	{
		if(World.getInputMode() != 2)
		{
			this.flags |= this.RIGHT;
		}
	}
	
	public final void startAccelerate(int magnitude)
	{
		this.flags |= this.UP;
	}

	public final void startBrake(int magnitude)
	{
		this.flags |= this.DOWN;
	}

	public final void update(int timeDelta)
	{
		// UP outranks DOWN: accelerate raises steering at twice timeDelta, brake lowers it at
		// twice, and with neither held it drifts down at timeDelta.
		if((this.flags & this.UP) != 0)
		{
			this.steering.increase(timeDelta << 1);
		}
		else
		{
			if((this.flags & this.DOWN) != 0)
			{
				this.steering.decrease(timeDelta << 1);
			}
			else
			{
				this.steering.decrease(timeDelta);
			}
		}
		
		// RIGHT outranks LEFT, each moving pitch at four times timeDelta; with neither held pitch
		// returns toward centre at twice timeDelta.
		if((this.flags & this.RIGHT) != 0)
		{
			this.pitch.decrease(timeDelta << 2);
		}
		else
		{
			if((this.flags & this.LEFT) != 0)
			{
				this.pitch.increase(timeDelta << 2);
			}
			else
			{
				this.pitch.moveTowardCenter(timeDelta << 1);
			}
		}
		
		switch(this.state)
		{
			case NORMAL:
				// Count the timer down, moving the camera in; then switch to the plain follow view.
				this.timer-= timeDelta >> 1;
				
				// With timeDelta 32 the timer drops 16 per frame, reaching 0 after 64 frames and
				// going negative on the 65th, when the state becomes DYING, which has no case of
				// its own and takes the default view.
				if(this.timer < 0)
				{
					this.state= DYING;
					this.timer= 0;
				}
				
				// The term (timer * 9) / 3 equals 3 * timer, so at 1024 it lowers the second angle
				// by 3072, and the position adds timer >> 1, here 512.
				this.camera.setTranslation(
						(2 * this.yaw) / 3, 
						2500 - (this.steering.value >> 7) - ((int)this.timer * 9 / 3), 
						(this.steering.value >> 7) + 2000
				);
				
				this.camera.setAngles(-470 + (this.steering.value >> 7) + ((int)(this.timer) >> 1), 0, 0);
				break;

			case DEATH:
				// Count the timer up, moving the camera out, until it holds at 1024.
				this.timer+= timeDelta >> 1;
				
				// Above 1024 the timer is clamped and the camera stays where the last in-range
				// frame put it.
				if(this.timer <= 1024)
				{
					this.camera.setTranslation(
							(2 * this.yaw) / 3, 
							2500 - (this.steering.value >> 7) - ((int)this.timer * 9 / 3), 
							(this.steering.value >> 7) + 2000
					);
					
					this.camera.setAngles(-470 + (this.steering.value >> 7) + ((int)(this.timer) >> 1), 0, 0);
					break;
				}
				
				this.timer= 1024;
				break;
				
			case ANIMATE:
				this.animPhase+= (timeDelta >> 1);
								
				this.camera.setTranslation(
						(512 * MathTables.sin(this.animPhase >> 1)) >> 12, 
						50 - (this.steering.value >> 7),
						(350 + 
								(this.steering.value >> 7) + 
								(64 * MathTables.sin(this.animPhase + 512) >> 12)
						)
				);
				
				this.camera.setAngles(-128 + (this.steering.value >> 6), (512 * MathTables.sin(this.animPhase >> 1)) >> 12, 0);
				break;
				
			default:
				this.camera.setTranslation(
						(2 * this.yaw) / 3, 
						2500 - (this.steering.value >> 7), 
						(this.steering.value >> 7) + 2000
				);
				
				this.camera.setAngles(-470 + (this.steering.value >> 7), 0, 0);
				break;
		}
		
		// turnRate here is the value computed at the end of the previous update, so pitch reaches
		// yaw one frame late.
		this.yaw-= this.turnRate;
		this.yaw= this.yaw < -2048 ? -2048 : this.yaw > 2048 ? 2048 : this.yaw;
		
		//### ROOT NODE ###//
		this.rootNode.setAngles(-(this.steering.value >> 4), (this.pitch.value << 1), (this.pitch.value << 2));
		// The body's y grows every frame by 4 * timeDelta plus steering >> 6, added to its own
		// current y.
		this.bodyNode.setAngles(-(this.steering.value >> 3), this.bodyNode.getAngleY() + (timeDelta << 2) + (this.steering.value >> 6), (this.pitch.value << 1));
		
		this.rootNode.setTranslation(this.yaw, 0, -(this.steering.value >> 2));
		
		//### BODY NODE ###//
		this.bodyNode.setTranslation(this.yaw, 0, -(this.steering.value >> 2));
		
		//### TURRET NODE ###//
		this.turretNode.setTranslation(this.yaw, 0, -(this.steering.value >> 2));

		if(this.engineNode.visible)
		{
			this.engineNode.setTranslation(this.yaw, 0, -(this.steering.value >> 2));
			this.engineNode.addAngles(-(timeDelta << 1), timeDelta >> 2, timeDelta >> 1);
			
			this.trailNode.setTranslation(this.yaw, 0, -(this.steering.value >> 2));
			this.trailNode.setAngles(this.engineNode.getAngleX(), this.engineNode.getAngleY(), this.engineNode.getAngleZ() + 1024);
			
			// The boost lasts 20000 time units from enableEffects; when it runs out both lights
			// hide and the enemy pool's enabled flag is cleared.
			this.boostTimer-= (long)timeDelta;
			if(this.boostTimer < 0)
			{
				this.engineNode.visible= false;
				this.trailNode.visible= false;
				World.getPilot().enabled= false;
			}
		}
		
		//### WHEEL NODE ###//
		if(this.wheelNode.visible)
		{
			if(!this.wheelNode.isPlaying())
			{
				this.wheelNode.visible= false;
			}
		}
		
		// Example: pitch 96 and timeDelta 32 give 3072 >> 6 = 48, subtracted from yaw on the next
		// update.
		this.turnRate= ((this.pitch.value * timeDelta) >> 6);
		this.flags= 0;
		
		if(World.getPilot().getHealth() <= 0)
		{
			if(this.bodyNode.visible)
			{
				this.bodyNode.visible= false;
			}
		}
		
		// cooldown counts down past zero and then rests at -1; a trail point is added only while
		// the enemy pool holds 1 to 99 entries, and each point restarts a 100-unit wait.
		this.cooldown= this.cooldown >= 0 ? this.cooldown - (long)timeDelta : -1;
		if(this.cooldown < 0 && World.getPilot().getHealth() < 100 && World.getPilot().getHealth() > 0)
		{
			this.effects.addPoint(this.rootNode.getWorldX() - World.originX, this.rootNode.getWorldY(), this.rootNode.getWorldZ() - World.originZ);
			this.cooldown= 100;
		}
	}
	
	public final SceneNode getNodeFor(int lane)
	{
		if(lane == 0)
		{
			return this.turretNode; 
		}
		
		return this.turretNode;
	}
	
	public final void kill() 
	{
		this.state= DEATH;
		this.timer= 0;
	}

	public final void startDeath()
	{
		this.state= DEATH;
		this.timer= 0;
	}
	
	public final int getLane() 
	{ 
		return 0; 
	}

	public final void revive()
	{
		// timer keeps its value, so NORMAL resumes counting down from wherever it stood, at most
		// 1024.
		state= NORMAL;
	}
	
	public final void enableEffects()
	{
		this.engineNode.visible= true;
		this.trailNode.visible= true;
		
		this.boostTimer= 20000;
		World.getPilot().enabled= true;
	}
	
	public final void startWarning()
	{
		this.wheelNode.visible= true;
		this.wheelNode.setPlayMode((byte)1);
	}

	public final boolean isDying() 
	{ 
		if(state == DYING)
		{
			return true;
		}
		
		return false;
	}
	
	public final Camera getScene() 
	{ 
		return this.camera; 
	}

	public final SceneNode getRootNode()
	{
		return this.rootNode;
	}
	
}
