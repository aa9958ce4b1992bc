/*
 * Runs the bomber boss of the second world, whose root holds the animated model and a gun mount.
 * update is the per-frame step: it moves the model toward a random target, picks a new one on
 * arrival and recomputes the rangeX and rangeZ that isHit tests points against. damage applies
 * hits. Once dead with its explosion finished, the bomber removes itself from the listener given
 * to setListener, so setListener must come first. random and active are shared by all bombers,
 * and each constructor resets active to false.
 */
import java.util.Random;

public final class BomberBoss implements Actor
{
	private SceneNode model;
	private SceneGroup root= new SceneGroup();
	private SceneGroup gunMount= new SceneGroup();
	
	private int health;
	private int maxHealth;
	private int baseRange;
	private int rangeX;
	private int rangeZ;
	
	private ActorList listener;
	private Emitter explosion;
	
	private Gun[] guns;
	
	private int[] kills;
	private int type;
	private long segment;
	
	private int animTick;
	
	private int targetX;
	private int targetZ;
	
	private static Random random;
	private Vec3 velocity;
	
	public static boolean active;
	private long gunDelay;

	public BomberBoss(
			SceneNode model, FollowerGroup layer, 
			int x, int y, int z, 
			int rx, int ry, int rz, 
			int health, int baseRange, 
			Emitter explosion, 
			Gun[] guns, 
			int[] kills, int type, long segment
	){
		// The gun mount and the model are both turned 2048 (half a turn) about y inside root,
		// which carries the placement and rotation.
		this.gunMount.setAngles(0, 2048, 0);
		
		this.root.setTranslation(x, y, z);
		this.root.setAngles(rx, ry, rz);
		
		this.model= model;
		this.model.setAnimationTime(0);
		this.model.setAngles(0, 2048, 0);
		
		this.root.addChild(model);
		this.root.addChild(this.gunMount);
		this.health= health;
		this.maxHealth= health;
		
		this.baseRange= baseRange;
		this.explosion= explosion;
		
		if(explosion != null)
		{
			explosion.getSystem().setTranslation(x,y,z);
		}
		
		this.guns= guns;
		this.kills= kills;

		this.type= type;
		this.segment= segment;

		if(BomberBoss.random == null)
		{
			BomberBoss.random= new Random();
		}
		
		this.targetX= 0;
		this.targetZ= 0;

		this.animTick= 0;
		BomberBoss.active= false;
		// Once active is set, the guns wait 3000 time units of update steps before
		// firing.
		this.gunDelay= 3000;
		this.velocity= new Vec3();
	}

	public final void damage(int amount)
	{
		// If we're already dead, we don't process any more hits.
		if(this.health <= 0)
		{
			return;
		}

		// Otherwise, add the hit, which arrives negative, and see if it kills us.
		this.health+= amount;
		if(this.health <= 0)
		{
			if(this.model.parent != null)
			{
				this.model.setPlayMode((byte)1);
			}

			// Move the explosion emitter, if there is one, to where we are and restart it.
			if(this.explosion != null)
			{
				this.explosion.getSystem().setTranslation(this.model.getWorldX(), this.model.getWorldY(), this.model.getWorldZ());
				this.explosion.reset();
			}

			// Increment the kill count for this type, if there are kill counts.
			if(this.kills != null)
			{
				this.kills[this.type]++;
			}
		}
	}

	public final int getX()
	{
		return this.model.getWorldX();
	}

	public final SceneNode getRoot()
	{
		return this.root;
	}
	
	public final boolean isActive()
	{
		// True while segment lies in the window starting at World.getTrackStart() and as long as
		// World.track.
		if(this.segment >= World.getTrackStart() && this.segment < World.getTrackStart() + World.track.length)
		{
			return true;
		}

		return false;
	}

	public final void setHealth(int health)
	{
		// Sets health outright rather than adding to it.
		this.health= health;
	}

	public final Gun getWeapon()
	{
		return null;
	}

	public final int getY() 
	{ 
		return this.model.getWorldY();
	}
	
	public final void respawn(int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment)
	{
	}
	
	public final SceneNode getEffectsRoot()
	{
		if(this.explosion != null)
		{
			return this.explosion.getSystem();
		}
		
		return null;
	}

	public final void update(int dt)
	{
		// Dead with no running explosion: leave the listener and detach root from its parent.
		if(this.isDead())
		{
			this.listener.remove(this);

			if(this.root.parent != null)
			{
				this.root.parent.removeChild(this.root);
			}
		}
		
		if(this.explosion != null && this.explosion.isActive())
		{
			this.explosion.update(dt);
		}
		
		if(this.guns != null && BomberBoss.active)
		{
			// gunDelay counts down first; after it reaches 0, a living bomber fires every gun
			// from the gun mount on each step.
			if(this.gunDelay <= 0)
			{
				if(this.health > 0)
				{
					for(int i= 0;i < this.guns.length;i++)
					{
						this.guns[i].fireFrom(this.gunMount);
					}
				}
			}
			else
			{
				this.gunDelay-= dt;
			}
			
			for(int i= 0;i < this.guns.length;i++)
			{
				this.guns[i].update(dt);
				this.guns[i].render();
			}
		}
		
		// velocity points from the target toward the bomber, so subtracting it, scaled by dt
		// >> 12, moves the model toward the target.
		this.model.translate(-((dt * this.velocity.x) >> 12), -((dt * this.velocity.y) >> 12), -((dt * this.velocity.z) >> 12));
		this.gunMount.setTranslation(this.model.getLocalX(), this.model.getLocalY(), this.model.getLocalZ());

		int dx= this.model.getLocalX() - this.targetX;
		int dz= this.model.getLocalZ() - this.targetZ;

		// Close to the current target: pick a new random one and head for it.
		if((dx*dx+dz*dz) < 300 * 300)
		{
			// The test above compares squared distance with 300 * 300, so no square root is
			// needed; new targets fall in x -2048..2047 and z -1024..1023. Another bomber's dispose
			// may have cleared the shared random, so it is made anew here.
			if(BomberBoss.random == null)
			{
				BomberBoss.random= new Random();
			}
			this.targetX= BomberBoss.random.nextInt(4096) - 2048;
			this.targetZ= BomberBoss.random.nextInt(2048) - 1024;
			
			this.velocity.x= this.model.getLocalX() - this.targetX;
			this.velocity.z= this.model.getLocalZ() - this.targetZ;
			this.velocity.normalizeSelf();
			this.velocity.x= (this.velocity.x * 4096) >> 12;
			this.velocity.z= (this.velocity.z * 4096) >> 12;
		}
		
		this.animTick+= dt >> 1;
		int tx, tz;
		tx= this.model.getWorldX() - World.getCameraX();
		tz= this.model.getWorldZ() - World.getCameraZ();

		tx= tx < 0 ? -tx : tx;
		tz= tz < 0 ? -tz : tz;
				
		
		// The range shrinks only on the axis where the bomber is farther from the player: baseRange
		// 500, distance 2048 and getWorldY() 1400 give 500 - (2048 * 700 >> 12) = 150 on that
		// axis and 500 on the other.
		if(tz > tx)
		{
			this.rangeZ= this.baseRange - (((((tz) * (this.model.getWorldY() - 700)) >> 12) * 4096) >> 12);
			this.rangeX= this.baseRange;			
		}
		else
		{
			this.rangeX= this.baseRange - (((((tx) * (this.model.getWorldY() - 700)) >> 12) * 4096) >> 12);
			this.rangeZ= this.baseRange;			

		}
	}

	/**
	 * Dead bombers never match; otherwise the point x + originX, z + originZ must lie within plus
	 * or minus rangeX and rangeZ of the model, edges included.
	 */
	public final boolean isHit(long x, long y, long z)
	{
		if(this.health <= 0)
		{
			return false;
		}
		
		int dx= (int)(
				x +				
				World.originX - 
				this.model.getWorldX()
		);

		int dz= (int)(z +				
				World.originZ - 
				this.model.getWorldZ()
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
		return this.type;
	}

	public final int getMaxHealth() 
	{ 
		return this.maxHealth; 
	}
	
	public final void setListener(ActorList listener)
	{
		this.listener= listener;
	}
	
	public final boolean isDead()
	{
		// Dead means no health left and no explosion still active, so a death burst finishes
		// before removal.
		if(this.health <= 0 && (this.explosion == null || !this.explosion.isActive()))
		{
			return true;
		}
		
		return false;
	}
	
	public final void dispose()
	{
		if(this.model != null)
		{
			this.model.dispose();
		}
		this.model= null;
		
		if(this.root != null)
		{
			this.root.dispose();
		}
		this.root= null;
		
		if(this.gunMount != null)
		{
			this.gunMount.dispose();
		}
		this.gunMount= null;

		this.listener= null;

		if(this.explosion != null)
		{
			this.explosion.dispose();
		}
		this.explosion= null;

		if(this.guns != null)
		{
			for(int i= 0;i < this.guns.length;i++)
			{
				this.guns[i].release();
				this.guns[i]= null;
			}
		}

		this.guns= null;
		this.kills= null;
		// random is shared, so this clears it for every bomber; the next constructor or target
		// pick makes a new one.
		BomberBoss.random= null;
		this.velocity= null;
	}

	public final int getZ() 
	{
		return this.model.getWorldZ();
	}

}
