/*
 * Tracks a Boolean swing flag for each attacking player and judges each player hit against it.
 * register sets the flag to false for every online player and attaches a ProtocolLib listener for
 * client arm-animation packets. getSwingStates gives other classes in the package the same map.
 * onEntityDamage reads or replaces the flag, may raise an Alert through PunishmentHandler, and
 * cancels the hit unless it returns early.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public final class ArmSwingGuard extends Check {
  /**
   * Maps Player to Boolean; when debug and enabled are both off, a true flag is used up and reset
   * to false by the next hit.
   */
  HashMap swingStates = new HashMap();
  /**
   * Alert detail text, built once when the class loads.
   */
  private static final String warning;

  // Decodes the alert detail text with two XOR passes
  static {
    char[] chars = "".toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      // The key is chosen by index mod 7, so the same seven keys repeat along the text.
      switch (index % 7) {
        case 0: key = 114; break;
        case 1: key = 60; break;
        case 2: key = 12; break;
        case 3: key = 124; break;
        case 4: key = 27; break;
        case 5: key = 91; break;
        default: key = 56; break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    char[] decoded = new String(chars).intern().toCharArray();
    for (int index = 0; index < decoded.length; index++) {
      int key;
      switch (index % 7) {
        case 0: key = 64; break;
        case 1: key = 69; break;
        case 2: key = 83; break;
        case 3: key = 127; break;
        case 4: key = 68; break;
        case 5: key = 71; break;
        default: key = 18; break;
      }
      decoded[index] = (char) (decoded[index] ^ key);
    }
    warning = new String(decoded).intern();
  }

  public ArmSwingGuard() {
    super(CheckType.SETTINGS_KEY);
  }

  @Override
  public final void register() {
    for (Player player : Bukkit.getOnlinePlayers()) {
      this.swingStates.put(player, Boolean.valueOf(false));
    }
    try {
      ProtocolLibrary.getProtocolManager().addPacketListener(new ArmSwingListener(this, PluginHolder.getPlugin(), new PacketType[] { PacketType.Play.Client.ARM_ANIMATION }));
    } catch (Exception ex) {
    }
  }

  @Override
  public final void onEntityDamage(EntityDamageByEntityEvent event) {
    boolean enabled = CheckType.enabled;
    boolean debug = Check.debug;
    if (!(event.getDamager() instanceof Player)) {
      return;
    }
    Player damager = (Player)event.getDamager();

    Object previous;
    if ((!debug) && (!enabled) && (this.swingStates.containsKey(damager))) {
      previous = this.swingStates.get(damager);
    } else {
      // First hit of an untracked player only registers the swing state
      previous = this.swingStates.put(damager, Boolean.valueOf(debug && enabled));
      if (!enabled) {
        return;
      }
    }

    boolean wasSwinging = ((Boolean)previous).booleanValue();
    int count = wasSwinging ? 1 : 0;
    int threshold = enabled ? 1 : 0;
    // With debug off the threshold is 4, and with enabled also off, count becomes the stored
    // violation count: a hit with no prior swing and 4 violations raises an alert, while one with
    // 3 is only cancelled.
    if (!debug) {
      if (!enabled) {
        // A recorded swing clears the flag and returns before the cancel, so the hit goes through.
        if (wasSwinging) {
          this.swingStates.put(damager, Boolean.valueOf(false));
          return;
        }

        ViewerTracker tracker = ActionHandler.getProfile(damager);
        count = tracker.getViolations(CheckType.SETTINGS_KEY);
      }
      threshold = 4;
    }
    if (count >= threshold) {
      PunishmentHandler.handle(new Alert(CheckType.SETTINGS_KEY, damager.getName(), -1, warning, 1));
    }
    // Every hit that reaches this line is cancelled, whether or not an alert fired.
    event.setCancelled(true);
  }

  static HashMap getSwingStates(ArmSwingGuard guard)
  {
    return guard.swingStates;
  }
}
