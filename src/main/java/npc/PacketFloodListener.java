/*
 * Watches incoming client packets through ProtocolLib and counts them per player in fixed time
 * windows: plugin-channel messages on two named channels, tab-completion requests, entity actions
 * with codes 1 or 2, and movement packets. Every count lives in a map held by the shared
 * MovementTracker. In each counted kind the first packet creates a PlayerRecord and later ones
 * increment it; once the configured interval has passed, the count is compared with a configured
 * limit, an Alert may go to ActionHandler, and the window restarts. ViolationChecker decides
 * whether a packet is cancelled and the player teleported back. Configuration keys and alert texts
 * come from decodeString, which decodes entries of a table built once by the static initializer
 * and caches them.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Only packets dispatched by onPacketReceiving are acted on; any other type passed to the
 * constructor is received and ignored.
 */
final class PacketFloodListener extends PacketAdapter {
   /**
    * Holds every per-player map this listener reads and writes, plus versionHandle, so other code
    * sharing the tracker sees the same counts and pending teleports.
    */
   private MovementTracker tracker;
   /**
    * Twenty-one encoded strings produced once by the static initializer; decodeString picks one by
    * index and decodes it with its seed.
    */
   private static final String[] decodedStrings;
   /**
    * Same length as decodedStrings and filled lazily per slot by decodeString; a null slot means
    * that entry has not been decoded yet.
    */
   private static final String[] decodeCache;

   static {
      // The packed source holds length-prefixed chunks, each XOR-masked with a rotating 7-byte key.
      String[] parts = new String[2];
      // parts has two slots, so the first packed source must yield at most two chunks or this
      // store fails with an index error.
      int partIndex = 0;
      String s = "";
      int len = s.length();
      char key = 'R';
      int i = -1;

      while(true) {
         // i starts at -1 and is advanced before each read, so it steps over the length char that
         // precedes each chunk.
         ++i;
         char[] chars = s.substring(i, i + key).toCharArray();
         int c = 0;

         do {
            int mask;
            // The mask depends only on the position within the chunk modulo 7, so the same seven
            // masks repeat every seven characters.
            switch(c % 7) {
            case 0:
               mask = 5;
               break;
            case 1:
               mask = 62;
               break;
            case 2:
               mask = 85;
               break;
            case 3:
               mask = 30;
               break;
            case 4:
               mask = 60;
               break;
            case 5:
               mask = 41;
               break;
            default:
               mask = 122;
               break;
            }

            chars[c] = (char)(chars[c] ^ mask);
            ++c;
         } while(c < chars.length);

         parts[partIndex++] = (new String(chars)).intern();
         // After skipping the chunk, the char at i is taken as the next chunk's length; the loop
         // stops once i reaches the end of the source.
         i += key;
         if (i < len) {
            key = s.charAt(i);
            continue;
         }

         break;
      }

      // The second part is unpacked first, then the first one; together they give the 21 encoded strings.
      String[] decoded = new String[21];
      int decodedIndex = 0;
      // The second stage uses the same length-prefixed layout, but with its own seven masks and
      // its own first chunk length.
      String packed = parts[1];
      int packedLength = packed.length();
      char chunkLength = '\u0017';
      int pos = -1;
      boolean lastPart = false;

      while(true) {
         ++pos;
         char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
         int x = 0;

         do {
            int mask;
            switch(x % 7) {
            case 0:
               mask = 40;
               break;
            case 1:
               mask = 48;
               break;
            case 2:
               mask = 12;
               break;
            case 3:
               mask = 96;
               break;
            case 4:
               mask = 30;
               break;
            case 5:
               mask = 117;
               break;
            default:
               mask = 10;
               break;
            }

            chars[x] = (char)(chars[x] ^ mask);
            ++x;
         } while(x < chars.length);

         // decoded has exactly 21 slots, so the two parts together must hold 21 chunks at most.
         decoded[decodedIndex++] = (new String(chars)).intern();
         pos += chunkLength;
         if (pos < packedLength) {
            chunkLength = packed.charAt(pos);
            continue;
         }

         // lastPart is set once part 0 has been loaded, so the loop stops after that part instead
         // of switching again.
         if (lastPart) {
            break;
         }

         // Part 0 starts with its own fixed first chunk length, and pos is reset so the first
         // length is again skipped correctly.
         packed = parts[0];
         packedLength = packed.length();
         chunkLength = '*';
         pos = -1;
         lastPart = true;
      }

      decodedStrings = decoded;
      // The cache has the same size as decodedStrings, so any index valid for one is valid for the
      // other.
      decodeCache = new String[21];
   }

   /**
    * plugin and types go to PacketAdapter, which registers the listener for those packet types;
    * the tracker is kept for its shared maps.
    */
   PacketFloodListener(MovementTracker tracker, Plugin plugin, PacketType[] types) {
      super(plugin, types);
      this.tracker = tracker;
   }

   /**
    * Applies a permission gate, then dispatches on packet type; each branch returns at its end, so
    * a packet is counted in at most one map.
    */
   public final void onPacketReceiving(PacketEvent event) {
      // When configFlag is false, a null permission in settings stops all checks, a null player is
      // ignored, and operators are exempt as well as permission holders. When it is true, only the
      // permission check exempts a player.
      boolean settingsFlag = CheckType.configFlag;
      CheckType settings = CheckType.settings;
      if (!settingsFlag) {
         if (settings.permission == null) {
            return;
         }

         settings = CheckType.settings;
      }

      if (!settings.isEnabled()) {
         return;
      }

      Player player = event.getPlayer();
      if (!settingsFlag) {
         if (player == null) {
            return;
         }
      }

      boolean hasPermission = player.hasPermission(CheckType.settings.permission);
      if (!settingsFlag) {
         if (hasPermission) {
            return;
         }

         hasPermission = player.isOp();
      }

      if (hasPermission) {
         return;
      }

      PacketType packetType = event.getPacketType();
      if (packetType == PacketType.Play.Client.CUSTOM_PAYLOAD) {
         // The channel name is the packet's first string field; only the two decoded names,
         // matched ignoring case, are counted, and every other channel passes untouched.
         String channel = event.getPacket().getStrings().read(0);
         boolean knownChannel = channel.equalsIgnoreCase(decodeString(-2669, 11052));
         if (!knownChannel) {
            knownChannel = channel.equalsIgnoreCase(decodeString(-2660, 28798));
         }

         if (!knownChannel) {
            return;
         }

         // A player's first counted packet opens a window with count 1 and returns without any
         // check.
         if (!this.tracker.payloadCounts.containsKey(player)) {
            PlayerRecord record = new PlayerRecord(this.tracker);
            record.count = 1;
            record.timestamp = System.currentTimeMillis();
            this.tracker.payloadCounts.put(player, record);
            return;
         }

         PlayerRecord record = (PlayerRecord)this.tracker.payloadCounts.get(player);
         ++record.count;
         this.tracker.payloadCounts.put(player, record);
         // The interval is read from the configuration as milliseconds on every packet. For
         // example, with timestamp 10000 and interval 1000, the first packet after 11000 closes
         // the window, and it is counted before the comparison.
         if (record.timestamp + PluginHolder.getConfig().getLong(decodeString(-2665, 18009)) < System.currentTimeMillis()) {
            // The interval is over: alert if the count exceeded the limit, then start a new interval.
            if (record.count > PluginHolder.getConfig().getInt(decodeString(-2668, -1672))) {
               // The CheckResult decides both whether the alert notifies and whether the packet is
               // cancelled; the alert text places the window's count between two decoded
               // fragments.
               CheckResult result = ViolationChecker.check(player, CheckType.settings);
               Alert alert = new Alert(CheckType.settings, player.getName(), -1, decodeString(-2672, 29962) + record.count + decodeString(-2657, -27762), 1);
               ActionHandler.handle(alert, result.shouldNotify());
               if (result.shouldCancel()) {
                  event.setCancelled(true);
                  // Moves the player to the position the server already holds for them.
                  player.teleport(player.getLocation());
               }
            }

            // The window restarts at the packet that closed it, with count 1, whether or not an
            // alert was raised.
            record.count = 1;
            record.timestamp = System.currentTimeMillis();
            this.tracker.payloadCounts.put(player, record);
            return;
         }

         // Inside an open window, packets beyond a separately configured limit are cancelled when
         // ViolationChecker allows it, with no alert or teleport; the count keeps growing.
         if (record.count > PluginHolder.getConfig().getInt(decodeString(-2670, -32339)) && ViolationChecker.check(player, CheckType.settings).shouldCancel()) {
            event.setCancelled(true);
         }

         return;
      }

      if (packetType == PacketType.Play.Client.TAB_COMPLETE) {
         if (!this.tracker.tabCompleteCounts.containsKey(player)) {
            PlayerRecord record = new PlayerRecord(this.tracker);
            record.count = 1;
            record.timestamp = System.currentTimeMillis();
            // The location at window start is stored so a violation later teleports the player
            // back there rather than to their current position.
            record.location = player.getLocation();
            this.tracker.tabCompleteCounts.put(player, record);
            return;
         }

         PlayerRecord record = (PlayerRecord)this.tracker.tabCompleteCounts.get(player);
         ++record.count;
         this.tracker.tabCompleteCounts.put(player, record);
         if (record.timestamp + PluginHolder.getConfig().getLong(decodeString(-2666, 2982)) < System.currentTimeMillis()) {
            if (record.count > PluginHolder.getConfig().getInt(decodeString(-2661, 29178))) {
               CheckResult result = ViolationChecker.check(player, CheckType.settings);
               Alert alert = new Alert(CheckType.settings, player.getName(), -1, decodeString(-2663, -22747) + record.count + decodeString(-2675, -31967), 1);
               ActionHandler.handle(alert, result.shouldNotify());
               if (result.shouldCancel()) {
                  event.setCancelled(true);
                  player.teleport(record.location);
               }
            }

            record.count = 1;
            record.timestamp = System.currentTimeMillis();
            record.location = player.getLocation();
            this.tracker.tabCompleteCounts.put(player, record);
            return;
         }

         if (record.count > PluginHolder.getConfig().getInt(decodeString(-2676, 30017)) && ViolationChecker.check(player, CheckType.settings).shouldCancel()) {
            event.setCancelled(true);
         }

         return;
      }

      if (packetType == PacketType.Play.Client.ENTITY_ACTION) {
         // versionHandle turns the packet into an int action code; only codes 1 and 2 are counted,
         // and any other code returns without touching the maps.
         int action = this.tracker.versionHandle.handlePacket(event.getPacket());
         if (action == 1 || action == 2) {
            if (!this.tracker.sneakToggleCounts.containsKey(player)) {
               PlayerRecord record = new PlayerRecord(this.tracker);
               record.count = 1;
               record.timestamp = System.currentTimeMillis();
               record.location = player.getLocation();
               this.tracker.sneakToggleCounts.put(player, record);
               return;
            }

            PlayerRecord record = (PlayerRecord)this.tracker.sneakToggleCounts.get(player);
            ++record.count;
            this.tracker.sneakToggleCounts.put(player, record);
            // Same window logic as the tab-completion branch, using sneakToggleCounts and its own
            // configured interval and limits.
            if (record.timestamp + PluginHolder.getConfig().getLong(decodeString(-2671, 23468)) < System.currentTimeMillis()) {
               if (record.count > PluginHolder.getConfig().getInt(decodeString(-2667, 21344))) {
                  CheckResult result = ViolationChecker.check(player, CheckType.settings);
                  Alert alert = new Alert(CheckType.settings, player.getName(), -1, decodeString(-2663, -22747) + record.count + decodeString(-2658, 16439), 1);
                  ActionHandler.handle(alert, result.shouldNotify());
                  if (result.shouldCancel()) {
                     event.setCancelled(true);
                     player.teleport(record.location);
                  }
               }

               record.count = 1;
               record.timestamp = System.currentTimeMillis();
               record.location = player.getLocation();
               this.tracker.sneakToggleCounts.put(player, record);
               return;
            }

            if (record.count > PluginHolder.getConfig().getInt(decodeString(-2662, -6364)) && ViolationChecker.check(player, CheckType.settings).shouldCancel()) {
               event.setCancelled(true);
            }
         }

         return;
      }

      // Only the three movement packet types reach the movement checks; every other type returns
      // here.
      if (packetType != PacketType.Play.Client.POSITION && packetType != PacketType.Play.Client.POSITION_LOOK && packetType != PacketType.Play.Client.FLYING) {
         return;
      }

      // While a teleport target entry exists, a packet within one block of the player's server
      // position clears it and returns uncounted; a farther packet falls through and is counted.
      if (this.tracker.teleportTargets.containsKey(player)) {
         double x = event.getPacket().getDoubles().read(0);
         double y = event.getPacket().getDoubles().read(1);
         double z = event.getPacket().getDoubles().read(2);
         Location packetLocation = new Location(player.getWorld(), x, y, z);
         Location current = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ());
         double distance;
         // Both locations are built from player.getWorld(), so the worlds compare equal here; the
         // 0.0 branch would accept the packet.
         if (!packetLocation.getWorld().equals(current.getWorld())) {
            distance = 0.0D;
         } else {
            // The int casts truncate toward zero, so 10.7 becomes 10 and -0.5 becomes 0. For
            // example, packet (10.9, 64, 5.2) against server (11.1, 64, 5.0) gives blocks
            // (10,64,5) and (11,64,5), a distance of 1.0, which is accepted.
            Location packetBlock = new Location(packetLocation.getWorld(), (int)packetLocation.getX(), (int)packetLocation.getY(), (int)packetLocation.getZ());
            Location currentBlock = new Location(current.getWorld(), (int)current.getX(), (int)current.getY(), (int)current.getZ());
            distance = packetBlock.distance(currentBlock);
         }

         if (distance <= 1.0D) {
            this.tracker.teleportTargets.remove(player);
            return;
         }
      }

      // An expired grace entry is removed only when a movement packet arrives; while the entry
      // exists, the movement limit is raised by 40.
      if (this.tracker.joinGraceEnds.containsKey(player)) {
         long graceEnd = (Long)this.tracker.joinGraceEnds.get(player);
         if (graceEnd < System.currentTimeMillis()) {
            this.tracker.joinGraceEnds.remove(player);
         }
      }

      // A player's first movement packet opens a window and stores the location to teleport back
      // to.
      if (!this.tracker.movePacketCounts.containsKey(player)) {
         PlayerRecord record = new PlayerRecord(this.tracker);
         record.count = 1;
         record.timestamp = System.currentTimeMillis();
         record.location = player.getLocation();
         this.tracker.movePacketCounts.put(player, record);
         return;
      }

      PlayerRecord record = (PlayerRecord)this.tracker.movePacketCounts.get(player);
      ++record.count;
      this.tracker.movePacketCounts.put(player, record);
      // The base limit is read from the configuration on every packet, so configuration changes
      // apply from the next packet.
      int limit = PluginHolder.getConfig().getInt(decodeString(-2677, 23629));
      if (this.tracker.joinGraceEnds.containsKey(player)) {
         limit += 40;
      }

      // The interval is shortened by 400 ms for every tick per second the server runs below 20 TPS.
      double tps = TpsMonitor.getTps();
      if (tps > 20.0D) {
         tps = 20.0D;
      }

      double lagAllowance = (20.0D - tps) * 400.0D;
      if (record.count > limit) {
         // The amount added grows with each packet over the limit: with limit 40, counts 41, 42
         // and 43 add 1, 2 and 3, a total of 6.
         ActionHandler.getProfile(player).add(decodeString(-2664, -16737), record.count - limit);
         // Cancelling needs the profile count above 5 and a cancelling CheckResult; the player is
         // sent back to the location stored at window start.
         if (ActionHandler.getProfile(player).count(decodeString(-2674, -28888)) > 5 && ViolationChecker.check(player, CheckType.settings).shouldCancel()) {
            event.setCancelled(true);
            player.teleport(record.location);
         }
      }

      // The window end is a double compared against the current millis. For example, with interval
      // 1000 and TPS 18.5 the allowance is 600, so the window closes 400 ms after it opened; at
      // 17.5 TPS it closes on the very next packet.
      double intervalEnd = record.timestamp + PluginHolder.getConfig().getLong(decodeString(-2659, -4751)) - lagAllowance;
      if (intervalEnd < System.currentTimeMillis()) {
         // Alerting is stricter than cancelling: the count must exceed the limit and the profile
         // count must be above 8.
         if (record.count > limit && ActionHandler.getProfile(player).count(decodeString(-2674, -28888)) > 8) {
            CheckResult result = ViolationChecker.check(player, CheckType.settings);
            Alert alert = new Alert(CheckType.settings, player.getName(), -1, decodeString(-2663, -22747) + record.count + decodeString(-2673, 15844), 1);
            ActionHandler.handle(alert, result.shouldNotify());
            if (result.shouldCancel()) {
               event.setCancelled(true);
               player.teleport(record.location);
            }
         }

         // The window restarts with the current location after every closed window, whether or not
         // an alert was raised.
         record.count = 1;
         record.timestamp = System.currentTimeMillis();
         record.location = player.getLocation();
         this.tracker.movePacketCounts.put(player, record);
      }
   }

   /**
    * id selects the table slot and seed supplies the two starting keys; the decoded result is
    * cached per slot and reused on later calls.
    */
   private static String decodeString(int id, int seed) {
      boolean CheckFlag = Check.flag;
      // XOR with the constant keeps the low 16 bits as the index, which must fall within 0 to 20
      // for both arrays.
      int index = (id ^ 0xfffff59f) & 0xffff;
      String cached = decodeCache[index];
      // When Check.flag is set, the cached slot is returned as it is, which is null for a slot not
      // yet decoded.
      if (CheckFlag) {
         return cached;
      }

      if (cached == null) {
         char[] str = decodedStrings[index].toCharArray();
         int mask;
         // Only the low byte of the first encoded char selects the mask from this 256-entry table;
         // the char itself is then decoded along with the rest.
         switch(str[0] & 0xff) {
         case 0: mask = 151; break;
         case 1: mask = 141; break;
         case 2: mask = 183; break;
         case 3: mask = 16; break;
         case 4: mask = 242; break;
         case 5: mask = 64; break;
         case 6: mask = 173; break;
         case 7: mask = 214; break;
         case 8: mask = 125; break;
         case 9: mask = 106; break;
         case 10: mask = 158; break;
         case 11: mask = 103; break;
         case 12: mask = 49; break;
         case 13: mask = 235; break;
         case 14: mask = 215; break;
         case 15: mask = 224; break;
         case 16: mask = 216; break;
         case 17: mask = 79; break;
         case 18: mask = 104; break;
         case 19: mask = 46; break;
         case 20: mask = 86; break;
         case 21: mask = 225; break;
         case 22: mask = 197; break;
         case 23: mask = 57; break;
         case 24: mask = 26; break;
         case 25: mask = 177; break;
         case 26: mask = 70; break;
         case 27: mask = 93; break;
         case 28: mask = 249; break;
         case 29: mask = 75; break;
         case 30: mask = 166; break;
         case 31: mask = 203; break;
         case 32: mask = 175; break;
         case 33: mask = 180; break;
         case 34: mask = 231; break;
         case 35: mask = 112; break;
         case 36: mask = 38; break;
         case 37: mask = 179; break;
         case 38: mask = 53; break;
         case 39: mask = 255; break;
         case 40: mask = 236; break;
         case 41: mask = 133; break;
         case 42: mask = 239; break;
         case 43: mask = 168; break;
         case 44: mask = 147; break;
         case 45: mask = 131; break;
         case 46: mask = 7; break;
         case 47: mask = 221; break;
         case 48: mask = 220; break;
         case 49: mask = 153; break;
         case 50: mask = 228; break;
         case 51: mask = 5; break;
         case 52: mask = 154; break;
         case 53: mask = 39; break;
         case 54: mask = 81; break;
         case 55: mask = 238; break;
         case 56: mask = 95; break;
         case 57: mask = 138; break;
         case 58: mask = 122; break;
         case 59: mask = 32; break;
         case 60: mask = 140; break;
         case 61: mask = 233; break;
         case 62: mask = 121; break;
         case 63: mask = 182; break;
         case 64: mask = 105; break;
         case 65: mask = 204; break;
         case 66: mask = 67; break;
         case 67: mask = 156; break;
         case 68: mask = 74; break;
         case 69: mask = 96; break;
         case 70: mask = 123; break;
         case 71: mask = 148; break;
         case 72: mask = 30; break;
         case 73: mask = 2; break;
         case 74: mask = 59; break;
         case 75: mask = 82; break;
         case 76: mask = 84; break;
         case 77: mask = 83; break;
         case 78: mask = 11; break;
         case 79: mask = 114; break;
         case 80: mask = 33; break;
         case 81: mask = 222; break;
         case 82: mask = 194; break;
         case 83: mask = 36; break;
         case 84: mask = 160; break;
         case 85: mask = 45; break;
         case 86: mask = 50; break;
         case 87: mask = 73; break;
         case 88: mask = 91; break;
         case 89: mask = 185; break;
         case 90: mask = 139; break;
         case 91: mask = 212; break;
         case 92: mask = 202; break;
         case 93: mask = 245; break;
         case 94: mask = 137; break;
         case 95: mask = 13; break;
         case 96: mask = 230; break;
         case 97: mask = 0; break;
         case 98: mask = 227; break;
         case 99: mask = 31; break;
         case 100: mask = 176; break;
         case 101: mask = 237; break;
         case 102: mask = 116; break;
         case 103: mask = 169; break;
         case 104: mask = 108; break;
         case 105: mask = 136; break;
         case 106: mask = 157; break;
         case 107: mask = 118; break;
         case 108: mask = 208; break;
         case 109: mask = 198; break;
         case 110: mask = 219; break;
         case 111: mask = 92; break;
         case 112: mask = 167; break;
         case 113: mask = 207; break;
         case 114: mask = 243; break;
         case 115: mask = 10; break;
         case 116: mask = 178; break;
         case 117: mask = 18; break;
         case 118: mask = 15; break;
         case 119: mask = 247; break;
         case 120: mask = 187; break;
         case 121: mask = 51; break;
         case 122: mask = 109; break;
         case 123: mask = 28; break;
         case 124: mask = 20; break;
         case 125: mask = 218; break;
         case 126: mask = 170; break;
         case 127: mask = 142; break;
         case 128: mask = 159; break;
         case 129: mask = 58; break;
         case 130: mask = 145; break;
         case 131: mask = 161; break;
         case 132: mask = 52; break;
         case 133: mask = 27; break;
         case 134: mask = 128; break;
         case 135: mask = 101; break;
         case 136: mask = 100; break;
         case 137: mask = 22; break;
         case 138: mask = 35; break;
         case 139: mask = 42; break;
         case 140: mask = 115; break;
         case 141: mask = 3; break;
         case 142: mask = 132; break;
         case 143: mask = 164; break;
         case 144: mask = 232; break;
         case 145: mask = 254; break;
         case 146: mask = 40; break;
         case 147: mask = 152; break;
         case 148: mask = 213; break;
         case 149: mask = 135; break;
         case 150: mask = 41; break;
         case 151: mask = 17; break;
         case 152: mask = 56; break;
         case 153: mask = 186; break;
         case 154: mask = 44; break;
         case 155: mask = 165; break;
         case 156: mask = 98; break;
         case 157: mask = 240; break;
         case 158: mask = 199; break;
         case 159: mask = 124; break;
         case 160: mask = 24; break;
         case 161: mask = 71; break;
         case 162: mask = 162; break;
         case 163: mask = 113; break;
         case 164: mask = 97; break;
         case 165: mask = 21; break;
         case 166: mask = 226; break;
         case 167: mask = 150; break;
         case 168: mask = 146; break;
         case 169: mask = 210; break;
         case 170: mask = 117; break;
         case 171: mask = 77; break;
         case 172: mask = 172; break;
         case 173: mask = 129; break;
         case 174: mask = 43; break;
         case 175: mask = 253; break;
         case 176: mask = 78; break;
         case 177: mask = 248; break;
         case 178: mask = 201; break;
         case 179: mask = 102; break;
         case 180: mask = 143; break;
         case 181: mask = 211; break;
         case 182: mask = 127; break;
         case 183: mask = 188; break;
         case 184: mask = 89; break;
         case 185: mask = 34; break;
         case 186: mask = 189; break;
         case 187: mask = 1; break;
         case 188: mask = 47; break;
         case 189: mask = 8; break;
         case 190: mask = 85; break;
         case 191: mask = 190; break;
         case 192: mask = 88; break;
         case 193: mask = 107; break;
         case 194: mask = 252; break;
         case 195: mask = 99; break;
         case 196: mask = 206; break;
         case 197: mask = 63; break;
         case 198: mask = 155; break;
         case 199: mask = 94; break;
         case 200: mask = 12; break;
         case 201: mask = 184; break;
         case 202: mask = 134; break;
         case 203: mask = 246; break;
         case 204: mask = 4; break;
         case 205: mask = 37; break;
         case 206: mask = 191; break;
         case 207: mask = 48; break;
         case 208: mask = 76; break;
         case 209: mask = 6; break;
         case 210: mask = 55; break;
         case 211: mask = 14; break;
         case 212: mask = 19; break;
         case 213: mask = 241; break;
         case 214: mask = 68; break;
         case 215: mask = 87; break;
         case 216: mask = 205; break;
         case 217: mask = 80; break;
         case 218: mask = 23; break;
         case 219: mask = 200; break;
         case 220: mask = 66; break;
         case 221: mask = 119; break;
         case 222: mask = 9; break;
         case 223: mask = 251; break;
         case 224: mask = 120; break;
         case 225: mask = 144; break;
         case 226: mask = 223; break;
         case 227: mask = 229; break;
         case 228: mask = 62; break;
         case 229: mask = 110; break;
         case 230: mask = 244; break;
         case 231: mask = 250; break;
         case 232: mask = 163; break;
         case 233: mask = 29; break;
         case 234: mask = 174; break;
         case 235: mask = 25; break;
         case 236: mask = 234; break;
         case 237: mask = 193; break;
         case 238: mask = 195; break;
         case 239: mask = 149; break;
         case 240: mask = 196; break;
         case 241: mask = 192; break;
         case 242: mask = 90; break;
         case 243: mask = 209; break;
         case 244: mask = 69; break;
         case 245: mask = 181; break;
         case 246: mask = 130; break;
         case 247: mask = 126; break;
         case 248: mask = 65; break;
         case 249: mask = 72; break;
         case 250: mask = 217; break;
         case 251: mask = 171; break;
         case 252: mask = 60; break;
         case 253: mask = 61; break;
         case 254: mask = 54; break;
         default: mask = 111; break;
         }

         // Even and odd positions use separate rolling keys derived from the seed.
         int evenKey = (seed & 0xff) - mask;
         // Adding 256 keeps each key in 0 to 255; for example, a seed low byte of 10 with mask 20
         // gives -10, which becomes 246.
         if (evenKey < 0) {
            evenKey += 256;
         }

         // The odd key comes from the seed's second byte, so seeds that differ only above bit 15
         // decode the same way.
         int oddKey = ((seed & 0xffff) >>> 8) - mask;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for(int i = 0; i < str.length; ++i) {
            if (i % 2 == 0) {
               str[i] = (char)(str[i] ^ evenKey);
               // The key rotates right by 3 within 8 bits, so 1 becomes 32, and is then XORed with
               // the char just decoded. Each key therefore depends on every earlier decoded char
               // of the same parity.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ str[i]) & 0xff;
            } else {
               str[i] = (char)(str[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ str[i]) & 0xff;
            }
         }

         // Interning and storing the result lets later calls with the same id skip decoding; the
         // seed is not part of the cache key.
         decodeCache[index] = (new String(str)).intern();
      }

      // Returns the cached entry, so a later call with the same id but a different seed gets the
      // first decoded value.
      return decodeCache[index];
   }
}
