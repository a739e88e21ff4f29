// Stand-in for the 1.8 (v1_8_R2) server's PlayerInteractManager: a player's game mode and block breaking; the plug-in's fake does not play, so nothing is kept.
package net.minecraft.server.v1_8_R2;

public class PlayerInteractManager {

    public PlayerInteractManager(WorldServer world) {
    }
}
