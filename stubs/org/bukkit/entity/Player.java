// Plain stand-in of Bukkit's Player for the stand-in server (stubs/): only what the plug-in and the console call.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/** What a player is sent comes out on the console as "[name] text". */
public class Player extends Entity implements CommandSender, OfflinePlayer, ProjectileSource {
	private final Server server;
	private final String name;
	private boolean op;
	private boolean online;
	private boolean playedBefore;
	private boolean dead;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private double health = 20;
	private int foodLevel = 20;
	private int level;
	private float exp;
	private final PlayerInventory inventory = new PlayerInventory();
	private Scoreboard scoreboard;
	private Player killer;
	private final Spigot spigot = new Spigot();

	public Player(Server server, String name, UUID uniqueId, Location location) {
		super(EntityType.PLAYER, location, uniqueId);
		this.server = server;
		this.name = name;
		this.scoreboard = server.getScoreboardManager().getMainScoreboard();
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** Operators hold every permission; others none. */
	@Override
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	public boolean isOnline() {
		return online;
	}

	/** Going offline is what makes a player one who has played before. */
	public void setOnline(boolean online) {
		this.online = online;
		playedBefore |= !online;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
		flying &= flight;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		// Bukkit throws IllegalArgumentException when flying is turned on while getAllowFlight()
		// is false, but this stub sets the flag without that check.
		flying = value;
	}

	public double getHealth() {
		return health;
	}

	/** Health 0 kills the player: PlayerDeathEvent, then the inventory dropped unless kept. */
	public void setHealth(double health) {
		// Negative health is clamped to 0 here, and no maximum is checked, whereas Bukkit's
		// setHealth throws IllegalArgumentException for a value below 0 or above the maximum
		// health.
		this.health = Math.max(0, health);
		if (this.health > 0 || dead) {
			return;
		}
		dead = true;
		PlayerDeathEvent event = new PlayerDeathEvent(this, killer == null ? name + " died" : name + " was slain by " + killer.getName());
		server.getPluginManager().callEvent(event);
		if (!event.getKeepInventory()) {
			inventory.clear();
		}
		if (event.getDeathMessage() != null) {
			server.print(event.getDeathMessage());
		}
	}

	/**
	 * The server's part of damage: the event, then for an uncancelled hit the killer credit (the
	 * hitter or the shooter of the projectile), the knockback and the health lost.
	 */
	public boolean hurt(EntityDamageEvent event) {
		if (dead) {
			return false;
		}
		server.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return false;
		}
		if (event instanceof EntityDamageByEntityEvent byEntity) {
			Entity damager = byEntity.getDamager();
			Object source = damager instanceof Projectile projectile ? projectile.getShooter() : damager;
			if (source instanceof Player hitter) {
				killer = hitter;
			}
			knockBack(damager);
		}
		server.print(name + " takes " + event.getDamage() + " damage (" + event.getCause() + ")");
		setHealth(health - event.getDamage());
		return true;
	}

	/** Away from the damager, stronger by the Knockback level of a hitting player's held item. */
	private void knockBack(Entity damager) {
		double dx = getLocation().getX() - damager.getLocation().getX();
		double dz = getLocation().getZ() - damager.getLocation().getZ();
		double length = Math.sqrt(dx * dx + dz * dz);
		ItemStack held = damager instanceof Player hitter ? hitter.inventory.getItem(0) : null;
		double strength = 0.4 + 0.5 * (held == null ? 0 : held.getItemMeta().getEnchants().getOrDefault(Enchantment.KNOCKBACK, 0));
		setVelocity(length == 0 ? new Vector(0, 0.4, 0) : new Vector(dx / length * strength, 0.4, dz / length * strength));
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return new EntityEquipment(inventory);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	/** The last player who hit this one since the last respawn. */
	public Player getKiller() {
		return killer;
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// No title is shown: the stub only sends the title and subtitle as a chat line and ignores
		// the three timings, whereas Bukkit displays them on screen for those tick counts.
		sendMessage("title: " + title + " | " + subtitle);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// No sound is played: the stub sends a chat line naming the sound and ignores the
		// location, volume and pitch, unlike Bukkit.
		sendMessage("sound: " + sound);
	}

	/** Particles are not drawn. */
	public void playEffect(Location location, Effect effect, int data) {
	}

	public Spigot spigot() {
		return spigot;
	}

	public class Spigot {
		public void sendMessage(BaseComponent... components) {
			sendMessage(ChatMessageType.CHAT, components);
		}

		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			StringBuilder text = new StringBuilder(type == ChatMessageType.ACTION_BAR ? "action bar: " : "");
			for (BaseComponent component : components) {
				text.append(component.toPlainText());
				if (component.getClickEvent() != null) {
					text.append(" <").append(component.getClickEvent().getValue()).append(">");
				}
				if (component.getHoverEvent() != null) {
					text.append(" (hover: ").append(((Text) component.getHoverEvent().getContents().get(0)).getValue()).append(")");
				}
			}
			Player.this.sendMessage(text.toString());
		}

		/** A dead player comes back: PlayerRespawnEvent, then moved to its location. */
		public void respawn() {
			if (!dead) {
				return;
			}
			dead = false;
			health = 20;
			killer = null;
			PlayerRespawnEvent event = new PlayerRespawnEvent(Player.this, getWorld().getSpawnLocation());
			server.getPluginManager().callEvent(event);
			teleport(event.getRespawnLocation());
		}
	}
}
