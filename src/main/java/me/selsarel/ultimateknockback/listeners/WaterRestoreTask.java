/*
 * Clears the temporary water left by a water arrow once the scheduler runs it. It sets the block
 * to air, plays a configured sound and repeats a configured effect 0 to 49 times at that spot.
 */
package me.selsarel.ultimateknockback.listeners;

import java.util.Random;

import me.selsarel.ultimateknockback.config.EffectConfig;
import me.selsarel.ultimateknockback.config.SoundConfig;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.scheduler.BukkitRunnable;

final class WaterRestoreTask extends BukkitRunnable
{
	private ArrowListener owner;
	private Location location;
	
	WaterRestoreTask(ArrowListener owner, Location location)
	{
		this.owner = owner;
		this.location = location;
	}
	
	@Override
	public final void run()
	{
		// The block is set to air whatever it holds by then.
		location.getBlock().setType(Material.AIR);
		
		// Sound.valueOf and Effect.valueOf throw IllegalArgumentException if the configured names
		// are not enum constants.
		location.getWorld().playSound(location, Sound.valueOf(SoundConfig.getInstance().getSound("weapons.arrow.water")), 1f, 1f);
		
		Effect effect = Effect.valueOf(EffectConfig.getInstance().getEffect("weapons.arrow.water"));
		
		Random r = new Random();
		int effects = r.nextInt(50);
		int data = r.nextInt(1);
		
		for (int i = 0; i < effects; i++)
		{
			location.getWorld().playEffect(location, effect, data);
		}
	}
}
