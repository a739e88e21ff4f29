package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Counts client packets per player registered in the manager's counters map.
 */
final class PacketReceiveListener extends PacketAdapter {
   private CounterRegistry manager;

   PacketReceiveListener(CounterRegistry manager, Plugin plugin, PacketType[] packets) {
      super(plugin, packets);
      this.manager = manager;
   }

   public final void onPacketReceiving(PacketEvent event) {
      boolean settingsFlag = CheckType.flag;
      boolean debugFlag = DebugFlags.enabled;
      // Nothing is counted while the swing check is off or the player has its permission.
      if (!CheckType.swingCheck.isEnabled()) {
         return;
      }

      Player player = event.getPlayer();
      if (player.hasPermission(CheckType.swingCheck.permission)) {
         return;
      }

      boolean contains = this.manager.counters.containsKey(player);
      // When CheckType.flag is true, arm animations are not split out and land in count like other
      // packets.
      if (!settingsFlag) {
         // Arm animation packets are counted separately from all other packets
         if (contains && event.getPacketType() == PacketType.Play.Client.ARM_ANIMATION) {
            // Arm animations raise swings and never count.
            ++this.manager.counters.get(player).swings;
            return;
         }

         if (debugFlag) {
            ++this.manager.counters.get(player).swings;
            return;
         }

         contains = this.manager.counters.containsKey(player);
      }

      // Players absent from counters are ignored.
      if (!contains) {
         return;
      }

      ++this.manager.counters.get(player).count;
   }
}
