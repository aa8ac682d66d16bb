/*
 * Creates a power 2 explosion at the stored location once it is run, with no fire and no block
 * damage.
 */
package me.selsarel.ultimateknockback.listeners;

import org.bukkit.Location;

final class ExplosionTask implements Runnable
{
	private ArrowListener owner;
	private Location location;
	
	ExplosionTask(ArrowListener owner, Location location)
	{
		this.location = location;
	}
	
	@Override
	public final void run()
	{
		location.getWorld().createExplosion(location.getX(), location.getY(), location.getZ(), 2f, false, false); 
	}
}
