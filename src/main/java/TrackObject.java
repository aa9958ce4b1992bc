/**
 * Destructible actor built from a body, trail node and gun mount under one root group. An optional
 * wreck replaces root after death, and the explosion emitter and gun are optional too.
 */
public final class TrackObject implements Actor
{
    private SceneNode bodyNode;
    private SceneNode trailNode;
    private SceneNode gunMount;
    private SceneNode wreck;
    private SceneGroup root;
    private SceneGroup offsetTransform;
    private int health;
    private int maxHealth;
    private int baseRange;
    private int rangeZ;
    private int rangeX;
    private ActorList listener;
    private Emitter explosion;
    private Gun gun;
    private int[] kills;
    private int type;
    private long segment;

    public TrackObject(SceneNode body, SceneNode trail, SceneNode gunMount, SceneNode wreck,
                       FollowerGroup layer, int x, int y, int z,
                       int rx, int ry, int rz, int health, int baseRange,
                       Emitter explosion, Gun gun, int[] kills, int type, long segment)
    {
        this.offsetTransform = new SceneGroup();
        this.root = new SceneGroup();
        // offsetTransform sits under root, so trail and gun mount move with root and are turned
        // to the camera by the followers.
        this.root.addChild(offsetTransform);
        this.root.setTranslation(x, y, z);
        this.root.setAngles(rx, ry, rz);

        this.bodyNode = body;
        this.bodyNode.setAnimationTime(0);
        this.root.addChild(body);

        this.trailNode = trail;
        this.trailNode.setAnimationTime(0);
        this.offsetTransform.addChild(trail);

        this.gunMount = gunMount;
        gunMount.setAnimationTime(0);
        this.offsetTransform.addChild(gunMount);

        layer.addFollower(new CameraFollower(World.getCamera(), gunMount));
        layer.addFollower(new CameraFollower(World.getCamera(), offsetTransform, new Vec3(0, 4096, 0)));

        // The wreck is positioned here but not attached. damage swaps it in for root
        // when health runs out.
        if (wreck != null)
        {
            this.wreck = wreck;
            wreck.setTranslation(x, y, z);
            wreck.setAngles(rx, ry, rz);
            wreck.setAnimationTime(0);
        }

        this.health = health;
        this.maxHealth = health;
        this.baseRange = baseRange;
        this.explosion = explosion;
        if (explosion != null)
        {
            explosion.getSystem().setTranslation(x, y, z);
        }
        this.gun = gun;
        this.kills = kills;
        this.type = type;
        this.segment = segment;
    }

    public final void damage(int amount)
    {
        // Once dead, further hits do nothing, so a kill is counted only once.
        if (health <= 0) return;

        // amount is added, so damage arrives as a negative number.
        health += amount;
        if (health > 0) return;

        // Without a parent, no node is swapped or play mode set. The explosion, kill counts and
        // App.multiKills still update.
        SceneGroup parent = root.parent;
        if (parent != null)
        {
            if (wreck != null)
            {
                parent.removeChild(root);
                parent.addChild(wreck);
                wreck.setPlayMode((byte) 1);
            }
            else
            {
                root.setPlayMode((byte) 1);
            }
        }

        if (explosion != null)
        {
            explosion.getSystem().setTranslation(root.getLocalX(), root.getLocalY(), root.getLocalZ());
            explosion.reset();
        }

        if (kills != null)
        {
            kills[type]++;
        }
        App.multiKills++;
    }

    public final int getX()
    {
        // After death with a wreck, position queries follow that node, because root has
        // left the tree.
        if (wreck != null && health <= 0)
        {
            return wreck.getWorldX();
        }
        return root.getWorldX();
    }

    public final int getY()
    {
        if (wreck != null && health <= 0)
        {
            return wreck.getWorldY();
        }
        return root.getWorldY();
    }

    public final int getZ()
    {
        if (wreck != null && health <= 0)
        {
            return wreck.getWorldZ();
        }
        return root.getWorldZ();
    }

    public final SceneNode getRoot()
    {
        return root;
    }

    public final int getHealth()
    {
        return health;
    }

    public final void setListener(ActorList listener)
    {
        this.listener = listener;
    }

    public final void setHealth(int health)
    {
        this.health = health;
    }

    public final SceneNode getEffectsRoot()
    {
        if (explosion != null)
        {
            return explosion.getSystem();
        }
        return null;
    }

    public final Gun getWeapon()
    {
        return gun;
    }

    /**
     * Finished only when dead and both the explosion and the gun are no longer active.
     */
    public final boolean isDead()
    {
        if (health > 0) return false;
        if (explosion != null && explosion.isActive()) return false;
        if (gun != null && gun.active) return false;
        return true;
    }

    /**
     * Restores full health and detaches root, the explosion's system and the wreck from their
     * parents, so the caller must attach them again. Each call adds two more CameraFollowers to
     * layer.
     */
    public final void respawn(int x, int y, int z, int rx, int ry, int rz,
                              FollowerGroup layer, long segment)
    {
        root.setTranslation(x, y, z);
        root.setAngles(rx, ry, rz);
        root.setAnimationTime(0);

        if (wreck != null)
        {
            wreck.setTranslation(x, y, z);
            wreck.setAngles(rx, ry, rz);
            wreck.setAnimationTime(0);
        }

        layer.addFollower(new CameraFollower(World.getCamera(), gunMount));
        layer.addFollower(new CameraFollower(World.getCamera(), offsetTransform, new Vec3(0, 4096, 0)));

        if (explosion != null)
        {
            explosion.getSystem().setTranslation(x, y, z);
        }
        health = maxHealth;

        if (root.parent != null)
        {
            root.parent.removeChild(root);
        }

        if (explosion != null && explosion.getSystem().parent != null)
        {
            explosion.getSystem().parent.removeChild(explosion.getSystem());
        }

        if (wreck != null && wreck.parent != null)
        {
            wreck.parent.removeChild(wreck);
        }

        this.segment = segment;

        if (gun != null)
        {
            gun.restart();
        }
    }

    public final boolean isActive()
    {
        // True when segment lies in [getTrackStart(), getTrackStart() + track.length).
        return segment >= World.getTrackStart() && segment < World.getTrackStart() + World.track.length;
    }

    public final boolean isHit(long x, long y, long z)
    {
        // Dead objects are never hit. The test is a box with half-widths rangeX and rangeZ
        // from update.
        if (health <= 0) return false;

        int dx = (int) (x + World.originX - root.getWorldX());
        int dz = (int) (z + World.originZ - root.getWorldZ());

        return dx <= rangeX && dx >= -rangeX && dz <= rangeZ && dz >= -rangeZ;
    }

    public final int getType()
    {
        return type;
    }

    public final void dispose()
    {
        if (bodyNode != null) bodyNode.dispose();
        bodyNode = null;

        if (trailNode != null) trailNode.dispose();
        trailNode = null;

        if (gunMount != null) gunMount.dispose();
        gunMount = null;

        if (wreck != null) wreck.dispose();
        wreck = null;

        if (root != null) root.dispose();
        root = null;

        if (offsetTransform != null) offsetTransform.dispose();
        offsetTransform = null;

        if (listener != null)
        {
            listener.release();
        }
        listener = null;

        if (explosion != null) explosion.dispose();
        explosion = null;

        if (gun != null) gun.release();
        gun = null;

        kills = null;
    }

    public final int getMaxHealth()
    {
        return maxHealth;
    }

    public final void update(int dt)
    {
        // listener must be set before a finished object updates. The rest of this call still runs
        // after removal.
        if (isDead())
        {
            listener.remove(this);
            if (root.parent != null)
            {
                root.parent.removeChild(root);
            }
        }

        if (explosion != null && explosion.isActive())
        {
            explosion.update(dt);
        }

        if (gun != null)
        {
            // The gun fires from gunMount only while alive.
            if (health > 0)
            {
                gun.fireFrom(gunMount);
            }
            gun.update(dt);
        }

        int dx = root.getWorldX() - World.getCameraX();
        int dz = root.getWorldZ() - World.getCameraZ();

        int absDx = dx < 0 ? -dx : dx;
        int absDz = dz < 0 ? -dz : dz;

        // The range along the dominant axis shrinks with distance and height
        if (absDz > absDx)
        {
            rangeZ = baseRange - ((absDz * (root.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeX = baseRange;
        }
        else
        {
            rangeX = baseRange - ((absDx * (root.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeZ = baseRange;
        }
    }
}
