/*
 * Holds the sound name chosen for each plugin event, read from sounds.yml in the plugin's data
 * folder. load makes sure the folder and file exist, fills five default keys, writes those the
 * file lacks, reads the file's values over them, then checks each name against the server's Sound
 * enum and logs any that do not match. reload re-reads the file into the key set load built and
 * checks again. getSound returns a name as a string and falls back to an anvil sound for unknown
 * keys.
 */
package me.selsarel.ultimateknockback.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.selsarel.ultimateknockback.UltimateKnockback;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class SoundConfig {
   /**
    * Created during class initialization, so the plugin instance must already be available when
    * SoundConfig is first touched.
    */
   private static SoundConfig instance = new SoundConfig();
   private File soundsFile;
   private FileConfiguration config;
   /**
    * Key to Sound enum constant name, kept as strings so a name this server lacks still loads and
    * is only reported.
    */
   private Map sounds;

   public SoundConfig() {
      this.soundsFile = new File(UltimateKnockback.getInstance().getDataFolder(), "sounds.yml");
      this.config = YamlConfiguration.loadConfiguration(this.soundsFile);
      this.sounds = new HashMap();
   }

   public static SoundConfig getInstance() {
      return instance;
   }

   public final void load() {
      // mkdirs creates the data folder and any parents, which createNewFile below needs.
      File dataFolder = new File(UltimateKnockback.getInstance().getDataFolder().getAbsolutePath());
      if (!dataFolder.exists()) {
         dataFolder.mkdirs();
      }

      if (!this.soundsFile.exists()) {
         try {
            this.soundsFile.createNewFile();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      this.sounds.clear();
      this.sounds.put("weapons.arrow.tnt", "ENTITY_FIREWORK_BLAST");
      this.sounds.put("weapons.arrow.water", "BLOCK_LEVER_CLICK");
      this.sounds.put("jumpboost.loaded", "BLOCK_TRIPWIRE_ATTACH");
      this.sounds.put("jumpboost.use", "ENTITY_ARROW_SHOOT");
      this.sounds.put("player.kill", "ENTITY_PLAYER_LEVELUP");
      // Missing keys are written before loading, so loadValues reads every key back.
      this.saveMissing(this.sounds);
      this.loadValues(this.sounds);
      this.validateSounds();
   }

   public final void reload() {
      this.config = YamlConfiguration.loadConfiguration(this.soundsFile);
      this.loadValues(this.sounds);
      this.validateSounds();
   }

   private void loadValues(Map map) {
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         // A key is only overwritten when the file holds a non-null value that differs, e.g. a
         // file value ENTITY_ARROW_SHOOT for player.kill replaces ENTITY_PLAYER_LEVELUP; a key
         // absent from the file keeps its current name.
         if (this.config.getString(entry.getKey().toString()) != null && !this.config.getString(entry.getKey().toString()).equals(entry.getValue().toString())) {
            map.put(entry.getKey().toString(), this.config.getString(entry.getKey().toString()));
         }
      }
   }

   public final String getSound(String key) {
      // Unknown keys get BLOCK_ANVIL_HIT; the returned name is not checked here, only
      // validateSounds tests it.
      return this.sounds.get(key) != null ? (String)this.sounds.get(key) : "BLOCK_ANVIL_HIT";
   }

   private void createFileIfMissing() {
      File dataFolder = new File(UltimateKnockback.getInstance().getDataFolder().getAbsolutePath());
      if (!dataFolder.exists()) {
         dataFolder.mkdirs();
      }

      if (!this.soundsFile.exists()) {
         try {
            this.soundsFile.createNewFile();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   private void setDefaults() {
      this.sounds.clear();
      this.sounds.put("weapons.arrow.tnt", "ENTITY_FIREWORK_BLAST");
      this.sounds.put("weapons.arrow.water", "BLOCK_LEVER_CLICK");
      this.sounds.put("jumpboost.loaded", "BLOCK_TRIPWIRE_ATTACH");
      this.sounds.put("jumpboost.use", "ENTITY_ARROW_SHOOT");
      this.sounds.put("player.kill", "ENTITY_PLAYER_LEVELUP");
      this.config.options().header("Any sound can be found here:\nhttps://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html");

      for (Map.Entry entry : (Set<Map.Entry>) this.sounds.entrySet()) {
         if (this.config.getString(entry.getKey().toString()) == null) {
            this.config.set(entry.getKey().toString(), entry.getValue());
         }
      }

      this.save();
   }

   private void saveMissing(Map map) {
      // The header tells users where the valid sound names are listed; it reaches the file with
      // the save below.
      this.config.options().header("Any sound can be found here:\nhttps://hub.spigotmc.org/javadocs/spigot/org/bukkit/Sound.html");

      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         if (this.config.getString(entry.getKey().toString()) == null) {
            this.config.set(entry.getKey().toString(), entry.getValue());
         }
      }

      // Save errors are ignored, so a failed write still lets load continue with the defaults held
      // in memory.
      try {
         this.config.save(this.soundsFile);
      } catch (Exception e) {
      }

   }

   // reports configured sounds that do not exist in this server version
   private void validateSounds() {
      for (Map.Entry entry : (Set<Map.Entry>) this.sounds.entrySet()) {
         try {
            // Sound.valueOf throws IllegalArgumentException for a name that is not an enum
            // constant, e.g. a misspelled one; the loop logs it and keeps checking the remaining
            // keys.
            Sound.valueOf(this.getSound(entry.getKey().toString()));
         } catch (IllegalArgumentException e) {
            LangConfig.logToConsole("§cSound §e" + entry.getValue() + " §8(§a" + entry.getKey() + "§8) §cis invalid for this spigot version! Edit " + this.soundsFile.getName() + "!");
         }
      }

   }

   private void save() {
      try {
         this.config.save(this.soundsFile);
      } catch (Exception e) {
      }

   }
}
