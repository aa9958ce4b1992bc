import java.util.Random;

/**
 * Actor that wanders on its own. On death it swaps its body for the turret node, placed where the
 * body was.
 */
public final class Vehicle
    implements Actor
{

    public Vehicle(SceneNode body, SceneNode turret, FollowerGroup inventory, int offX, int offY, int offZ, int rotX, int rotY, 
            int rotZ, int initHP, int visRange, Emitter mount, Effect effects[], 
            int[] counts, int slot, long actorId)
    {
        localOffset = new SceneGroup();
        orientation = new SceneGroup();
        orientation.addAngles(0, 2048, 0);
        // Both the offset and, later, the turret's placement are passed to setTranslation.
        localOffset.setTranslation(offX, offY, offZ);
        localOffset.addAngles(rotX, rotY, rotZ);
        this.body = body;
        this.body.setAnimationTime(0);
        this.body.addAngles(0, 2048, 0);
        localOffset.addChild(body);
        localOffset.addChild(orientation);
        this.turret = turret;
        turret.setAnimationTime(0);
        health = initHP;
        maxHealth = initHP;
        maxRange = visRange;
        this.mount = mount;
        if (mount != null)
            mount.getSystem().setTranslation(offX, offY, offZ);
        this.effects = effects;
        killCounters = counts;
        killerIndex = slot;
        spawnId = actorId;
        // One Random shared by all vehicles, created on first construction. dispose clears it, and
        // update makes it anew when it picks a wander target.
        if (RANDOM == null)
            RANDOM = new Random();
        aimYaw = 2048;
        aimPitch = 1024;
        ageTicks = 0;
        // Vectors here are 12-bit fixed point, so 4096 is 1.0.
        velocity = new Vec3(0, 0, 4096);
        steerTarget = new Vec3(0, 4096, 0);
        smoothedTarget = new Vec3();
        effectsEnabled = false;
        // Effects start 3000 update ticks after effectsEnabled is set.
        effectTimer = 3000L;
    }

    /**
     * amount is added, so damage arrives negative. The death branch runs once, on the first drop
     * to 0 or below. Later calls return early.
     */
    public final void damage(int amount)
    {
        if (health <= 0)
            return;
        health += amount;
        if (health <= 0)
        {
            SceneGroup parent;
            if ((parent = ((SceneNode) (localOffset)).parent) != null)
            {
                parent.removeChild(localOffset);
                // localOffset has just been detached, so the turret's position is the body's
                // position plus the offset added by hand.
                turret.setTranslation(body.getLocalX() + localOffset.getLocalX(), body.getLocalY() + localOffset.getLocalY(), body.getLocalZ() + localOffset.getLocalZ());
                turret.addAngles(0, body.getHeading() + localOffset.getHeading(), 0);
                parent.addChild(turret);
                turret.setPlayMode((byte)1);
            }
            if (mount != null)
            {
                mount.getSystem().setTranslation(body.getLocalX() + localOffset.getLocalX(), body.getLocalY() + localOffset.getLocalY(), body.getLocalZ() + localOffset.getLocalZ());
                mount.reset();
            }
            if (killCounters != null)
                killCounters[killerIndex]++;
        }
    }

    public final int getX()
    {
        return body.getWorldX();
    }

    public final int getY()
    {
        return body.getWorldY();
    }

    public final int getZ()
    {
        return body.getWorldZ();
    }

    public final SceneNode getRoot()
    {
        return localOffset;
    }

    public final int getHealth()
    {
        return health;
    }

    /**
     * A vehicle counts as destroyed only once it is dead and its mount emitter, if any, has
     * finished.
     */
    public final boolean isDead()
    {
        if (health <= 0 && (mount == null || !mount.isActive()))
            return true;
        else
            return false;
    }

    public final void setListener(ActorList listener)
    {
        this.listener = listener;
    }

    public final void setHealth(int value)
    {
        health = value;
    }

    public final void update(int deltaTicks)
    {
        int zScaled;
        int xScaled;
        if (isDead())
        {
            // This runs on every update while destroyed, not just once.
            listener.remove(this);
            if (((SceneNode) localOffset).parent != null)
                ((SceneNode) localOffset).parent.removeChild(localOffset);
        }
        if (mount != null && mount.isActive())
            mount.update(deltaTicks);
        if (effects != null && effectsEnabled)
        {
            // After the delay, effects are attached on every update while the vehicle is alive.
            if (effectTimer > 0L)
                effectTimer -= deltaTicks;
            else
            if (health > 0)
            {
                for (int i = 0; i < effects.length; i++)
                    effects[i].attach(orientation);

            }
            for (int j = 0; j < effects.length; j++)
            {
                effects[j].update(deltaTicks);
                effects[j].render();
            }

        }
        body.translate(-(deltaTicks * velocity.x >> 12), 0, -(deltaTicks * velocity.z >> 12));
        orientation.setTranslation(body.getLocalX(), body.getLocalY(), body.getLocalZ());
        // aimYaw and aimPitch act as the x and z of the wander target.
        zScaled = body.getLocalX() - aimYaw;
        xScaled = body.getLocalZ() - aimPitch;
        steerTarget.setComponents(zScaled, 0, xScaled);
        steerTarget.normalizeSelf();
        // Blend weight is deltaTicks × 8, capped at 4096. For example, 50 ticks give 400/4096,
        // about 10% toward the target direction. From 512 ticks up, the velocity snaps to it.
        int tmp = deltaTicks << 3;
        int currentWeight = tmp <= 4096 ? tmp : 4096;
        int remaining = 4096 - currentWeight;
        velocity.x = velocity.x * remaining >> 12;
        velocity.x += steerTarget.x * currentWeight >> 12;
        velocity.y = velocity.y * remaining >> 12;
        velocity.y += steerTarget.y * currentWeight >> 12;
        velocity.z = velocity.z * remaining >> 12;
        velocity.z += steerTarget.z * currentWeight >> 12;
        velocity.normalizeSelf();
        // Builds an up / side / forward basis, with side = up × velocity.
        steerTarget.setComponents(0, 4096, 0);
        smoothedTarget = steerTarget.cross(velocity, smoothedTarget);
        body.setAxes(smoothedTarget, steerTarget, velocity);
        // pick a new wander target once close to the current one
        if (zScaled * zScaled + xScaled * xScaled < 90000)
        {
            // Another vehicle's dispose may have cleared the shared Random.
            if (RANDOM == null)
                RANDOM = new Random();
            aimYaw = RANDOM.nextInt(4096) - 2048;
            aimPitch = RANDOM.nextInt(2048) - 1024;
        }
        ageTicks += deltaTicks >> 1;
        int playerZOffset = body.getWorldX() - World.getCameraX();
        int playerXOffset = body.getWorldZ() - World.getCameraZ();
        int playerZAbs = playerZOffset >= 0 ? playerZOffset : -playerZOffset;
        int playerXAbs = playerXOffset >= 0 ? playerXOffset : -playerXOffset;
        // Shrinks the hit range along the axis where the focus is farther away. With an offset of
        // 2048 and world y 1100, 2048 × 400 >> 12 gives 200, so that range is maxRange - 200.
        if (playerXAbs > playerZAbs)
        {
            rangeY = maxRange - ((playerXAbs * (body.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeX = maxRange;
        } else
        {
            rangeX = maxRange - ((playerZAbs * (body.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeY = maxRange;
        }
    }

    public final SceneNode getEffectsRoot()
    {
        if (mount != null)
            return mount.getSystem();
        else
            return null;
    }

    public final Effect getWeapon()
    {
        return null;
    }

    public final void respawn(int x, int y, int z, int zOffset, int xOffset, int intensity, FollowerGroup audioLayer, long oscillationPhase)
    {
    }

    /**
     * True only while spawnId lies in [spawnBase, spawnBase + spawnPoints.length).
     */
    public final boolean isActive()
    {
        if (spawnId < World.getTrackStart() || spawnId >= World.getTrackStart() + World.track.length)
            return false;
        else
            return true;
    }

    /**
     * zStart is not read; xEnd supplies the z coordinate. The box edges count as inside. A dead
     * vehicle is never inside.
     */
    public final boolean isHit(long xStart, long zStart, long xEnd)
    {
        if (health <= 0)
            return false;
        int playerXOffset = (int)(xStart + World.originX - body.getWorldX());
        int playerZOffset = (int)(xEnd + World.originZ - body.getWorldZ());
        if (playerXOffset > rangeX || playerXOffset < -rangeX || playerZOffset > rangeY || playerZOffset < -rangeY)
            return false;
        else
            return true;
    }

    public final int getType()
    {
        return killerIndex;
    }

    public final void dispose()
    {
        if (body != null)
            body.dispose();
        body = null;
        if (turret != null)
            turret.dispose();
        turret = null;
        if (localOffset != null)
            localOffset.dispose();
        localOffset = null;
        if (orientation != null)
            orientation.dispose();
        orientation = null;
        if (listener != null)
            listener.release();
        listener = null;
        if (mount != null)
            mount.dispose();
        mount = null;
        if (effects != null)
        {
            for (int i = 0; i < effects.length; i++)
            {
                effects[i].release();
                effects[i] = null;
            }

        }
        effects = null;
        killCounters = null;
        velocity = null;
        steerTarget = null;
        smoothedTarget = null;
        // Clears the Random shared by all vehicles, not just this one's.
        RANDOM = null;
    }

    public final int getMaxHealth()
    {
        return maxHealth;
    }

    private SceneGroup localOffset;
    private SceneGroup orientation;
    private int health;
    private int maxHealth;
    private int maxRange;
    private int rangeX;
    private int rangeY;
    private ActorList listener;
    private Emitter mount;
    private Effect effects[];
    private int[] killCounters;
    private int killerIndex;
    private long spawnId;
    private int ageTicks;
    private int aimYaw;
    private int aimPitch;
    private Vec3 velocity;
    private Vec3 steerTarget;
    private Vec3 smoothedTarget;
    private static Random RANDOM;
    public static boolean effectsEnabled;
    private long effectTimer;
    private SceneNode body;
    private SceneNode turret;
}
