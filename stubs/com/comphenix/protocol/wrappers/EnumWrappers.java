// Stand-in for ProtocolLib's EnumWrappers (com.comphenix.protocol.wrappers): the enums carried by client packets.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {
    private EnumWrappers() {
    }

    /** What a USE_ENTITY packet does to its target. */
    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }

    /** What a CLIENT_COMMAND packet asks for. */
    public enum ClientCommand {
        PERFORM_RESPAWN, REQUEST_STATS, OPEN_INVENTORY_ACHIEVEMENT
    }

    /** What an ENTITY_ACTION packet says the player did. */
    public enum PlayerAction {
        START_SNEAKING, STOP_SNEAKING, STOP_SLEEPING, START_SPRINTING, STOP_SPRINTING
    }
}
