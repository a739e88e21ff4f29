// Stand-in for the 1.8 (v1_8_R2) server's EntityPlayer: a connected player's handle, or a detached fake player the plug-in builds.
package net.minecraft.server.v1_8_R2;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.standin.NmsEntity;
import net.minecraft.server.standin.NmsItemStack;

import org.bukkit.craftbukkit.StandInPlayer;

/**
 * The handle of a connected player (made by CraftPlayer; it mirrors that player and sends through its
 * connection), or a fake the plug-in builds (a fresh entity id, no connection).
 */
public class EntityPlayer extends NmsEntity {
    public PlayerInventory inventory = new PlayerInventory();
    /** Null for a fake: it has no client. */
    public PlayerConnection playerConnection;
    /** The player's ping in milliseconds, as CraftPlayer.getHandle() last saw it. */
    public int ping;

    /** A fake player: a fresh entity id, the profile's name, no connection. */
    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) {
        super(world, profile.getName());
    }

    /** The handle of a connected player (made by its CraftPlayer). */
    public EntityPlayer(StandInPlayer player) {
        super(player);
        playerConnection = new PlayerConnection(player);
    }

    /**
     * Always slot 0; the server uses the selected hotbar slot.
     */
    @Override
    public NmsItemStack getHeldItem() {
        return inventory.items[0];
    }
}
