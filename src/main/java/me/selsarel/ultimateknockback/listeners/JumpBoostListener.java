/*
 * Turns a flight toggle, the double-jump, into a one-time leap for survival players. It launches
 * the player along their view, takes flight away and removes them from
 * PlayerManager.jumpBoostPlayers. It also plays the configured sound and effect. The event is
 * always cancelled by the end, so the player never actually starts flying.
 */
package me.selsarel.ultimateknockback.listeners;

import me.selsarel.ultimateknockback.config.EffectConfig;
import me.selsarel.ultimateknockback.config.SoundConfig;
import me.selsarel.ultimateknockback.game.PlayerManager;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;

public final class JumpBoostListener implements Listener
{
    @EventHandler(priority = EventPriority.LOWEST)
    private static void onPlayerToggleFlight(final PlayerToggleFlightEvent event) {
        // The toggle is cancelled for names not in the set, and the method still continues to the
        // game mode check.
        if (!PlayerManager.jumpBoostPlayers.contains(event.getPlayer().getName())) {
            event.setCancelled(true);
        }
        final Player player = event.getPlayer();
        if (player.getGameMode() != GameMode.SURVIVAL) {
            return;
        }
        final Location location = player.getLocation();
        // The horizontal push is the view direction times 1.2, and the Y component is then
        // overwritten with a fixed 1.2 upward.
        player.setVelocity(location.getDirection().multiply(1.2f).setY(1.2));
        player.setFlying(false);
        // Removing flight and the set entry uses up the boost until something grants both again.
        player.setAllowFlight(false);
        PlayerManager.jumpBoostPlayers.remove(player.getName());
        player.playSound(location, Sound.valueOf(SoundConfig.getInstance().getSound("jumpboost.use")), 1.0f, 1.0f);
        // The effect is played 100 times at the take-off point to make it more visible.
        for (int i = 0; i < 100; ++i) {
            player.playEffect(location, Effect.valueOf(EffectConfig.getInstance().getEffect("jumpboost.use")), 100);
        }
        event.setCancelled(true);
    }
}
