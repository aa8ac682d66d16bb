/*
 * Entry point of a Bukkit plugin. On enable it stores itself in a static field, creates and loads
 * files, registers event listeners and command executors, and then starts the task manager. On
 * disable it saves all stats and then stops the game. Listeners are registered after the files are
 * loaded because registration reads the jumpboost config value.
 */
package me.selsarel.knockback.main;

import me.selsarel.knockback.commands.ACMDs;
import me.selsarel.knockback.commands.PCMDs;
import me.selsarel.knockback.config.Config;
import me.selsarel.knockback.game.GameManager;
import me.selsarel.knockback.listeners.BuildListener;
import me.selsarel.knockback.listeners.DamageListener;
import me.selsarel.knockback.listeners.DeathListener;
import me.selsarel.knockback.listeners.FoodListener;
import me.selsarel.knockback.listeners.InteractListener;
import me.selsarel.knockback.listeners.JoinListener;
import me.selsarel.knockback.listeners.JumpBoostListener;
import me.selsarel.knockback.listeners.MoveListener;
import me.selsarel.knockback.listeners.QuitListener;
import me.selsarel.knockback.listeners.VanishListener;
import me.selsarel.knockback.managers.FileManager;
import me.selsarel.knockback.managers.StatsManager;
import me.selsarel.knockback.managers.TaskManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Knockback extends JavaPlugin {

    /**
     * Null until onEnable runs, so getInstance returns null if it is called before the plugin is
     * enabled.
     */
    private static Knockback instance;

    public static Knockback getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first so that code reached from the later calls in this method can already use
        // getInstance.
        instance = this;
        FileManager.getInstance().createFiles();
        FileManager.getInstance().loadFiles();
        registerEvents();
        registerCommands();
        TaskManager.start();
    }

    @Override
    public void onDisable() {
        // Stats are saved before the game is stopped.
        StatsManager.getInstance().saveAll();
        GameManager.getInstance().stop();
    }

    private void registerEvents() {
        // Each listener is created once and registered against this plugin.
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new JoinListener(), this);
        pm.registerEvents(new QuitListener(), this);
        pm.registerEvents(new DamageListener(), this);
        pm.registerEvents(new DeathListener(), this);
        pm.registerEvents(new MoveListener(), this);
        pm.registerEvents(new BuildListener(), this);
        pm.registerEvents(new InteractListener(), this);
        pm.registerEvents(new FoodListener(), this);
        // jump boost is only handled when configured to a non-zero value
        if (Config.getInstance().getInteger("jumpboost").intValue() != 0) {
            pm.registerEvents(new JumpBoostListener(), this);
        }
        // vanish support is only hooked when PremiumVanish is installed
        if (pluginExists("PremiumVanish")) {
            pm.registerEvents(new VanishListener(), this);
        }
    }

    private void registerCommands() {
        // A single ACMDs instance serves all nine admin commands, so it has to tell them apart by
        // the command it receives.
        ACMDs acmds = new ACMDs();
        // Each name must be declared in the plugin's plugin.yml, because getCommand returns null
        // otherwise and setExecutor would then throw.
        getCommand("addspawn").setExecutor(acmds);
        getCommand("setheight").setExecutor(acmds);
        getCommand("region").setExecutor(acmds);
        getCommand("build").setExecutor(acmds);
        getCommand("kit").setExecutor(acmds);
        getCommand("chest").setExecutor(acmds);
        getCommand("item").setExecutor(acmds);
        getCommand("settime").setExecutor(acmds);
        getCommand("knockback").setExecutor(acmds);
        // The three player commands share one PCMDs instance.
        PCMDs pcmds = new PCMDs();
        getCommand("top").setExecutor(pcmds);
        getCommand("info").setExecutor(pcmds);
        getCommand("stats").setExecutor(pcmds);
    }

    /**
     * True when the server knows a plugin under this exact name, whether or not that plugin is
     * enabled.
     */
    private boolean pluginExists(String name) {
        if (Bukkit.getPluginManager().getPlugin(name) != null) {
            return true;
        }
        return false;
    }
}
