// Stand-in for the 1.7 (v1_7_R3) server's PlayerInteractManager: a player's game mode and block breaking; the plug-in's fake does not play, so nothing is kept.
package net.minecraft.server.v1_7_R3;

public class PlayerInteractManager {

    public PlayerInteractManager(WorldServer world) {
    }
}
