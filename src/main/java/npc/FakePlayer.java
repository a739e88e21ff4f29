/*
 * Builds a server-side player entity from an NpcRecord and shows it to one viewer only, by sending
 * that viewer's connection an add-player info packet and then a named-entity spawn packet. spawn
 * stores the record, viewer and entity, and respawn, setLocation and despawn all reuse them, so
 * spawn must run first. respawn rebuilds the record with the new invisibility and spawns again.
 * setLocation moves the entity and sends a teleport packet. despawn sends a destroy packet, and
 * the getters return values cached at the last spawn.
 */
package npc;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.MinecraftServer;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_12_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_12_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_12_R1.PlayerInteractManager;
import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class FakePlayer implements NpcHandle {
    private EntityPlayer npc;
    private Player player;
    private boolean isInvisible;
    private String name;
    private int entityId;
    private UUID uuid;
    private NpcRecord record;

    @Override
    public void spawn(Player player, NpcRecord record) {
        this.record = record;
        this.player = player;
        // The cached name comes from the record's player, while the game profile below uses
        // record.name, so getName can differ from the name the viewer sees.
        name = record.player.getName();
        isInvisible = record.invisible;
        uuid = record.player.getUniqueId();
        MinecraftServer server = ((CraftServer) Bukkit.getServer()).getServer();
        // The entity is always created in the server's first loaded world, whatever world
        // record.location names.
        WorldServer worldServer = ((CraftWorld) Bukkit.getServer().getWorlds().get(0)).getHandle();
        EntityPlayer npc = new EntityPlayer(server, worldServer, new GameProfile(uuid, record.name), new PlayerInteractManager(worldServer));
        npc.setLocation(record.location.getX(), record.location.getY(), record.location.getZ(), record.location.getYaw(), record.location.getPitch());
        npc.setInvisible(record.invisible);
        this.npc = npc;
        isInvisible = record.invisible;
        entityId = npc.getId();
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, new EntityPlayer[]{npc}));
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutNamedEntitySpawn(npc));
    }

    @Override
    public void respawn(boolean isInvisible, Player source) {
        boolean debug = DebugFlags.enabled;
        boolean settingsEnabled = CheckType.enabled;
        if (!debug) {
            // Nothing is resent when CheckType.enabled is off and the invisibility state has not
            // changed.
            if (!settingsEnabled && this.isInvisible == isInvisible) {
                return;
            }
            // With DebugFlags.enabled set, the old entity is not destroyed before the new one is
            // spawned.
            despawn();
        }
        // A non-null source replaces the record's player, and so the UUID and cached name, while
        // the display name and location are kept.
        if (source != null) {
            spawn(this.player, new NpcRecord(source, this.record.name, this.record.location, isInvisible));
        } else {
            spawn(this.player, new NpcRecord(this.record.player, this.record.name, this.record.location, isInvisible));
        }
    }

    @Override
    public void setLocation(Location location) {
        // The server-side position is updated first because the teleport packet reads its
        // coordinates from the entity.
        npc.setLocation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        PacketPlayOutEntityTeleport packet = new PacketPlayOutEntityTeleport(npc);
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public void despawn() {
        // The entity object is kept after this, so respawn can still build from the stored record.
        npc.setHealth(0.0f);
        npc.setPosition(0.0, 0.0, 0.0);
        PacketPlayOutEntityDestroy packet = new PacketPlayOutEntityDestroy(npc.getId());
        ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isInvisible() {
        return isInvisible;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }
}
