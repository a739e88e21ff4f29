/*
 * Shows a fake living entity to a single viewer by sending spawn, teleport and destroy packets
 * over that viewer's connection, with no server-side entity behind them. showTo must run first: it
 * records the viewer, the EntityState and the invisible flag, and every other method reads those
 * fields. Positions go out as floor(coordinate × 32) and angles as a byte of yaw or pitch × 256 /
 * 360. A change of visibility is made by destroying the entity and sending a fresh spawn packet
 * with the same id, type and location.
 */
package npc;

import net.minecraft.server.v1_7_R1.DataWatcher;
import net.minecraft.server.v1_7_R1.MathHelper;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_7_R1.PacketPlayOutEntityTeleport;
import net.minecraft.server.v1_7_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class NpcPacketSpawner
implements NpcHandle {
    /**
     * Last state sent to the viewer; setLocation replaces it, so a later re-spawn uses the newest
     * position.
     */
    private EntityState info;
    /**
     * Set only by showTo, so setInvisible can compare against the visibility actually sent and
     * skip a re-spawn that changes nothing.
     */
    private boolean invisible;
    /**
     * The viewer from the latest showTo; every packet this class builds goes to its connection.
     */
    private Player player;

    @Override
    public final void showTo(Player player, EntityState entityState) {
        this.player = player;
        boolean checkFlag = Check.controlFlag;
        this.info = entityState;
        this.invisible = entityState.invisible;
        PacketPlayOutSpawnEntityLiving packetPlayOutSpawnEntityLiving = new PacketPlayOutSpawnEntityLiving();
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "a", entityState.entityId);
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "b", (byte)entityState.type);
        // Fixed-point position: x = 10.5 gives floor(336.0) = 336, and x = -0.1 gives floor(-3.2)
        // = -4.
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "c", MathHelper.floor(entityState.location.getX() * 32.0));
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "d", MathHelper.floor(entityState.location.getY() * 32.0));
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "e", MathHelper.floor(entityState.location.getZ() * 32.0));
        boolean settingsFlag = CheckType.controlFlag;
        // Angles become a byte where 256 is a full turn: yaw 90 gives 64, and yaw 270 gives 192,
        // which the byte cast stores as -64.
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "i", (byte)((int)(entityState.location.getYaw() * 256.0f / 360.0f)));
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "j", (byte)((int)(entityState.location.getPitch() * 256.0f / 360.0f)));
        // Field k is the head rotation, filled from yaw.
        PlayerData.setField(packetPlayOutSpawnEntityLiving, "k", (byte)((int)(entityState.location.getYaw() * 256.0f / 360.0f)));
        // Metadata for the spawn packet; with both control flags clear, the loop below gives it
        // exactly one entry chosen by the invisible flag.
        DataWatcher dataWatcher = new DataWatcher(null);
        boolean flagState = settingsFlag;
        // With Check.controlFlag and CheckType.controlFlag both false, step starts at 0 and
        // flagState holds entityState.invisible.
        int step;
        if (!checkFlag) {
            if (!flagState) {
                flagState = entityState.invisible;
                step = 0;
            } else {
                step = 1;
            }
        } else {
            step = 2;
        }
        // Invisible trace with flags clear: case 0 leaves the useFlagByte block, index 0 gets byte
        // 32, step becomes 1, case 1 resets flagState to false and step to 2, and the default case
        // attaches the watcher and sends. Visible trace: case 0 only breaks the switch, so index 6
        // gets float 1.0 and the packet is sent straight away.
        while (true) {
            int index;
            setIndex: {
                useFlagByte: {
                    switch (step) {
                        case 0:
                            if (flagState) {
                                break useFlagByte;
                            }
                            break;
                        case 1:
                            flagState = settingsFlag;
                            step = checkFlag ? 0 : 2;
                            continue;
                        default:
                            if (flagState) {
                                break;
                            }
                            PlayerData.setField(packetPlayOutSpawnEntityLiving, "l", dataWatcher);
                            ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packetPlayOutSpawnEntityLiving);
                            return;
                    }
                    if (!checkFlag) {
                        index = 6;
                        if (settingsFlag) {
                            break setIndex;
                        }
                        // Visible entities carry only this float entry, and sending here ends the
                        // method without going round the loop again.
                        dataWatcher.a(index, Float.valueOf(1.0f));
                        PlayerData.setField(packetPlayOutSpawnEntityLiving, "l", dataWatcher);
                        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(packetPlayOutSpawnEntityLiving);
                        return;
                    }
                }
                index = 0;
            }
            // Reached for invisible entities; after passing index 0 and byte 32 to the watcher,
            // the loop runs once more to reach the send in the default case.
            dataWatcher.a(index, Byte.valueOf((byte)32));
            step = 1;
        }
    }

    @Override
    public final void setInvisible(boolean invisible) {
        // Only a real change re-spawns; the entity keeps its id, type and location, and showTo
        // stores the new flag in invisible.
        if (this.invisible != invisible) {
            this.despawn();
            EntityState entityState = new EntityState(this.info.entityId, this.info.type, this.info.location, invisible);
            this.showTo(this.player, entityState);
        }
    }

    @Override
    public final void setLocation(Location location) {
        // The invisible flag is carried over from info, so a later setInvisible re-spawn appears
        // at this new location.
        this.info = new EntityState(this.info.entityId, this.info.type, location, this.info.invisible);
        PacketPlayOutEntityTeleport packetPlayOutEntityTeleport = new PacketPlayOutEntityTeleport();
        PlayerData.setField(packetPlayOutEntityTeleport, "a", this.info.entityId);
        PlayerData.setField(packetPlayOutEntityTeleport, "b", MathHelper.floor(location.getX() * 32.0));
        PlayerData.setField(packetPlayOutEntityTeleport, "c", MathHelper.floor(location.getY() * 32.0));
        PlayerData.setField(packetPlayOutEntityTeleport, "d", MathHelper.floor(location.getZ() * 32.0));
        // Same angle encoding as the spawn packet: pitch -45 gives -32.
        PlayerData.setField(packetPlayOutEntityTeleport, "e", (byte)((int)(location.getYaw() * 256.0f / 360.0f)));
        PlayerData.setField(packetPlayOutEntityTeleport, "f", (byte)((int)(location.getPitch() * 256.0f / 360.0f)));
        PlayerData.setField(packetPlayOutEntityTeleport, "g", true);
        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packetPlayOutEntityTeleport);
    }

    @Override
    public final void despawn() {
        // Only the client's copy is removed; info and player stay, so showTo or setInvisible can
        // show it again under the same id.
        PacketPlayOutEntityDestroy packetPlayOutEntityDestroy = new PacketPlayOutEntityDestroy(new int[]{this.info.entityId});
        ((CraftPlayer)this.player).getHandle().playerConnection.sendPacket(packetPlayOutEntityDestroy);
    }

    @Override
    public final Player getPlayer() {
        return this.player;
    }

    @Override
    public final boolean isInvisible() {
        return this.invisible;
    }

    @Override
    public final int getEntityId() {
        return this.info.entityId;
    }
}
