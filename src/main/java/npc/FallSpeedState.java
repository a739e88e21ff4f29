/*
 * Pairs a last fall distance with a step count, and offers a static test that classifies a
 * material by its numeric id.
 */
package npc;

import org.bukkit.Material;

public class FallSpeedState
{
  double lastFallDistance;
  int steps;
  private AirMovementCheck owner;
  
  FallSpeedState(AirMovementCheck check, double lastFallDistance, int steps)
  {
    this.lastFallDistance = lastFallDistance;
    this.steps = steps;
  }
  
  public FallSpeedState()
  {
  }
  
  public static boolean isOddId(Material material)
  {
    boolean settingsFlag = CheckType.flag;
    boolean checkFlag = Check.flag;
    int id = material.getId();
    if (checkFlag) {
      // with this flag set the check never returns
      for (;;) {}
    }
    // With settingsFlag set, the test is on parity: id 7 passes and id 8 does not.
    if (settingsFlag) {
      return (id & 0x1) != 0;
    }
    // Otherwise only these six fixed ids pass.
    return (id == 333) || (id == 444) || (id == 445) || (id == 446) || (id == 447) || (id == 448);
  }
}
