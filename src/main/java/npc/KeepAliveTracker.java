/*
 * Attaches a ProtocolLib listener for client keep-alive packets and holds a timestamp map and a
 * pending list, which package classes reach through static accessors.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;

public final class KeepAliveTracker extends Check {
  HashMap timestamps = new HashMap();
  ArrayList pending = new ArrayList();

  public KeepAliveTracker() {
    super(CheckType.SETTINGS_KEY);
  }

  @Override
  public final void register() {
    try {
      ProtocolLibrary.getProtocolManager().addPacketListener(new KeepAliveListener(this, PluginHolder.getPlugin(), new PacketType[] { PacketType.Play.Client.KEEP_ALIVE }));
    } catch (Exception ex) {
    }
  }

  /**
   * Returns the list itself, so a caller's changes show up in this tracker.
   */
  static ArrayList getPending(KeepAliveTracker tracker)
  {
    return tracker.pending;
  }

  static HashMap getTimestamps(KeepAliveTracker tracker)
  {
    return tracker.timestamps;
  }
}
