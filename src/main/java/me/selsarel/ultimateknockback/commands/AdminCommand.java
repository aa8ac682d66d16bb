/*
 * Handles every administrative command of the plugin through one executor that dispatches on the
 * command name. Only players may run it, and each must hold the ultimateknockback.admin
 * permission. Most subcommands write to the plugin config or hand the player's location, inventory
 * or held item to the spawn, kit, chest and protection managers, then send a message from
 * LangConfig. The region command works over three calls: "region pos1" and "region pos2" store
 * corners per player, and "region add <name>" saves the box and clears the stored corners. Missing
 * arguments usually produce a help message, and any that escape an inner handler become
 * invalid.input.
 */
package me.selsarel.ultimateknockback.commands;

import java.util.HashMap;

import me.selsarel.ultimateknockback.UltimateKnockback;
import me.selsarel.ultimateknockback.config.LangConfig;
import me.selsarel.ultimateknockback.game.ChestManager;
import me.selsarel.ultimateknockback.game.KitManager;
import me.selsarel.ultimateknockback.game.SpawnManager;
import me.selsarel.ultimateknockback.game.Utils;
import me.selsarel.ultimateknockback.listeners.WorldListener;
import me.selsarel.ultimateknockback.protection.ProtectionManager;
import me.selsarel.ultimateknockback.protection.ProtectionRegion;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class AdminCommand implements CommandExecutor {
  private static AdminCommand instance = new AdminCommand();
  
  /**
   * Corners picked by "region pos1" and "region pos2", keyed by Player and kept until a successful
   * "region add" removes both.
   */
  private HashMap<Player, Location> pos1Locations = new HashMap<>();
  private HashMap<Player, Location> pos2Locations = new HashMap<>();
  
  private static AdminCommand getInstance() {
    return instance;
  }
  
  public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // The console and command blocks are refused because every subcommand needs the player's
    // location, world or inventory.
    if (!(sender instanceof Player)) {
      LangConfig.getInstance().sendMessage(sender, "§cOnly ingame!");
      return true;
    } 
    // Any missing or non-numeric argument not caught by an inner handler ends here as the
    // invalid.input message.
    try {
      Player player = (Player) sender;
      if (!player.hasPermission("ultimateknockback.admin")) {
        LangConfig.getInstance().sendNoPermission(player);
        return true;
      } 
      if (command.getName().equalsIgnoreCase("addspawn")) {
        try {
          // Stores the current location under the lowercased first argument. Without a name the
          // help text is shown and false is returned, which also makes Bukkit print the command's
          // usage.
          SpawnManager.getInstance().addSpawn(args[0].toLowerCase(), player.getLocation());
          LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.spawn.add"));
          return true;
        } catch (ArrayIndexOutOfBoundsException e) {
          LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("help.spawn.add"));
          return false;
        } 
      } 
      // With no argument the player's current world time is stored, so "/settime" at world time
      // 13000 saves 13000, while "/settime 6000" saves 6000. A non-numeric argument throws
      // NumberFormatException, which the outer handler turns into invalid.input.
      if (command.getName().equalsIgnoreCase("settime")) {
        long time;
        try {
          time = Long.parseLong(args[0]);
        } catch (ArrayIndexOutOfBoundsException e) {
          time = player.getWorld().getTime();
        } 
        UltimateKnockback.getInstance().getConfig().set("time", time);
        UltimateKnockback.getInstance().saveConfig();
        LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.time.set"));
        return true;
      } 
      if (command.getName().equalsIgnoreCase("setheight")) {
        if (args.length == 0) {
          LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("invalid.map"));
          return true;
        } 
        // getBlockY floors the coordinate, so a player standing at y 64.7 on map "Arena" stores
        // maps.arena.height = 64.
        int blockY = player.getLocation().getBlockY();
        UltimateKnockback.getInstance().getConfig().set("maps." + args[0].toLowerCase() + ".height", blockY);
        UltimateKnockback.getInstance().saveConfig();
        LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.height.set").replace("%height%", String.valueOf(blockY)));
        return true;
      } 
      if (command.getName().equalsIgnoreCase("region")) {
        // With no arguments args[0] throws here, and the outer handler reports invalid.input.
        if (args[0].equalsIgnoreCase("pos1")) {
          this.pos1Locations.put(player, player.getLocation());
          LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.pos1.set"));
          return true;
        } 
        if (args[0].equalsIgnoreCase("pos2")) {
          this.pos2Locations.put(player, player.getLocation());
          LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.pos2.set"));
          return true;
        } 
        if (args[0].equalsIgnoreCase("add")) {
          try {
            if (this.pos1Locations.containsKey(player) && this.pos2Locations.containsKey(player)) {
              // The region is saved under args[1] and appended to the live regions list. If the
              // name is missing, setRegion already throws before either happens, so nothing is
              // added and the selection is kept.
              ProtectionManager.getInstance().setRegion(args[1], this.pos1Locations.get(player), this.pos2Locations.get(player));
              ProtectionManager.regions.add(new ProtectionRegion(this.pos1Locations.get(player), this.pos2Locations.get(player)));
              LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.protection.set"));
              // Clearing both corners means the next region needs two new positions.
              this.pos1Locations.remove(player);
              this.pos2Locations.remove(player);
              return true;
            } 
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("invalid.pos"));
            return true;
          } catch (ArrayIndexOutOfBoundsException e) {
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("help.protection.add"));
            return true;
          } 
        } 
        // An unknown region subcommand returns false, so Bukkit shows the usage text.
        return false;
      } 

      if (command.getName().equalsIgnoreCase("build")) {
        // Toggles build access by player name: the first call adds the name and switches to
        // creative, the next removes it and switches back to survival.
        if (!WorldListener.allowedPlayers.contains(player.getName())) {
          WorldListener.allowedPlayers.add(player.getName());
          LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("build.true"));
          player.setGameMode(GameMode.CREATIVE);
          return true;
        } 
        WorldListener.allowedPlayers.remove(player.getName());
        LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("build.false"));
        player.setGameMode(GameMode.SURVIVAL);
        return true;
      } 
      if (command.getName().equalsIgnoreCase("kit")) {
        if (args[0].equalsIgnoreCase("add")) {
          try {
            // The kit is stored under the lowercased name, while the confirmation shows the name
            // as typed.
            KitManager.getInstance().saveKit(args[1].toLowerCase(), player.getInventory());
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.kit.add").replace("%kit%", args[1]));
            return true;
          } catch (ArrayIndexOutOfBoundsException e) {
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("help.kit.add"));
            return true;
          } 
        } 
        if (args[0].equalsIgnoreCase("test")) {
          try {
            // The inventory is emptied before the kit is given, so the tested kit appears on its
            // own.
            player.getInventory().clear();
            KitManager.getInstance().giveKit(player, args[1].toLowerCase());
            return true;
          } catch (ArrayIndexOutOfBoundsException e) {
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("help.kit.test"));
            return true;
          } 
        } 
        return false;
      } 
      if (command.getName().equalsIgnoreCase("item")) {
        if (args[0].equalsIgnoreCase("rename")) {
          try {
            // the new display name is made of all arguments after "rename"
            player.getEquipment().getItemInHand().setItemMeta(KitManager.getInstance().applyDisplayName(player.getEquipment().getItemInHand(), Utils.getInstance().joinArgs(args, 1)));
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.item.rename"));
            return true;
          } catch (ArrayIndexOutOfBoundsException e) {
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("help.item.rename"));
            return true;
          } 
        } 
        return false;
      } 
      if (command.getName().equalsIgnoreCase("chest")) {
        if (args[0].equalsIgnoreCase("add")) {
          try {
            // No message is sent here on success; any feedback is left to addChest.
            ChestManager.getInstance().addChest(player, args[1].toLowerCase());
            return true;
          } catch (ArrayIndexOutOfBoundsException e) {
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("help.chest.add"));
            return true;
          } 
        } 
        if (args[0].equalsIgnoreCase("test")) {
          try {
            // Expects "chest test <name> <number>". If either argument is missing or the number is
            // not one, the help.chest.test message is shown.
            ChestManager.getInstance().spawnChest(Integer.parseInt(args[2]), args[1].toLowerCase());
            return true;
          } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("help.chest.test"));
            return true;
          } 
        } 
        return false;
      } 
      if (command.getName().equalsIgnoreCase("ultimateknockback")) {
        // Any subcommand other than reload or help falls through to return true without a reply.
        if (args[0].equalsIgnoreCase("reload")) {
          Utils.getInstance().reload();
          LangConfig.getInstance().sendMessage(player, LangConfig.getInstance().getMessage("success.reload"));
          return true;
        } 
        if (args[0].equalsIgnoreCase("help")) {
          LangConfig.getInstance().sendMessage(player, "§cYou need help with Knockback?");
          // Sends a clickable chat component built by Utils.createLink, whose target is the
          // website from the plugin description.
          player.spigot().sendMessage(Utils.getInstance().createLink("§aClick here to go to plugin website!", "§7https://www.spigotmc.org/", UltimateKnockback.getInstance().getDescription().getWebsite()));
          return true;
        } 
        return true;
      } 
    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
      LangConfig.getInstance().sendMessage(sender, LangConfig.getInstance().getMessage("invalid.input"));
      return false;
    } 
    // Reached only when the command name matches none of the handled commands.
    return false;
  }
}
