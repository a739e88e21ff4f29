// Stand-in for ProtocolLib's PacketType (com.comphenix.protocol): one constant per packet kind the plug-in listens to.
package com.comphenix.protocol;

public final class PacketType {
    private final String name;
    private final boolean client;   // true: sent by the client (received by the server)

    private PacketType(String name, boolean client) {
        this.name = name;
        this.client = client;
    }

    public String name() {
        return name;
    }

    boolean isClient() {
        return client;
    }

    @Override
    public String toString() {
        return name;
    }

    /** The packet type with this name (e.g. "USE_ENTITY", "START"), or null if there is none. */
    public static PacketType fromName(String name) {
        for (PacketType type : all()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * This stub has only these fourteen packet types, so fromName gives null for any other name,
     * whereas ProtocolLib defines many more.
     */
    private static PacketType[] all() {
        return new PacketType[] {
            Play.Client.USE_ENTITY, Play.Client.UPDATE_SIGN, Play.Client.CLIENT_COMMAND, Play.Client.CLOSE_WINDOW,
            Play.Client.ARM_ANIMATION, Play.Client.ENTITY_ACTION, Play.Client.KEEP_ALIVE, Play.Client.CUSTOM_PAYLOAD,
            Play.Client.FLYING, Play.Client.POSITION, Play.Client.POSITION_LOOK, Play.Client.TAB_COMPLETE,
            Play.Server.ENTITY_METADATA, Login.Client.START };
    }

    public static final class Play {
        public static final class Client {
            public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY", true);
            public static final PacketType UPDATE_SIGN = new PacketType("UPDATE_SIGN", true);
            public static final PacketType CLIENT_COMMAND = new PacketType("CLIENT_COMMAND", true);
            public static final PacketType CLOSE_WINDOW = new PacketType("CLOSE_WINDOW", true);
            public static final PacketType ARM_ANIMATION = new PacketType("ARM_ANIMATION", true);
            public static final PacketType ENTITY_ACTION = new PacketType("ENTITY_ACTION", true);
            public static final PacketType KEEP_ALIVE = new PacketType("KEEP_ALIVE", true);
            public static final PacketType CUSTOM_PAYLOAD = new PacketType("CUSTOM_PAYLOAD", true);
            public static final PacketType FLYING = new PacketType("FLYING", true);
            public static final PacketType POSITION = new PacketType("POSITION", true);
            public static final PacketType POSITION_LOOK = new PacketType("POSITION_LOOK", true);
            public static final PacketType TAB_COMPLETE = new PacketType("TAB_COMPLETE", true);
        }

        public static final class Server {
            public static final PacketType ENTITY_METADATA = new PacketType("ENTITY_METADATA", false);
        }
    }

    public static final class Login {
        public static final class Client {
            public static final PacketType START = new PacketType("START", true);
        }
    }
}
