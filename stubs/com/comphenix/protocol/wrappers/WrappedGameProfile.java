// Stand-in for ProtocolLib's WrappedGameProfile (com.comphenix.protocol.wrappers): the profile a login START packet carries.
package com.comphenix.protocol.wrappers;

public class WrappedGameProfile {
    private final String name;

    public WrappedGameProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
