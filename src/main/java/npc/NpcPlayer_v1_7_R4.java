/*
 * Builds a server-side player entity from an NpcRecord and shows it to a single viewer with raw
 * packets. spawn stores the viewer, the record and the entity, and setLocation, despawn and
 * respawn reuse them, so spawn must store an entity before any of those runs. respawn destroys the
 * entity and calls spawn again with a fresh record. The static Check.flag and CheckType.flag
 * values steer both spawn and respawn.
 */
package npc;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

import java.util.UUID;

import net.minecraft.server.v1_7_R4.EntityPlayer;
import net.minecraft.server.v1_7_R4.Item;
import net.minecraft.server.v1_7_R4.ItemStack;
import net.minecraft.server.v1_7_R4.MinecraftServer;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R4.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R4.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_7_R4.PlayerConnection;
import net.minecraft.server.v1_7_R4.PlayerInteractManager;
import net.minecraft.server.v1_7_R4.WorldServer;
import net.minecraft.util.com.mojang.authlib.GameProfile;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.CraftServer;
import org.bukkit.craftbukkit.v1_7_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class NpcPlayer_v1_7_R4 implements NpcHandle {
   private EntityPlayer npcEntity;
   /**
    * The one viewer whose connection receives every spawn, teleport and destroy packet.
    */
   private org.bukkit.entity.Player player;
   private int entityId;
   private UUID uniqueId;
   private String name;
   private boolean invisible;
   /**
    * The record from the latest spawn; respawn reads its name, location and source player.
    */
   private NpcRecord config;

   @Override
   public final void spawn(org.bukkit.entity.Player viewer, NpcRecord record) {
      boolean checkFlag = Check.flag;
      boolean settingsFlag = CheckType.flag;
      this.player = viewer;
      this.config = record;
      // The stored name comes from the source player, while the profile below uses record.name, so
      // getName and the shown name can differ.
      this.name = record.player.getName();
      this.invisible = record.invisible;
      this.uniqueId = record.player.getUniqueId();
      MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
      // The entity always lives in the server's first loaded world, whatever world record.location
      // names; only its coordinates and angles are copied.
      WorldServer world = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
      GameProfile profile = new GameProfile(this.uniqueId, record.name);
      EntityPlayer npc = new EntityPlayer(server, world, profile, new PlayerInteractManager(world));
      npc.setLocation(record.location.getX(), record.location.getY(), record.location.getZ(), record.location.getYaw(), record.location.getPitch());
      npc.setInvisible(record.invisible);
      npc.setHealth((float)((Damageable)record.player).getHealth());
      // With Check.flag set, the fields above are recorded but no entity is stored and no packet
      // is sent.
      if(!checkFlag) {
         EntityPlayer target = npc;
         // 0: copy the held item, 1: store the entity, 2: send the spawn packet to the viewer
         int step;
         // With CheckType.flag clear, a visible NPC runs steps 0, 1, 2 and an invisible one runs
         // 1, 2, so an invisible NPC carries no held item.
         if(!settingsFlag) {
            if(!target.isInvisible()) {
               target = npc;
               step = 0;
            } else {
               step = 1;
            }
         } else {
            step = 2;
         }

         while(true) {
            switch(step) {
            case 0:
               // Only the item type id is copied, not the source stack's amount or other data.
               target.inventory.items[0] = new ItemStack(Item.getById(record.player.getItemInHand().getTypeId()));
               step = 1;
               continue;
            case 1:
               this.npcEntity = npc;
               this.invisible = record.invisible;
               this.entityId = npc.getId();
               break;
            default:
               target.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
               if(!checkFlag) {
                  return;
               }
               break;
            }

            // Once the entity is stored, the packet must go through the viewer's connection, so
            // the target switches here.
            target = ((CraftPlayer)viewer).getHandle();
            if(!settingsFlag) {
               step = 2;
               continue;
            }

            step = 0;
         }
      }
   }

   @Override
   public final void respawn(boolean invisible, org.bukkit.entity.Player source) {
      boolean checkFlag = Check.flag;
      boolean settingsFlag = CheckType.flag;
      if(!checkFlag) {
         // Returns without any packet when CheckType.flag is clear and visibility already matches;
         // for example respawn(false, null) on a visible NPC does nothing.
         if(!settingsFlag && this.invisible == invisible) {
            return;
         }

         // The old entity disappears from the viewer's client before a new one with a new id is
         // spawned.
         this.despawn();
      }

      NpcRecord record;
      // A null source keeps the previous source player, so health and held item are taken from it
      // again.
      if(source != null) {
         record = new NpcRecord(source, this.config.name, this.config.location, invisible);
      } else {
         record = new NpcRecord(this.config.player, this.config.name, this.config.location, invisible);
      }

      // spawn replaces config with this record, so later respawns start from it.
      this.spawn(this.player, record);
   }

   @Override
   public final void setLocation(Location location) {
      // The server-side entity moves first so the teleport packet built from it carries the new
      // position; only the stored viewer sees the move.
      this.npcEntity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
      PacketPlayOutEntityTeleport teleport = new PacketPlayOutEntityTeleport(this.npcEntity);
      PlayerConnection connection = ((CraftPlayer)this.player).getHandle().playerConnection;
      connection.sendPacket(teleport);
   }

   @Override
   public final void despawn() {
      // Only the viewer's client drops the entity; the fields stay set, so getEntityId still
      // returns the old id.
      PacketPlayOutEntityDestroy destroy = new PacketPlayOutEntityDestroy(new int[]{this.npcEntity.getId()});
      PlayerConnection connection = ((CraftPlayer)this.player).getHandle().playerConnection;
      connection.sendPacket(destroy);
   }

   @Override
   public final org.bukkit.entity.Player getPlayer() {
      return this.player;
   }

   @Override
   public final boolean isInvisible() {
      return this.invisible;
   }

   @Override
   public final int getEntityId() {
      return this.entityId;
   }

   @Override
   public final UUID getUniqueId() {
      return this.uniqueId;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   // Not provided by this implementation.
   @Override
   public final void showTo(Player player, EntityState state) {
      throw new AbstractMethodError();
   }

   // Not provided by this implementation.
   @Override
   public final void setInvisible(boolean invisible) {
      throw new AbstractMethodError();
   }

   // Not provided by this implementation.
   @Override
   public final int handlePacket(PacketContainer packet) {
      throw new AbstractMethodError();
   }

   // Not provided by this implementation.
   @Override
   public final boolean isVisibleTo(Player player) {
      throw new AbstractMethodError();
   }

   // Not provided by this implementation.
   @Override
   public final boolean handleEvent(PacketEvent event) {
      throw new AbstractMethodError();
   }
}
