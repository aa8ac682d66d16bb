/*
 * Holds the plugin's chat and console message templates keyed by dotted path, backed by
 * lang/lang.yml in the plugin data folder. initialize creates the folder and file, fills the table
 * with built-in English texts, writes any keys the file lacks, and then copies the file's values
 * over the table. reload rereads the file and copies values again without writing new keys.
 * getMessage turns '&' color codes into '§'. sendMessage, sendNoPermission and logToConsole send
 * the text to a player with a prefix, or to the server console.
 */
package me.selsarel.ultimateknockback.config;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import me.selsarel.ultimateknockback.UltimateKnockback;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public final class LangConfig {
    @Getter
    private static LangConfig instance;
    private File file;
    private FileConfiguration config;
    /**
     * Raw map of path to template text. It starts with the built-in values, and initialize and
     * reload overwrite them with the file's values.
     */
    private Map messages;

    static {
        LangConfig.instance = new LangConfig();
    }

    public LangConfig() {
        // The data folder File is turned into its path string, so the file resolves to <data
        // folder>/lang/lang.yml.
        this.file = new File(UltimateKnockback.getInstance().getDataFolder() + "/lang", "lang.yml");
        // A missing file loads as an empty configuration, so every key counts as absent until
        // initialize writes the defaults.
        this.config = YamlConfiguration.loadConfiguration(this.file);
        this.messages = new HashMap<String, String>();
    }

    public final void initialize() {
        final File folder = new File(UltimateKnockback.getInstance().getDataFolder() + "/lang");
        try {
            // The lang folder must exist before createNewFile, which throws IOException when the
            // parent directory is missing. The same folder is where scoreboard.yml goes.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!this.file.exists()) {
                this.file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing first means a second initialize drops earlier overrides before the file is read
        // again.
        this.messages.clear();
        this.messages.put("invalid.permission", "&cYou are not permitted to do that!");
        this.messages.put("invalid.input", "&cInput is invalid!");
        this.messages.put("success.spawn.add", "&7Spawnpoint added!");
        // Tokens such as %height%, %kit% or %target% stay in the text. getMessage returns them
        // unchanged, so they are replaced wherever the message is used.
        this.messages.put("success.height.set", "&7Deadheight set to &a%height%&7!");
        this.messages.put("success.pos1.set", "&7Pos1 set!");
        this.messages.put("success.pos2.set", "&7Pos2 set!");
        this.messages.put("success.protection.set", "&7Protection region created!");
        this.messages.put("success.time.set", "&7Time set!");
        this.messages.put("success.reload", "&7Plugin reloaded!");
        this.messages.put("user.kit.received", "&7You got the kit &a%kit%&7!");
        this.messages.put("user.newmap.teleport", "&eThe map has been changed! You were teleported!");
        this.messages.put("invalid.pos", "&cYou need to set both positions!");
        this.messages.put("invalid.map", "&cPlease specify a map! &8/&asetHeight &8<&aMap&8>");
        this.messages.put("build.true", "&7You entered the buildmode!");
        this.messages.put("build.false", "&cYou left the buildmode!");
        this.messages.put("success.kit.add", "&7You added kit &a%kit%&7!");
        this.messages.put("success.item.rename", "&7You renamed the item!");
        this.messages.put("success.chest.add", "&7You added chest &a%id%&7!");
        this.messages.put("user.getkilled", "&cYou were killed from &e%killer%&c!");
        this.messages.put("user.kill", "&aYou killed &e%target%&a!");
        this.messages.put("user.join", "&6%target% &ejoined the game!");
        this.messages.put("alert.kill", "&a%killer% &7killed &e%target%&7!");
        this.messages.put("alert.killstreak", "&6%target% &7has a killstreak of &a%killstreak%&7!");
        this.messages.put("chat.format", "&a%target% &8» &7%message%");
        this.messages.put("chat.placeholder", "&7-------------------------------");
        this.messages.put("title.chest.spawned", "&aChest spawned!");
        this.messages.put("subtitle.chest.spawned", "&cTime is running...");
        this.messages.put("actionbar.top5", "&c#%place% &6Player: &e%target% &6Kills: &e%kills%");
        this.messages.put("stats.kills", "&aKills: &e%kills%");
        this.messages.put("stats.deaths", "&cDeaths: &e%deaths%");
        this.messages.put("stats.kdr", "&6KD/R: &e%kdr%");
        this.messages.put("stats.ranking", "&6Ranking: &e%ranking%");
        this.messages.put("stats.killstreaks", "&6Killstreaks: &e%killstreaks%");
        this.messages.put("jumpboost.loaded", "&aJumpboost loaded!");
        this.messages.put("weapon.bow.tnt", "&cTntbow");
        this.messages.put("weapon.bow.water", "&9Waterbow");
        this.messages.put("weapon.stick", "&eStick");
        this.messages.put("weapon.fishingrod", "&9Fishing rod");
        this.messages.put("help.topplayers.show", "&eSee top 10 players! &8/&aTop");
        this.messages.put("help.protection.setpos", "&8/&aRegion pos1;pos2;create");
        this.messages.put("help.protection.add", "&8/&aRegion add &8<&aname&8>");
        this.messages.put("help.kit.add", "&8/&aKit add &8<&aname&8>");
        this.messages.put("help.kit.test", "&8/&aKit test &8<&aname&8>");
        this.messages.put("help.item.rename", "&8/&aItem rename &8<&aname&8>");
        this.messages.put("help.chest.add", "&8/&aChest add &8<&amap&8>");
        this.messages.put("help.chest.test", "&8/&aChest test &8<&amap&8> <&aid&8>");
        this.messages.put("error.sign.line", "&cError (Sign) line %line%!");
        this.messages.put("help.spawn.add", "&8/&aAddSpawn &8<&amap&8>");
        // Order matters: saveDefaults fills in missing keys and saves, and only then does
        // refreshValues copy file values over the defaults. For example, invalid.input: "&cBad
        // input" in the file replaces "&cInput is invalid!" in memory.
        this.saveDefaults(this.messages);
        this.refreshValues(this.messages);
    }

    public final void reload() {
        // Rereading replaces the whole configuration object. Keys that are missing from the edited
        // file keep whatever value the map already held.
        this.config = YamlConfiguration.loadConfiguration(this.file);
        this.refreshValues(this.messages);
    }

    private void refreshValues(final Map map) {
        // Writes only to keys that already exist, so the HashMap is not structurally changed
        // during iteration. Keys present only in the file are ignored.
        for (final Map.Entry entry : ((Set<Map.Entry>)map.entrySet())) {
            // A null from the file, such as a key the file lacks, leaves the in-memory text as it
            // is. Equal values are skipped.
            if (this.config.getString(entry.getKey().toString()) != null && !this.config.getString(entry.getKey().toString()).equals(entry.getValue().toString())) {
                map.put(entry.getKey().toString(), this.config.getString(entry.getKey().toString()));
            }
        }
    }

    /**
     * message must not be null, because length() is called on it. An empty string sends nothing,
     * which lets an empty value in the file mute a message.
     */
    public final void sendMessage(final CommandSender sender, final String message) {
        if (message.length() == 0) {
            return;
        }
        // Console and other non-player senders receive the text through logToConsole, with its '|'
        // prefix instead of the player prefix.
        if (!(sender instanceof Player)) {
            logToConsole(message);
            return;
        }
        // The prefix already uses '§' codes, but message is not converted here, so callers pass
        // text that has already gone through getMessage.
        sender.sendMessage("§eKnockback §7» " + message);
    }

    public final void sendNoPermission(final CommandSender sender) {
        if (!(sender instanceof Player)) {
            // Non-players get the permission text in the server console rather than through their
            // own sender.
            logToConsole(this.getMessage("invalid.permission"));
            return;
        }
        this.sendMessage(sender, this.getMessage("invalid.permission"));
    }

    /**
     * Static. It always writes to the server's console sender, whoever triggered the message, and
     * skips empty text.
     */
    public static void logToConsole(final String message) {
        if (message.length() == 0) {
            return;
        }
        Bukkit.getConsoleSender().sendMessage("§eKnockback §7| " + message);
    }

    /**
     * Looks the key up twice. Unknown keys and keys whose value is null fall through to the fixed
     * not-found text.
     */
    public final String getMessage(final String key) {
        if (this.messages.get(key) != null) {
            // Every '&' becomes '§', including any '&' that is not part of a color code. For
            // example, "&7Time set!" becomes "§7Time set!".
            return ((String) this.messages.get(key)).replace("&", "§");
        }
        return "§cThis string was not found!";
    }

    /**
     * Creates lang/ and lang.yml in the same way as the first part of initialize. An IOException
     * is printed, and execution continues with the file possibly still missing.
     */
    private void createFile() {
        final File folder = new File(UltimateKnockback.getInstance().getDataFolder() + "/lang");
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!this.file.exists()) {
                this.file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the map to the built-in texts, writes the keys the file lacks, and saves. Unlike
     * initialize, it does not copy the file's values back into the map.
     */
    private void setDefaults() {
        this.messages.clear();
        this.messages.put("invalid.permission", "&cYou are not permitted to do that!");
        this.messages.put("invalid.input", "&cInput is invalid!");
        this.messages.put("success.spawn.add", "&7Spawnpoint added!");
        this.messages.put("success.height.set", "&7Deadheight set to &a%height%&7!");
        this.messages.put("success.pos1.set", "&7Pos1 set!");
        this.messages.put("success.pos2.set", "&7Pos2 set!");
        this.messages.put("success.protection.set", "&7Protection region created!");
        this.messages.put("success.time.set", "&7Time set!");
        this.messages.put("success.reload", "&7Plugin reloaded!");
        this.messages.put("user.kit.received", "&7You got the kit &a%kit%&7!");
        this.messages.put("user.newmap.teleport", "&eThe map has been changed! You were teleported!");
        this.messages.put("invalid.pos", "&cYou need to set both positions!");
        this.messages.put("invalid.map", "&cPlease specify a map! &8/&asetHeight &8<&aMap&8>");
        this.messages.put("build.true", "&7You entered the buildmode!");
        this.messages.put("build.false", "&cYou left the buildmode!");
        this.messages.put("success.kit.add", "&7You added kit &a%kit%&7!");
        this.messages.put("success.item.rename", "&7You renamed the item!");
        this.messages.put("success.chest.add", "&7You added chest &a%id%&7!");
        this.messages.put("user.getkilled", "&cYou were killed from &e%killer%&c!");
        this.messages.put("user.kill", "&aYou killed &e%target%&a!");
        this.messages.put("user.join", "&6%target% &ejoined the game!");
        this.messages.put("alert.kill", "&a%killer% &7killed &e%target%&7!");
        this.messages.put("alert.killstreak", "&6%target% &7has a killstreak of &a%killstreak%&7!");
        this.messages.put("chat.format", "&a%target% &8» &7%message%");
        this.messages.put("chat.placeholder", "&7-------------------------------");
        this.messages.put("title.chest.spawned", "&aChest spawned!");
        this.messages.put("subtitle.chest.spawned", "&cTime is running...");
        this.messages.put("actionbar.top5", "&c#%place% &6Player: &e%target% &6Kills: &e%kills%");
        this.messages.put("stats.kills", "&aKills: &e%kills%");
        this.messages.put("stats.deaths", "&cDeaths: &e%deaths%");
        this.messages.put("stats.kdr", "&6KD/R: &e%kdr%");
        this.messages.put("stats.ranking", "&6Ranking: &e%ranking%");
        this.messages.put("stats.killstreaks", "&6Killstreaks: &e%killstreaks%");
        this.messages.put("jumpboost.loaded", "&aJumpboost loaded!");
        this.messages.put("weapon.bow.tnt", "&cTntbow");
        this.messages.put("weapon.bow.water", "&9Waterbow");
        this.messages.put("weapon.stick", "&eStick");
        this.messages.put("weapon.fishingrod", "&9Fishing rod");
        this.messages.put("help.topplayers.show", "&eSee top 10 players! &8/&aTop");
        this.messages.put("help.protection.setpos", "&8/&aRegion pos1;pos2;create");
        this.messages.put("help.protection.add", "&8/&aRegion add &8<&aname&8>");
        this.messages.put("help.kit.add", "&8/&aKit add &8<&aname&8>");
        this.messages.put("help.kit.test", "&8/&aKit test &8<&aname&8>");
        this.messages.put("help.item.rename", "&8/&aItem rename &8<&aname&8>");
        this.messages.put("help.chest.add", "&8/&aChest add &8<&amap&8>");
        this.messages.put("help.chest.test", "&8/&aChest test &8<&amap&8> <&aid&8>");
        this.messages.put("error.sign.line", "&cError (Sign) line %line%!");
        this.messages.put("help.spawn.add", "&8/&aAddSpawn &8<&amap&8>");
        for (final Map.Entry entry : ((Set<Map.Entry>)this.messages.entrySet())) {
            if (this.config.getString(entry.getKey().toString()) == null) {
                this.config.set(entry.getKey().toString(), entry.getValue());
            }
        }
        this.save();
    }

    /**
     * Adds only the keys the file lacks, so edits to existing keys in the file survive. Save
     * errors are swallowed without output, while file-creation errors in initialize are printed.
     */
    private void saveDefaults(final Map map) {
        for (final Map.Entry entry : ((Set<Map.Entry>)map.entrySet())) {
            if (this.config.getString(entry.getKey().toString()) == null) {
                this.config.set(entry.getKey().toString(), entry.getValue());
            }
        }
        try {
            this.config.save(this.file);
        } catch (Exception ex) {}
    }

    /**
     * Writes the current configuration to lang.yml. Exceptions are dropped.
     */
    private void save() {
        try {
            this.config.save(this.file);
        } catch (Exception ex) {}
    }
}
