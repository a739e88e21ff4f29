/*
 * A ProtocolLib listener that edits outgoing entity-metadata packets, replacing float watchable
 * values with a configured number for living entities other than the viewer. It does nothing when
 * the metadata config has no permission or is disabled.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class HealthWatcher extends PacketAdapter
{
  private MetadataListener owner;
  private static final String HEALTH_KEY = "".intern();
  
  HealthWatcher(MetadataListener listener, Plugin plugin, PacketType[] types)
  {
    super(plugin, types);
  }
  
  public final void onPacketSending(PacketEvent event)
  {
    boolean checkFlag = Check.flag;
    boolean settingsFlag = CheckType.flag;
    // With settingsFlag false, a missing permission in the metadata config turns the listener off.
    if ((!settingsFlag) && (CheckType.metadataConfig.permission == null)) {
      return;
    }
    if (!CheckType.metadataConfig.isEnabled()) {
      return;
    }
    Player viewer = event.getPlayer();
    Entity target = viewer;
    if (!settingsFlag)
    {
      if (viewer == null) {
        return;
      }
      
      // The packet is deep-cloned before it is edited, so the change reaches only this viewer's
      // copy and not a packet object shared with other receivers.
      event.setPacket(event.getPacket().deepClone());
      // The target is the entity that the packet's first entity field names, resolved in the
      // viewer's world.
      target = event.getPacket().getEntityModifier(viewer.getWorld()).read(0);
      if (!(target instanceof LivingEntity)) {
        return;
      }
    }
    LivingEntity living = (LivingEntity)target;
    double health = ((Damageable)living).getHealth();
    for (WrappedWatchableObject watchable : event.getPacket().getWatchableCollectionModifier().read(0))
    {
      // Gives 1 for health above 1, 0 at exactly 1 and -1 below; only entities at 1 or more health
      // have values replaced.
      int comparison = health > 1.0D ? 1 : health == 1.0D ? 0 : -1;
      if (!checkFlag)
      {
        if (comparison >= 0)
        {
          // float metadata of other living entities gets the configured value
          if (settingsFlag)
          {
            if (living.isDead()) {
              watchable.setValue((float)PluginHolder.getConfig().getInt(HEALTH_KEY));
            }
          }
          else if ((target != viewer) && (!living.isDead()) && ((watchable.getValue() instanceof Float))) {
            watchable.setValue((float)PluginHolder.getConfig().getInt(HEALTH_KEY));
          }
        }
        // With settingsFlag false, this resets to 0 so the loop goes on to every watchable; with
        // it true, the loop stops after the first one.
        comparison = settingsFlag ? 1 : 0;
      }
      if (comparison != 0) {
        break;
      }
    }
  }
}
