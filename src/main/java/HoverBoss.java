import java.util.Random;

/**
 * Hover boss of the third world, which wanders on its own. On death it swaps its root group for
 * the wreck node, placed where the body was.
 */
public final class HoverBoss
    implements Actor
{

    public HoverBoss(SceneNode body, SceneNode wreck, FollowerGroup layer, int x, int y, int z, int rx, int ry, 
            int rz, int health, int baseRange, Emitter explosion, Gun guns[], 
            int[] kills, int type, long segment)
    {
        root = new SceneGroup();
        gunMount = new SceneGroup();
        gunMount.addAngles(0, 2048, 0);
        root.setTranslation(x, y, z);
        root.addAngles(rx, ry, rz);
        this.body = body;
        this.body.setAnimationTime(0);
        this.body.addAngles(0, 2048, 0);
        root.addChild(body);
        root.addChild(gunMount);
        this.wreck = wreck;
        wreck.setAnimationTime(0);
        this.health = health;
        this.maxHealth = health;
        this.baseRange = baseRange;
        this.explosion = explosion;
        if (explosion != null)
            explosion.getSystem().setTranslation(x, y, z);
        this.guns = guns;
        this.kills = kills;
        this.type = type;
        this.segment = segment;
        // One Random shared by all HoverBosses, created on first construction. dispose clears it,
        // and update makes it anew when it picks a wander target.
        if (random == null)
            random = new Random();
        wanderX = 2048;
        wanderZ = 1024;
        ageTicks = 0;
        // Vectors here are 12-bit fixed point, so 4096 is 1.0.
        velocity = new Vec3(0, 0, 4096);
        targetOffset = new Vec3(0, 4096, 0);
        side = new Vec3();
        active = false;
        // The guns start firing 3000 update ticks after active is set.
        gunDelay = 3000L;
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
            if ((parent = root.parent) != null)
            {
                parent.removeChild(root);
                // root has just been detached, so the wreck's position is the body's position
                // plus root's offset added by hand.
                wreck.setTranslation(body.getLocalX() + root.getLocalX(), body.getLocalY() + root.getLocalY(), body.getLocalZ() + root.getLocalZ());
                wreck.addAngles(0, body.getHeading() + root.getHeading(), 0);
                parent.addChild(wreck);
                wreck.setPlayMode((byte)1);
            }
            if (explosion != null)
            {
                explosion.getSystem().setTranslation(body.getLocalX() + root.getLocalX(), body.getLocalY() + root.getLocalY(), body.getLocalZ() + root.getLocalZ());
                explosion.reset();
            }
            if (kills != null)
                kills[type]++;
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
        return root;
    }

    public final int getHealth()
    {
        return health;
    }

    /**
     * The boss counts as dead only once its health is gone and its explosion, if any, has
     * finished.
     */
    public final boolean isDead()
    {
        if (health <= 0 && (explosion == null || !explosion.isActive()))
            return true;
        else
            return false;
    }

    public final void setListener(ActorList listener)
    {
        this.listener = listener;
    }

    public final void setHealth(int health)
    {
        this.health = health;
    }

    public final void update(int dt)
    {
        int wanderDx;
        int wanderDz;
        if (isDead())
        {
            // This runs on every update while destroyed, not just once.
            listener.remove(this);
            if (root.parent != null)
                root.parent.removeChild(root);
        }
        if (explosion != null && explosion.isActive())
            explosion.update(dt);
        if (guns != null && active)
        {
            // After the delay, the guns fire on every update while the boss is alive.
            if (gunDelay > 0L)
                gunDelay -= dt;
            else
            if (health > 0)
            {
                for (int i = 0; i < guns.length; i++)
                    guns[i].fireFrom(gunMount);

            }
            for (int j = 0; j < guns.length; j++)
            {
                guns[j].update(dt);
                guns[j].render();
            }

        }
        body.translate(-(dt * velocity.x >> 12), 0, -(dt * velocity.z >> 12));
        gunMount.setTranslation(body.getLocalX(), body.getLocalY(), body.getLocalZ());
        wanderDx = body.getLocalX() - wanderX;
        wanderDz = body.getLocalZ() - wanderZ;
        targetOffset.setComponents(wanderDx, 0, wanderDz);
        targetOffset.normalizeSelf();
        // Blend weight is dt × 8, capped at 4096. For example, 50 ticks give 400/4096,
        // about 10% toward the target direction. From 512 ticks up, the velocity snaps to it.
        int tmp = dt << 3;
        int currentWeight = tmp <= 4096 ? tmp : 4096;
        int remaining = 4096 - currentWeight;
        velocity.x = velocity.x * remaining >> 12;
        velocity.x += targetOffset.x * currentWeight >> 12;
        velocity.y = velocity.y * remaining >> 12;
        velocity.y += targetOffset.y * currentWeight >> 12;
        velocity.z = velocity.z * remaining >> 12;
        velocity.z += targetOffset.z * currentWeight >> 12;
        velocity.normalizeSelf();
        // Builds an up / side / forward basis, with side = up × velocity.
        targetOffset.setComponents(0, 4096, 0);
        side = targetOffset.cross(velocity, side);
        body.setAxes(side, targetOffset, velocity);
        // pick a new wander target once close to the current one
        if (wanderDx * wanderDx + wanderDz * wanderDz < 90000)
        {
            // Another HoverBoss's dispose may have cleared the shared Random.
            if (random == null)
                random = new Random();
            wanderX = random.nextInt(4096) - 2048;
            wanderZ = random.nextInt(2048) - 1024;
        }
        ageTicks += dt >> 1;
        int dx = body.getWorldX() - World.getCameraX();
        int dz = body.getWorldZ() - World.getCameraZ();
        int absDx = dx >= 0 ? dx : -dx;
        int absDz = dz >= 0 ? dz : -dz;
        // Shrinks the hit range along the axis where the player is farther away. With an offset of
        // 2048 and world y 1100, 2048 × 400 >> 12 gives 200, so that range is baseRange - 200.
        if (absDz > absDx)
        {
            rangeZ = baseRange - ((absDz * (body.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeX = baseRange;
        } else
        {
            rangeX = baseRange - ((absDx * (body.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeZ = baseRange;
        }
    }

    public final SceneNode getEffectsRoot()
    {
        if (explosion != null)
            return explosion.getSystem();
        else
            return null;
    }

    public final Gun getWeapon()
    {
        return null;
    }

    public final void respawn(int x, int y, int z, int rx, int ry, int rz, FollowerGroup layer, long segment)
    {
    }

    /**
     * True only while segment lies in [World.getTrackStart(), World.getTrackStart() +
     * World.track.length).
     */
    public final boolean isActive()
    {
        if (segment < World.getTrackStart() || segment >= World.getTrackStart() + World.track.length)
            return false;
        else
            return true;
    }

    /**
     * y is not read. The box edges count as inside. A dead boss is never inside.
     */
    public final boolean isHit(long x, long y, long z)
    {
        if (health <= 0)
            return false;
        int dx = (int)(x + World.originX - body.getWorldX());
        int dz = (int)(z + World.originZ - body.getWorldZ());
        if (dx > rangeX || dx < -rangeX || dz > rangeZ || dz < -rangeZ)
            return false;
        else
            return true;
    }

    public final int getType()
    {
        return type;
    }

    public final void dispose()
    {
        if (body != null)
            body.dispose();
        body = null;
        if (wreck != null)
            wreck.dispose();
        wreck = null;
        if (root != null)
            root.dispose();
        root = null;
        if (gunMount != null)
            gunMount.dispose();
        gunMount = null;
        if (listener != null)
            listener.release();
        listener = null;
        if (explosion != null)
            explosion.dispose();
        explosion = null;
        if (guns != null)
        {
            for (int i = 0; i < guns.length; i++)
            {
                guns[i].release();
                guns[i] = null;
            }

        }
        guns = null;
        kills = null;
        velocity = null;
        targetOffset = null;
        side = null;
        // Clears the Random shared by all HoverBosses, not just this one's.
        random = null;
    }

    public final int getMaxHealth()
    {
        return maxHealth;
    }

    private SceneGroup root;
    private SceneGroup gunMount;
    private int health;
    private int maxHealth;
    private int baseRange;
    private int rangeX;
    private int rangeZ;
    private ActorList listener;
    private Emitter explosion;
    private Gun guns[];
    private int[] kills;
    private int type;
    private long segment;
    private int ageTicks;
    private int wanderX;
    private int wanderZ;
    private Vec3 velocity;
    private Vec3 targetOffset;
    private Vec3 side;
    private static Random random;
    public static boolean active;
    private long gunDelay;
    private SceneNode body;
    private SceneNode wreck;
}
