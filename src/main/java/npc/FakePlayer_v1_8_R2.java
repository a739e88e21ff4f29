/*
 * Builds a server-side EntityPlayer from an NpcRecord and shows it to one viewer only, by sending
 * packets over that viewer's connection without adding the entity to any world. spawn stores the
 * viewer, the record and, when both flags are false, the fake entity. respawn, setLocation and
 * despawn all reuse those stored fields, so a spawn with both flags false must come first. respawn
 * builds a new record carrying the requested invisibility and goes through despawn and then spawn.
 */
package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.Item;
import net.minecraft.server.v1_8_R2.ItemStack;
import net.minecraft.server.v1_8_R2.MinecraftServer;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R2.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_8_R2.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_8_R2.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_8_R2.PlayerInteractManager;
import net.minecraft.server.v1_8_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R2.CraftServer;
import org.bukkit.craftbukkit.v1_8_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;

public final class FakePlayer_v1_8_R2
  implements NpcHandle
{
  private UUID uniqueId;
  private String name;
  private int entityId;
  private boolean invisible;
  private Player player;
  private EntityPlayer entity;
  /**
   * Record from the last spawn; respawn copies its name and location into each rebuilt record.
   */
  private NpcRecord settings;
  
  @Override
  public final void spawn(Player viewer, NpcRecord record)
  {
    this.settings = record;
    this.player = viewer;
    // The name returned by getName is the mirrored player's name, while the fake's profile below
    // is given record.name.
    this.name = record.player.getName();
    this.invisible = record.invisible;
    boolean checkFlag = Check.flag;
    boolean settingsFlag = CheckType.flag;
    this.uniqueId = record.player.getUniqueId();
    
    MinecraftServer server = ((CraftServer)Bukkit.getServer()).getServer();
    // The fake is always created in the first loaded world, whatever world record.location names.
    WorldServer world = ((CraftWorld)Bukkit.getServer().getWorlds().get(0)).getHandle();
    // The profile takes the mirrored player's UUID with the record's display name.
    EntityPlayer fake = new EntityPlayer(server, world, new GameProfile(this.uniqueId, record.name), new PlayerInteractManager(world));
    fake.setLocation(record.location.getX(), record.location.getY(), record.location.getZ(), record.location.getYaw(), record.location.getPitch());
    fake.setInvisible(record.invisible);
    // Copies the mirrored player's current health onto the fake.
    fake.setHealth((float)((Damageable)record.player).getHealth());
    if (!checkFlag)
    {
      EntityPlayer receiver = fake;
      if (!settingsFlag)
      {
        if (!fake.isInvisible()) {
          // A visible fake holds, in inventory slot 0, an item of the same type id as the mirrored
          // player's held item; an invisible fake holds nothing.
          fake.inventory.items[0] = new ItemStack(Item.getById(record.player.getItemInHand().getTypeId()));
        }
        this.entity = fake;
        this.invisible = record.invisible;
        this.entityId = fake.getId();
        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[] { fake }));
        // Moves the spawn packet to the viewer's connection; with settingsFlag set, it goes
        // through the fake entity's own connection field instead.
        receiver = ((CraftPlayer)this.player).getHandle();
      }
      receiver.playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(fake));
    }
  }
  
  @Override
  public final void respawn(boolean invisible, Player source)
  {
    boolean checkFlag = Check.flag;
    boolean settingsFlag = CheckType.flag;
    if (!checkFlag)
    {
      // With both flags false and the invisibility unchanged, nothing is resent.
      if ((!settingsFlag) && (this.invisible == invisible)) {
        return;
      }
      despawn();
    }
    NpcRecord record;
    // A non-null source replaces the mirrored player, for example to copy another player's health
    // and held item; the name and location always come from the stored settings.
    if (source != null) {
      record = new NpcRecord(source, this.settings.name, this.settings.location, invisible);
    } else {
      record = new NpcRecord(this.settings.player, this.settings.name, this.settings.location, invisible);
    }
    // Respawns for the same stored viewer.
    spawn(this.player, record);
  }
  
  @Override
  public final void setLocation(Location location)
  {
    // The server-side position is set first because the teleport packet takes its coordinates from
    // the entity.
    this.entity.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityTeleport(this.entity));
  }
  
  /**
   * Only the viewer is told to remove the entity; the stored fields stay, so respawn and
   * setLocation can still use them.
   */
  @Override
  public final void despawn()
  {
    ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(new int[] { this.entity.getId() }));
  }
  
  @Override
  public final Player getPlayer()
  {
    return this.player;
  }
  
  @Override
  public final boolean isInvisible()
  {
    return this.invisible;
  }
  
  @Override
  public final int getEntityId()
  {
    return this.entityId;
  }
  
  @Override
  public final UUID getUniqueId()
  {
    return this.uniqueId;
  }
  
  @Override
  public final String getName()
  {
    return this.name;
  }
}
