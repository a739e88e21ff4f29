package npc;

import org.bukkit.Material;

public final class MaterialParity 
{
	/**
	 * When CheckType is enabled, this tests the low bit of the id: 445 gives true and 444 gives
	 * false. Otherwise only the listed ids return true.
	 */
	public static boolean isOddMaterialId(Material mat) {
    boolean parityOnly = CheckType.enabled;
    boolean checkFlag = Check.enabled;
    int id = mat.getId();
    // never returns while this flag is set
    while (checkFlag) {
    }
    if (parityOnly) {
      return (id & 0x1) != 0;
    }
    switch (id) {
    case 333:
    case 444:
    case 445:
    case 446:
    case 447:
    case 448:
      return true;
    default:
      return false;
    }
  }
}
