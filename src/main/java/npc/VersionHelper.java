/*
 * Holds counters and lists for a plugin and reads the server implementation version from the
 * running server class's package.
 */
package npc;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class VersionHelper {
   public int count;
   public int swings;
   public ArrayList items;
   public ArrayList extras;
   public ArrayList listeners;
   private Plugin plugin;
   // Fallback returned when the version cannot be read from the server package
   private static final String fallbackVersion;

   /**
    * Reached only through the (Plugin, byte) constructor; the public one leaves the lists null.
    */
   private VersionHelper(Plugin plugin) {
      this.count = 0;
      this.swings = 0;
      this.items = new ArrayList();
      this.extras = new ArrayList();
      this.listeners = new ArrayList();
   }

   public VersionHelper() {
   }

   public static String getServerVersion() {
      try {
         // Takes index 3 after splitting the package name; any exception, such as too few
         // elements, is printed and the fallback returned.
         return Bukkit.getServer().getClass().getPackage().getName().replace("", "").split("")[3];
      } catch (Exception e) {
         e.printStackTrace();
         return fallbackVersion;
      }
   }

   static {
       fallbackVersion = "".intern();
   }

   VersionHelper(Plugin plugin, byte marker) {
      this(plugin);
   }
}
