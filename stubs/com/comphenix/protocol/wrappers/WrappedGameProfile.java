// Stand-in for ProtocolLib's WrappedGameProfile (com.comphenix.protocol.wrappers): the profile a login START packet carries.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {
    private final UUID uuid;
    private final String name;

    public WrappedGameProfile(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    @Override
    public String toString() {
        return name + " (" + uuid + ")";
    }
}
