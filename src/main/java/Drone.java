/*
 * Runs one wandering enemy whose subtree holds the animated model and a shadow node. setAmmo is
 * the per-frame step: it moves the model toward a random target, picks a new one on arrival and
 * recomputes the rangeX and rangeZ that moveBy tests points against. setScore applies hits. Once
 * dead with its emitter finished, the drone removes itself from the listener given to attach, so
 * attach must come first. random and trailsEnabled are shared by all drones, and each constructor
 * resets trailsEnabled to false.
 */
import java.util.Random;

public final class Drone implements Actor
{
	private SceneNode root;
	private SceneGroup modelNode= new SceneGroup();
	private SceneGroup shadowNode= new SceneGroup();
	
	private int health;
	private int maxHealth;
	private int baseRange;
	private int rangeX;
	private int rangeZ;
	
	private ActorList owner;
	private Emitter attachment;
	
	private Effect[] trails;
	
	private int[] hitCounters;
	private int slot;
	private long spawnIndex;
	
	private int animTick;
	
	private int targetX;
	private int targetZ;
	
	private static Random random;
	private Vec3 velocity;
	
	public static boolean trailsEnabled;
	private long trailTimer;

	public Drone(
			SceneNode node, FollowerGroup base, 
			int yaw, int pitch, int roll, 
			int startX, int startY, int startZ, 
			int health, int visionConeAngle, 
			Emitter emitter, 
			Effect[] trails, 
			int[] hitCounters, int slot, long spawnIndex
	){
		// The shadow and the model both sit 2048 up inside modelNode, which carries the placement
		// and rotation.
		this.shadowNode.setAngles(0, 2048, 0);
		
		this.modelNode.setTranslation(yaw, pitch, roll);
		this.modelNode.setAngles(startX, startY, startZ);
		
		this.root= node;
		this.root.setAnimationTime(0);
		this.root.setAngles(0, 2048, 0);
		
		this.modelNode.addChild(node);
		this.modelNode.addChild(this.shadowNode);
		this.health= health;
		this.maxHealth= health;
		
		this.baseRange= visionConeAngle;
		this.attachment= emitter;
		
		if(emitter != null)
		{
			emitter.getSystem().setTranslation(yaw,pitch,roll);
		}
		
		this.trails= trails;
		this.hitCounters= hitCounters;

		this.slot= slot;
		this.spawnIndex= spawnIndex;

		if(Drone.random == null)
		{
			Drone.random= new Random();
		}
		
		this.targetX= 0;
		this.targetZ= 0;

		this.animTick= 0;
		Drone.trailsEnabled= false;
		// Once trailsEnabled is set, trails wait 3000 time units of setAmmo steps before
		// attaching.
		this.trailTimer= 3000;
		this.velocity= new Vec3();
	}

	public final void damage(int points)
	{
		int health= this.health;

		// If we're already dead, we don't process any more hits.
		if(health <= 0)
		{
			return;
		}

		// Otherwise, subtract the hit and see if it kills us too.
		this.health+= points;
		if(this.health <= 0)
		{
			if(((SceneNode)this.root).parent != null)
			{
				this.root.setPlayMode((byte)1);
			}

			// Move the attached emitter, if there was one, to where we are and restart it.
			if(this.attachment != null)
			{
				this.attachment.getSystem().setTranslation(this.root.getWorldX(), this.root.getWorldY(), this.root.getWorldZ());
				this.attachment.reset();
			}

			// Increment the attached hit counter, if there was one.
			if(this.hitCounters != null)
			{
				this.hitCounters[this.slot]++;
			}
		}
	}

	public final int getX()
	{
		return this.root.getWorldX();
	}

	public final SceneNode getRoot()
	{
		return this.modelNode;
	}
	
	public final boolean isActive()
	{
		// True while spawnIndex lies in the window starting at World.getTrackStart() and as long as
		// App.spawnTable: with base 20 and length 5, indices 20 to 24.
		if(this.spawnIndex >= World.getTrackStart() && this.spawnIndex < World.getTrackStart() + World.track.length)
		{
			return true;
		}

		return false;
	}

	public final void setHealth(int livesDelta)
	{
		// Sets health outright rather than adding to it.
		this.health= livesDelta;
	}

	public final Effect getWeapon()
	{
		return null;
	}

	public final int getY() 
	{ 
		return this.root.getWorldY();
	}
	
	public final void respawn(int x, int y, int lineWidth, int radialWidth, int skinIndex, int tintIndex, FollowerGroup base, long stateFlags)
	{
	}
	
	public final SceneNode getEffectsRoot()
	{
		if(this.attachment != null)
		{
			return this.attachment.getSystem();
		}
		
		return null;
	}

	public final void update(int ammoDelta)
	{
		// Dead with no running emitter: leave the owner and detach the subtree from its parent.
		if(this.isDead())
		{
			this.owner.remove(this);

			if(((SceneNode)this.modelNode).parent != null)
			{
				((SceneNode)this.modelNode).parent.removeChild(this.modelNode);
			}
		}
		
		if(this.attachment != null && this.attachment.isActive())
		{
			this.attachment.update(ammoDelta);
		}
		
		if(this.trails != null && Drone.trailsEnabled)
		{
			// trailTimer counts down first; after it reaches 0, a living drone attaches every
			// trail to the shadow node on each step.
			if(this.trailTimer <= 0)
			{
				if(this.health > 0)
				{
					for(int i= 0;i < this.trails.length;i++)
					{
						this.trails[i].attach(this.shadowNode);
					}
				}
			}
			else
			{
				this.trailTimer-= ammoDelta;
			}
			
			for(int i= 0;i < this.trails.length;i++)
			{
				this.trails[i].update(ammoDelta);
				this.trails[i].render();
			}
		}
		
		// velocity points from the target toward the drone, so subtracting it, scaled by ammoDelta
		// >> 12, moves the model toward the target.
		this.root.translate(-((ammoDelta * this.velocity.x) >> 12), -((ammoDelta * this.velocity.y) >> 12), -((ammoDelta * this.velocity.z) >> 12));
		this.shadowNode.setTranslation(this.root.getLocalX(), this.root.getLocalY(), this.root.getLocalZ());

		int dx= this.root.getLocalX() - this.targetX;
		int dz= this.root.getLocalZ() - this.targetZ;

		// Close to the current target: pick a new random one and head for it.
		if((dx*dx+dz*dz) < 300 * 300)
		{
			// The test above compares squared distance with 300 * 300, so no square root is
			// needed; new targets fall in x -2048..2047 and z -1024..1023. Another drone's dispose
			// may have cleared the shared random, so it is made anew here.
			if(Drone.random == null)
			{
				Drone.random= new Random();
			}
			this.targetX= Drone.random.nextInt(4096) - 2048;
			this.targetZ= Drone.random.nextInt(2048) - 1024;
			
			this.velocity.x= this.root.getLocalX() - this.targetX;
			this.velocity.z= this.root.getLocalZ() - this.targetZ;
			this.velocity.normalizeSelf();
			this.velocity.x= (this.velocity.x * 4096) >> 12;
			this.velocity.z= (this.velocity.z * 4096) >> 12;
		}
		
		this.animTick+= ammoDelta >> 1;
		int tx, tz;
		tx= this.root.getWorldX() - World.getCameraX();
		tz= this.root.getWorldZ() - World.getCameraZ();

		tx= tx < 0 ? -tx : tx;
		tz= tz < 0 ? -tz : tz;
				
		
		// The range shrinks only on the axis where the drone is farther from the camera: baseRange
		// 500, distance 2048 and getWorldY() 1400 give 500 - (2048 * 700 >> 12) = 150 on that
		// axis and 500 on the other.
		if(tz > tx)
		{
			this.rangeZ= this.baseRange - (((((tz) * (this.root.getWorldY() - 700)) >> 12) * 4096) >> 12);
			this.rangeX= this.baseRange;			
		}
		else
		{
			this.rangeX= this.baseRange - (((((tx) * (this.root.getWorldY() - 700)) >> 12) * 4096) >> 12);
			this.rangeZ= this.baseRange;			

		}
	}

	/**
	 * Dead drones never match; otherwise the point screenX + originX, flags + originZ must lie
	 * within plus or minus rangeX and rangeZ of the drone, edges included.
	 */
	public final boolean isHit(long screenX, long screenY, long flags)
	{
		if(this.health <= 0)
		{
			return false;
		}
		
		int dx= (int)(
				screenX +				
				World.originX - 
				this.root.getWorldX()
		);

		int dz= (int)(flags +				
				World.originZ - 
				this.root.getWorldZ()
		);
		
		
		if(
				dx <= this.rangeX && dx >= -this.rangeX && 
				dz <= this.rangeZ && dz >= -this.rangeZ
		) {
			return true;
		}
		
		return false;
	}

	public final int getHealth() 
	{ 
		return this.health; 
	}

	public final int getType()
	{
		return this.slot;
	}

	public final int getMaxHealth() 
	{ 
		return this.maxHealth; 
	}
	
	public final void setListener(ActorList listener)
	{
		this.owner= listener;
	}
	
	public final boolean isDead()
	{
		// Paused means dead with no emitter still active, so a death burst finishes before
		// removal.
		if(this.health <= 0 && (this.attachment == null || !this.attachment.isActive()))
		{
			return true;
		}
		
		return false;
	}
	
	public final void dispose()
	{
		if(this.root != null)
		{
			this.root.dispose();
		}
		this.root= null;
		
		if(this.modelNode != null)
		{
			this.modelNode.dispose();
		}
		this.modelNode= null;
		
		if(this.shadowNode != null)
		{
			this.shadowNode.dispose();
		}
		this.shadowNode= null;

		this.owner= null;

		if(this.attachment != null)
		{
			this.attachment.dispose();
		}
		this.attachment= null;

		if(this.trails != null)
		{
			for(int i= 0;i < this.trails.length;i++)
			{
				this.trails[i].release();
				this.trails[i]= null;
			}
		}

		this.trails= null;
		this.hitCounters= null;
		// random is shared, so this clears it for every drone; the next constructor or target
		// pick makes a new one.
		Drone.random= null;
		this.velocity= null;
	}

	public final int getZ() 
	{
		return this.root.getWorldZ();
	}

}
