/**
 * The player's health. healthDelta sums the damage taken (agility on the stats page), shielded
 * is set while the shield is up, and missionComplete ends all harm.
 */
public final class Pilot
{
	public static int baseSpeed;

	public int maxHealth;
	public int healthDelta;
	public boolean missionComplete;
	public boolean shielded;
	private int health;

	public final void setMaxHealth(int max)
	{
		maxHealth = max;
	}

	public final void reset()
	{
		health = maxHealth;
		healthDelta = 0;
		missionComplete = false;
		shielded = false;
	}

	public final int getHealth()
	{
		return health;
	}

	public final void setHealth(int health)
	{
		this.health = health;
	}

	/** amount is added; a negative amount is damage. */
	public final void applyDamage(int amount)
	{
		if (amount < 0)
			healthDelta += amount;
		health += amount;
		if (health < 0)
			health = 0;
	}
}
