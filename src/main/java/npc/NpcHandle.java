/*
 * Declares the operations a version-specific fake player entity offers: spawning it for one
 * viewer, moving, hiding, respawning and despawning it, and answering identity and packet queries.
 * Every method is a default that throws AbstractMethodError, so an implementation overrides only
 * what it supports and a call to any other fails at run time.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The type alone does not show which methods are supported, since a method left unoverridden
 * throws on every call.
 */
public interface NpcHandle {
   default void showTo(Player player, EntityState state) { throw new AbstractMethodError(); }

   default void setInvisible(boolean invisible) { throw new AbstractMethodError(); }

   default void setLocation(Location location) { throw new AbstractMethodError(); }

   default void despawn() { throw new AbstractMethodError(); }

   default Player getPlayer() { throw new AbstractMethodError(); }

   default boolean isInvisible() { throw new AbstractMethodError(); }

   default int getEntityId() { throw new AbstractMethodError(); }

   default void spawn(Player viewer, NpcRecord record) { throw new AbstractMethodError(); }

   default void respawn(boolean invisible, Player source) { throw new AbstractMethodError(); }

   default UUID getUniqueId() { throw new AbstractMethodError(); }

   default String getName() { throw new AbstractMethodError(); }

   default int handlePacket(PacketContainer packet) { throw new AbstractMethodError(); }

   default boolean isVisibleTo(Player player) { throw new AbstractMethodError(); }

   default boolean handleEvent(PacketEvent event) { throw new AbstractMethodError(); }
}
