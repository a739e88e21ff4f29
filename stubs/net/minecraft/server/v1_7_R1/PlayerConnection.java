// Stand-in for the 1.7 (v1_7_R1) server's PlayerConnection: a player's connection; each packet sent is recorded on the stand-in player.
package net.minecraft.server.v1_7_R1;

import net.minecraft.server.standin.NmsConnection;

import org.bukkit.craftbukkit.StandInPlayer;

public class PlayerConnection extends NmsConnection {

    public PlayerConnection(StandInPlayer player) {
        super(player);
    }

    public void sendPacket(Packet packet) {
        deliver(packet);
    }
}
