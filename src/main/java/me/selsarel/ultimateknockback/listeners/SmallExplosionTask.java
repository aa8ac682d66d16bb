/*
 * Creates a power 1 explosion at the stored location once it is run, with no fire and no block
 * damage, for shooters without the premium permission.
 */
package me.selsarel.ultimateknockback.listeners;

import org.bukkit.Location;

final class SmallExplosionTask implements Runnable
{
	private ArrowListener owner;
	private Location location;
	
	SmallExplosionTask(ArrowListener owner, Location location)
	{
		this.location = location;
	}
	
	@Override
	public final void run()
	{
		location.getWorld().createExplosion(location.getX(), location.getY(), location.getZ(), 1f, false, false); 
	}
}
