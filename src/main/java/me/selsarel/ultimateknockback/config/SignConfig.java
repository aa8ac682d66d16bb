/*
 * Keeps the texts shown on top-players signs, read from signs.yml in the plugin's lang folder.
 * load fills six default keys, writes any the file lacks, saves, then reads the file's values back
 * over the defaults. reload re-reads the file into that same key set, so load must run first.
 * getText hands out a text with its & colour codes turned into § codes. One shared instance is
 * built when the class is initialized.
 */
package me.selsarel.ultimateknockback.config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.selsarel.ultimateknockback.UltimateKnockback;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public final class SignConfig {
   /**
    * Built during class initialization, so UltimateKnockback.getInstance() must already return the
    * plugin with its data folder by the time SignConfig is first touched.
    */
   private static SignConfig instance = new SignConfig();
   private File signsFile;
   private FileConfiguration config;
   /**
    * Maps each key to its current text; only load and setDefaults fill the key set, and loadValues
    * replaces its values.
    */
   private HashMap texts;

   public SignConfig() {
      this.signsFile = new File(UltimateKnockback.getInstance().getDataFolder() + "/lang", "signs.yml");
      this.config = YamlConfiguration.loadConfiguration(this.signsFile);
      this.texts = new HashMap();
   }

   public static SignConfig getInstance() {
      return instance;
   }

   public final void load() {
      if (!this.signsFile.exists()) {
         try {
            this.signsFile.createNewFile();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Clearing first drops texts read earlier, so each load starts from the defaults before the
      // file overrides them.
      this.texts.clear();
      this.texts.put("topplayers.unloaded.line1", "&aPlace");
      this.texts.put("topplayers.unloaded.line2", "&aName");
      this.texts.put("topplayers.unloaded.line3", "&aKills");
      this.texts.put("topplayers.loaded.line1", "&c#%place%");
      this.texts.put("topplayers.loaded.line2", "&a%target%");
      this.texts.put("topplayers.loaded.line3", "&c%kills% &eKills");

      // write defaults for keys not yet present in the file
      for (Map.Entry entry : (Set<Map.Entry>) this.texts.entrySet()) {
         // Only absent keys are set, so texts a user has edited survive every load.
         if (this.config.getString(entry.getKey().toString()) == null) {
            this.config.set(entry.getKey().toString(), entry.getValue());
         }
      }

      // The file holds every key before loadValues reads them back.
      this.save();
      this.loadValues(this.texts);
   }

   /**
    * Relies on load having filled the key set. Keys missing from the re-read file are not restored
    * here; they keep the text last read.
    */
   public final void reload() {
      this.config = YamlConfiguration.loadConfiguration(this.signsFile);
      this.loadValues(this.texts);
   }

   /**
    * Putting new values for existing keys is not a structural change, so writing while iterating
    * is allowed. A key missing from the file keeps its text.
    */
   private void loadValues(Map map) {
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         if (this.config.getString(entry.getKey().toString()) != null && !this.config.getString(entry.getKey().toString()).equals(entry.getValue().toString())) {
            map.put(entry.getKey().toString(), this.config.getString(entry.getKey().toString()));
         }
      }
   }

   /**
    * Each & becomes §, e.g. "&c#%place%" gives "§c#%place%"; placeholders are left for the caller
    * to fill. A key not in the map returns a red not-found line instead of null.
    */
   public final String getText(String key) {
      return this.texts.get(key) != null ? ((String)this.texts.get(key)).replace("&", "§") : "§cThis string was not found!";
   }

   private void createFileIfMissing() {
      if (!this.signsFile.exists()) {
         try {
            this.signsFile.createNewFile();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   private void setDefaults() {
      this.texts.clear();
      this.texts.put("topplayers.unloaded.line1", "&aPlace");
      this.texts.put("topplayers.unloaded.line2", "&aName");
      this.texts.put("topplayers.unloaded.line3", "&aKills");
      this.texts.put("topplayers.loaded.line1", "&c#%place%");
      this.texts.put("topplayers.loaded.line2", "&a%target%");
      this.texts.put("topplayers.loaded.line3", "&c%kills% &eKills");

      for (Map.Entry entry : (Set<Map.Entry>) this.texts.entrySet()) {
         if (this.config.getString(entry.getKey().toString()) == null) {
            this.config.set(entry.getKey().toString(), entry.getValue());
         }
      }

      this.save();
   }

   private void saveMissing(Map map) {
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         if (this.config.getString(entry.getKey().toString()) == null) {
            this.config.set(entry.getKey().toString(), entry.getValue());
         }
      }

      try {
         this.config.save(this.signsFile);
      } catch (Exception e) {
      }

   }

   /**
    * Write errors are printed, not thrown, so load still goes on to read values even when the file
    * could not be written.
    */
   private void save() {
      try {
         this.config.save(this.signsFile);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
