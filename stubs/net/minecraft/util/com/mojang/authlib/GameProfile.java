// Stand-in for the GameProfile that 1.7 servers ship relocated (net.minecraft.util.com.mojang.authlib): a player's id and name.
package net.minecraft.util.com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final String name;

    /**
     * The id is dropped here; authlib keeps it and throws when the id is null and the name blank.
     */
    public GameProfile(UUID id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
