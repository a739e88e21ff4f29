// Stand-in for the 1.12 (v1_12_R1) server's PacketPlayOutPlayerInfo: changes a client's player list (the tab list).
package net.minecraft.server.v1_12_R1;

import net.minecraft.server.standin.NmsPacket;

public class PacketPlayOutPlayerInfo extends NmsPacket.PlayerInfo implements Packet {

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        super(action.name(), players);
    }

    /** What changes in the list. */
    public enum EnumPlayerInfoAction {
        /**
         * Only ADD_PLAYER here; the server's enum has more actions.
         */
        ADD_PLAYER
    }
}
