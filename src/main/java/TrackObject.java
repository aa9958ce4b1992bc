/**
 * Destructible actor built from a body, trail and shadow node under one root group. An optional
 * node replaces root after death, and an emitter mount and effect are optional too.
 */
public final class TrackObject implements Actor
{
    private SceneNode bodyNode;
    private SceneNode trailNode;
    private SceneNode shadowNode;
    private SceneNode optionalNode;
    private SceneGroup root;
    private SceneGroup offsetTransform;
    private int health;
    private int maxHealth;
    private int baseRange;
    private int rangeX;
    private int rangeY;
    private ActorList listener;
    private Emitter mount;
    private Effect effects;
    private int[] killCounts;
    private int typeIndex;
    private long spawnTime;

    public TrackObject(SceneNode body, SceneNode trail, SceneNode shadow, SceneNode optional,
                       FollowerGroup layer, int type, int subType, int direction,
                       int z, int x, int y, int health, int range,
                       Emitter mount, Effect effects, int[] counts, int index, long time)
    {
        this.offsetTransform = new SceneGroup();
        this.root = new SceneGroup();
        // offsetTransform sits under root, so trail and shadow follow root plus the follower
        // offset.
        this.root.addChild(offsetTransform);
        this.root.setTranslation(type, subType, direction);
        this.root.setAngles(z, x, y);

        this.bodyNode = body;
        this.bodyNode.setAnimationTime(0);
        this.root.addChild(body);

        this.trailNode = trail;
        this.trailNode.setAnimationTime(0);
        this.offsetTransform.addChild(trail);

        this.shadowNode = shadow;
        shadow.setAnimationTime(0);
        this.offsetTransform.addChild(shadow);

        layer.addFollower(new CameraFollower(World.getCamera(), shadow));
        layer.addFollower(new CameraFollower(World.getCamera(), offsetTransform, new Vec3(0, 4096, 0)));

        // The optional node is positioned here but not attached. applyDamage swaps it in for root
        // when health runs out.
        if (optional != null)
        {
            this.optionalNode = optional;
            optional.setTranslation(type, subType, direction);
            optional.setAngles(z, x, y);
            optional.setAnimationTime(0);
        }

        this.health = health;
        this.maxHealth = health;
        this.baseRange = range;
        this.mount = mount;
        if (mount != null)
        {
            SceneNode sys = mount.getSystem();
            sys.setTranslation(type, subType, direction);
        }
        this.effects = effects;
        this.killCounts = counts;
        this.typeIndex = index;
        this.spawnTime = time;
    }

    public final void damage(int amount)
    {
        // Once dead, further hits do nothing, so a kill is counted only once.
        if (health <= 0) return;

        // amount is added, so damage arrives as a negative number.
        health += amount;
        if (health > 0) return;

        // Without a parent, no node is swapped or state set. The mount, kill counts and App.multiKills
        // still update.
        SceneGroup parent = ((SceneNode) root).parent;
        if (parent != null)
        {
            if (optionalNode != null)
            {
                parent.removeChild(root);
                parent.addChild(optionalNode);
                optionalNode.setPlayMode((byte) 1);
            }
            else
            {
                root.setPlayMode((byte) 1);
            }
        }

        if (mount != null)
        {
            SceneNode sys = mount.getSystem();
            sys.setTranslation(root.getLocalX(), root.getLocalY(), root.getLocalZ());
            mount.reset();
        }

        if (killCounts != null)
        {
            killCounts[typeIndex]++;
        }
        App.multiKills++;
    }

    public final int getX()
    {
        // After death with a replacement node, position queries follow that node, because root has
        // left the tree.
        if (optionalNode != null && health <= 0)
        {
            return optionalNode.getWorldX();
        }
        return root.getWorldX();
    }

    public final int getY()
    {
        if (optionalNode != null && health <= 0)
        {
            return optionalNode.getWorldY();
        }
        return root.getWorldY();
    }

    public final int getZ()
    {
        if (optionalNode != null && health <= 0)
        {
            return optionalNode.getWorldZ();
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
        if (mount != null)
        {
            return mount.getSystem();
        }
        return null;
    }

    public final Effect getWeapon()
    {
        return effects;
    }

    /**
     * Finished only when dead and both the mount and the effect are no longer active.
     */
    public final boolean isDead()
    {
        if (health > 0) return false;
        if (mount != null && mount.isActive()) return false;
        if (effects != null && effects.active) return false;
        return true;
    }

    /**
     * Restores full health and detaches root, the mount system and the optional node from their
     * parents, so the caller must attach them again. Each call adds two more CameraFollowers to
     * layer.
     */
    public final void respawn(int type, int subType, int direction, int z, int x, int y,
                              FollowerGroup layer, long time)
    {
        root.setTranslation(type, subType, direction);
        root.setAngles(z, x, y);
        root.setAnimationTime(0);

        if (optionalNode != null)
        {
            optionalNode.setTranslation(type, subType, direction);
            optionalNode.setAngles(z, x, y);
            optionalNode.setAnimationTime(0);
        }

        layer.addFollower(new CameraFollower(World.getCamera(), shadowNode));
        layer.addFollower(new CameraFollower(World.getCamera(), offsetTransform, new Vec3(0, 4096, 0)));

        if (mount != null)
        {
            SceneNode sys = mount.getSystem();
            sys.setTranslation(type, subType, direction);
        }
        this.mount = mount;

        health = maxHealth;

        if (((SceneNode) root).parent != null)
        {
            ((SceneNode) root).parent.removeChild(root);
        }

        if (mount != null && mount.getSystem().parent != null)
        {
            mount.getSystem().parent.removeChild(mount.getSystem());
        }

        if (optionalNode != null && optionalNode.parent != null)
        {
            optionalNode.parent.removeChild(optionalNode);
        }

        spawnTime = time;

        if (effects != null)
        {
            effects.restart();
        }
    }

    public final boolean isActive()
    {
        // True when spawnTime lies in [segment, segment + segments.length).
        return spawnTime >= World.getTrackStart() && spawnTime < World.getTrackStart() + World.track.length;
    }

    public final boolean isHit(long x, long y, long z)
    {
        // Dead objects are never visible. The test is a box with half-widths rangeY and rangeX
        // from update.
        if (health <= 0) return false;

        int dx = (int) (x + World.originX - root.getWorldX());
        int dz = (int) (z + World.originZ - root.getWorldZ());

        return dx <= rangeY && dx >= -rangeY && dz <= rangeX && dz >= -rangeX;
    }

    public final int getType()
    {
        return typeIndex;
    }

    public final void dispose()
    {
        if (bodyNode != null) bodyNode.dispose();
        bodyNode = null;

        if (trailNode != null) trailNode.dispose();
        trailNode = null;

        if (shadowNode != null) shadowNode.dispose();
        shadowNode = null;

        if (optionalNode != null) optionalNode.dispose();
        optionalNode = null;

        if (root != null) root.dispose();
        root = null;

        if (offsetTransform != null) offsetTransform.dispose();
        offsetTransform = null;

        if (listener != null)
        {
            listener.release();
        }
        listener = null;

        if (mount != null) mount.dispose();
        mount = null;

        if (effects != null) effects.release();
        effects = null;

        killCounts = null;
    }

    public final int getMaxHealth()
    {
        return maxHealth;
    }

    public final void update(int deltaTime)
    {
        // listener must be set before a finished object updates. The rest of this call still runs
        // after removal.
        if (isDead())
        {
            listener.remove(this);
            if (((SceneNode) root).parent != null)
            {
                ((SceneNode) root).parent.removeChild(root);
            }
        }

        if (mount != null && mount.isActive())
        {
            mount.update(deltaTime);
        }

        if (effects != null)
        {
            // Effects are reattached to the shadow only while alive.
            if (health > 0)
            {
                effects.attach(shadowNode);
            }
            effects.update(deltaTime);
        }

        int distY = root.getWorldX() - World.getCameraX();
        int distZ = root.getWorldZ() - World.getCameraZ();

        int absY = distY < 0 ? -distY : distY;
        int absZ = distZ < 0 ? -distZ : distZ;

        // The range along the dominant axis shrinks with distance and height
        if (absZ > absY)
        {
            rangeX = baseRange - ((absZ * (root.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeY = baseRange;
        }
        else
        {
            rangeY = baseRange - ((absY * (root.getWorldY() - 700) >> 12) * 4096 >> 12);
            rangeX = baseRange;
        }
    }
}
