/*
 * Holds a snapshot of a player: location, one material per equipment slot, a scale and flags such
 * as sneaking or sleeping; both constructors leave every field at its default.
 */
package npc;

import org.bukkit.Location;
import org.bukkit.Material;

public class PlayerState {
   private ServerContext context;
   Location location;
   Material headMaterial;
   Material legMaterial;
   Material chestMaterial;
   Material offhandMaterial;
   Material baseMaterial;
   Material bootsMaterial;
   Material neckMaterial;
   Material coreMaterial;
   double scale;
   boolean visible;
   boolean sneaking;
   boolean sprinting;
   boolean glowing;
   boolean sleeping;

   PlayerState(ServerContext context) {}

   public PlayerState() {}
}
