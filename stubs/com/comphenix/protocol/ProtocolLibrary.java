// Stand-in for ProtocolLib's ProtocolLibrary (com.comphenix.protocol): holds the one packet manager.
package com.comphenix.protocol;

public final class ProtocolLibrary {
    private static volatile ProtocolManager manager = new ProtocolManager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return manager;
    }

    /** Host entry point: drops every listener by starting a new, empty manager (a new server starts). */
    public static void reset() {
        manager = new ProtocolManager();
    }
}
