package npc;

import org.bukkit.Bukkit;

/** Gives the sign and sneak handle for the running server version. */
final class PacketHandleFactory {
    /**
     * Chosen once, when the factory is built, from the version read at that moment.
     */
    NpcHandle handle = create(version());

    /** The running version, e.g. "v1_9_R2": the last part of the server class's package. */
    static String version() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // With no dot in the name, lastIndexOf gives -1 and the whole name is returned.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static NpcHandle create(String version) {
        if (version.equals("v1_8_R3")) return new SneakActionFilter();
        if (version.equals("v1_9_R2")) return new SignEditHandler();
        if (version.equals("v1_10_R1")) return new SignEditListener();
        if (version.equals("v1_11_R1")) return new SignPacketHandler();
        // Any other version gets a NullPacketHandler, so this never returns null.
        return new NullPacketHandler();
    }
}
