// Stand-in for the GameProfile that 1.7 servers ship relocated (net.minecraft.util.com.mojang.authlib): a player's id and name.
package net.minecraft.util.com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "GameProfile " + name + " (" + id + ")";
    }
}
