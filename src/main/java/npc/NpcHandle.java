package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface NpcHandle {
   void showTo(Player player, EntityState state);

   void setInvisible(boolean invisible);

   void setLocation(Location location);

   void despawn();

   Player getPlayer();

   boolean isInvisible();

   int getEntityId();

   void spawn(Player viewer, PlayerRecord2 record);

   void respawn(boolean invisible, Player source);

   UUID getUniqueId();

   String getName();

   int handlePacket(PacketContainer packet);

   boolean isVisibleTo(Player player);

   boolean handleEvent(PacketEvent event);
}
