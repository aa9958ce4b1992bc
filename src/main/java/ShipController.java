/**
 * The player's helicopter: drives its camera and node group from per-frame input. The constructor
 * builds a SceneGroup holding the camera, the gun mount (with the nuke blast) and the given nodes.
 * The input methods only set bits in flags, and update reads those bits, moves the speed and turn
 * faders, places the camera by state, turns and places the nodes and runs the shield timer, the
 * nuke blast and the smoke trail. update zeroes flags at its end, so input must be applied again
 * before each call.
 */
public final class ShipController extends VehicleController
{	
	private int state;
	private final static int PULL_OUT=2;
	private final static int FLYING=1;
	private final static int INTRO=0;
	private final static int SWAY= 3;

	private long timer;
	
	/**
	 * Bit set of held directions, filled by the input methods and read once per update.
	 */
	private short flags = 0;
	private short LEFT = (1 << 2);
	private short RIGHT = (1 << 3);
	private short DOWN = (1 << 1);
	private short UP = (1 << 0);
	
	private SceneNode rotorNode;
	private SceneNode gunMount;
	private SceneNode shieldNode;
	private SceneNode shieldCopyNode;
	private SceneNode nukeNode;
	
	public TrailRenderer smoke;

	private long smokeCooldown;
	
	private RangeFader speed;
	private RangeFader turn;

	private int yaw;

	private int animPhase;

	private long shieldTimer;
	
	public ShipController(SceneNode heli, SceneNode rotor, Drawable shield, Drawable nuke) 
	{
		camera= Camera.create(
				Viewport.screenWidth, 
				Viewport.screenHeight, 500, 
				256, 16384
		);
		
		camera.setTranslation(0,100,400);
		camera.setAngles(-512, 0, 0);

		group= new SceneGroup();
		((SceneGroup)group).addChild(camera);
		gunMount= new SceneGroup();
		((SceneGroup)group).addChild(gunMount);
		
		rootNode= heli;
		rootNode.setAnimationTime(0);
		rotorNode= rotor;
		rotorNode.setFlags((short)(0x4));
		((SceneGroup)group).addChild(heli);
		((SceneGroup)group).addChild(rotor);
		
		nukeNode= nuke;
		nuke.setAnimationTime(0);
		((SceneGroup) gunMount).addChild(nuke);
		nuke.visible= false;
		
		this.shieldNode= shield;
		shieldNode.setAnimationTime(0);
		shieldNode.setFlags((short)0x3);
		((SceneGroup)group).addChild(shieldNode);

		// A second copy of the shield, at the same scale, that follows it turned a quarter turn
		// further about z; both stay hidden until enableShield.
		this.shieldCopyNode= shield.copy();
		shieldCopyNode.setScale(18000, 18000, 18000);
		shieldCopyNode.setAnimationTime(0);
		shieldCopyNode.setFlags((short)0x3);
		((SceneGroup)group).addChild(shieldCopyNode);
		

		shieldNode.visible= false;
		shieldCopyNode.visible= false;
		
		this.state= INTRO;
		// INTRO starts with the camera low, at this 1024, and counts it down in update.
		this.timer= 1024;
		
		this.speed= new RangeFader(0,4096);
		this.speed.increase(1000);
		
		this.turn= new RangeFader(-24*4,24*4);

		this.yaw= 0;
		
		this.smoke= new TrailRenderer();
		this.smokeCooldown= 100;
	}	
	
	public final void setThrottle(int speed)
	{
		// Scales speed between half and all of itself by the speed fader: with speed 100, fader 0
		// gives 0 + 50 = 50 and fader 4096 gives (409600 >> 13) + 50 = 100.
		this.throttle=  ( (speed * this.speed.value) >> 13) + (speed >> 1);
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
		// UP outranks DOWN: accelerate raises speed at twice timeDelta, brake lowers it at
		// twice, and with neither held it drifts down at timeDelta.
		if((this.flags & this.UP) != 0)
		{
			this.speed.increase(timeDelta << 1);
		}
		else
		{
			if((this.flags & this.DOWN) != 0)
			{
				this.speed.decrease(timeDelta << 1);
			}
			else
			{
				this.speed.decrease(timeDelta);
			}
		}
		
		// RIGHT outranks LEFT, each moving turn at four times timeDelta; with neither held turn
		// returns toward centre at twice timeDelta.
		if((this.flags & this.RIGHT) != 0)
		{
			this.turn.decrease(timeDelta << 2);
		}
		else
		{
			if((this.flags & this.LEFT) != 0)
			{
				this.turn.increase(timeDelta << 2);
			}
			else
			{
				this.turn.moveTowardCenter(timeDelta << 1);
			}
		}
		
		switch(this.state)
		{
			case INTRO:
				// Count the timer down, raising the camera; then switch to the plain follow view.
				this.timer-= timeDelta >> 1;
				
				// With timeDelta 32 the timer drops 16 per frame, reaching 0 after 64 frames and
				// going negative on the 65th, when the state becomes FLYING, which has no case of
				// its own and takes the default view.
				if(this.timer < 0)
				{
					this.state= FLYING;
					this.timer= 0;
				}
				
				// The term (timer * 9) / 3 equals 3 * timer, so at 1024 it lowers the camera's y
				// by 3072, and the first angle adds timer >> 1, here 512.
				this.camera.setTranslation(
						(2 * this.yaw) / 3, 
						2500 - (this.speed.value >> 7) - ((int)this.timer * 9 / 3), 
						(this.speed.value >> 7) + 2000
				);
				
				this.camera.setAngles(-470 + (this.speed.value >> 7) + ((int)(this.timer) >> 1), 0, 0);
				break;

			case PULL_OUT:
				// Count the timer up, lowering the camera again, until it holds at 1024.
				this.timer+= timeDelta >> 1;
				
				// Above 1024 the timer is clamped and the camera stays where the last in-range
				// frame put it.
				if(this.timer <= 1024)
				{
					this.camera.setTranslation(
							(2 * this.yaw) / 3, 
							2500 - (this.speed.value >> 7) - ((int)this.timer * 9 / 3), 
							(this.speed.value >> 7) + 2000
					);
					
					this.camera.setAngles(-470 + (this.speed.value >> 7) + ((int)(this.timer) >> 1), 0, 0);
					break;
				}
				
				this.timer= 1024;
				break;
				
			case SWAY:
				this.animPhase+= (timeDelta >> 1);
								
				this.camera.setTranslation(
						(512 * MathTables.sin(this.animPhase >> 1)) >> 12, 
						50 - (this.speed.value >> 7),
						(350 + 
								(this.speed.value >> 7) + 
								(64 * MathTables.sin(this.animPhase + 512) >> 12)
						)
				);
				
				this.camera.setAngles(-128 + (this.speed.value >> 6), (512 * MathTables.sin(this.animPhase >> 1)) >> 12, 0);
				break;
				
			default:
				this.camera.setTranslation(
						(2 * this.yaw) / 3, 
						2500 - (this.speed.value >> 7), 
						(this.speed.value >> 7) + 2000
				);
				
				this.camera.setAngles(-470 + (this.speed.value >> 7), 0, 0);
				break;
		}
		
		// turnRate here is the value computed at the end of the previous update, so turn reaches
		// yaw one frame late.
		this.yaw-= this.turnRate;
		this.yaw= this.yaw < -2048 ? -2048 : this.yaw > 2048 ? 2048 : this.yaw;
		
		this.rootNode.setAngles(-(this.speed.value >> 4), (this.turn.value << 1), (this.turn.value << 2));
		// The rotor's y angle grows every frame by 4 * timeDelta plus speed >> 6, added to its
		// own current y angle.
		this.rotorNode.setAngles(-(this.speed.value >> 3), this.rotorNode.getAngleY() + (timeDelta << 2) + (this.speed.value >> 6), (this.turn.value << 1));
		
		this.rootNode.setTranslation(this.yaw, 0, -(this.speed.value >> 2));
		
		this.rotorNode.setTranslation(this.yaw, 0, -(this.speed.value >> 2));
		
		this.gunMount.setTranslation(this.yaw, 0, -(this.speed.value >> 2));

		if(this.shieldNode.visible)
		{
			this.shieldNode.setTranslation(this.yaw, 0, -(this.speed.value >> 2));
			this.shieldNode.addAngles(-(timeDelta << 1), timeDelta >> 2, timeDelta >> 1);
			
			this.shieldCopyNode.setTranslation(this.yaw, 0, -(this.speed.value >> 2));
			this.shieldCopyNode.setAngles(this.shieldNode.getAngleX(), this.shieldNode.getAngleY(), this.shieldNode.getAngleZ() + 1024);
			
			// The shield lasts 20000 time units from enableShield; when it runs out both shield
			// nodes hide and the pilot's shielded flag is cleared.
			this.shieldTimer-= timeDelta;
			if(this.shieldTimer < 0)
			{
				this.shieldNode.visible= false;
				this.shieldCopyNode.visible= false;
				World.getPilot().shielded= false;
			}
		}
		
		if(this.nukeNode.visible)
		{
			if(!this.nukeNode.isPlaying())
			{
				this.nukeNode.visible= false;
			}
		}
		
		// Example: turn 96 and timeDelta 32 give 3072 >> 6 = 48, subtracted from yaw on the next
		// update.
		this.turnRate= ((this.turn.value * timeDelta) >> 6);
		this.flags= 0;
		
		if(World.getPilot().getHealth() <= 0)
		{
			if(this.rotorNode.visible)
			{
				this.rotorNode.visible= false;
			}
		}
		
		// smokeCooldown counts down past zero and then rests at -1; a smoke point is added only
		// while the player's health is 1 to 99, and each point restarts a 100-unit wait.
		this.smokeCooldown= this.smokeCooldown >= 0 ? this.smokeCooldown - timeDelta : -1;
		if(this.smokeCooldown < 0 && World.getPilot().getHealth() < 100 && World.getPilot().getHealth() > 0)
		{
			this.smoke.addPoint(this.rootNode.getWorldX() - World.originX, this.rootNode.getWorldY(), this.rootNode.getWorldZ() - World.originZ);
			this.smokeCooldown= 100;
		}
	}
	
	public final SceneNode getNodeFor(int lane)
	{
		return this.gunMount;
	}
	
	public final void kill() 
	{
		this.state= PULL_OUT;
		this.timer= 0;
	}

	public final void startOutro()
	{
		this.state= PULL_OUT;
		this.timer= 0;
	}
	
	public final int getLane() 
	{ 
		return 0; 
	}

	public final void endOutro()
	{
		// timer keeps its value, so INTRO resumes counting down from wherever it stood, at most
		// 1024.
		state= INTRO;
	}
	
	public final void enableShield()
	{
		this.shieldNode.visible= true;
		this.shieldCopyNode.visible= true;
		
		this.shieldTimer= 20000;
		World.getPilot().shielded= true;
	}
	
	public final void showNuke()
	{
		this.nukeNode.visible= true;
		this.nukeNode.setPlayMode((byte)1);
	}

	public final boolean isFlying() 
	{ 
		return state == FLYING;
	}
	
	public final Camera getCamera() 
	{ 
		return this.camera; 
	}

	public final SceneNode getRootNode()
	{
		return this.rootNode;
	}
	
}
