/*
 * Watches player movement for vertical motion the server should not allow. When it finds some, it
 * asks ViolationChecker for a verdict, may teleport the player back, and passes an Alert to
 * ActionHandler. onPlayerMove is the main path: it runs a chain of exemptions (disabled check,
 * debug, permission or op, flight, liquid, climbables, standing on a surface, recent velocity),
 * then a hover test against the last ground spot and a rise-duration test against a RiseRecord,
 * and finally calls trackFall and trackRise, which create, sample and judge per-player records.
 * The other handlers feed and reset the same per-player maps: onVelocity and onBlockPlace clear
 * records and set grace times or ground spots, and onPlayerQuit removes the player from all six
 * maps. Thresholds come from the plugin configuration, under keys returned by decryptString from a
 * table built once in the static initializer.
 */
package npc;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

public final class MovementCheck extends Check {
   /**
    * Per-player Double allowance that the hover test subtracts from on each rising move. An entry
    * is removed when the player stops rising or when the allowance falls to 0.01 or below.
    */
   private HashMap hoverBudgets = new HashMap();
   /**
    * Last position where the player counted as grounded. It is written when FallTracker reports a
    * surface under the player or when they place a block below their own height, and the hover
    * test uses it as both reference height and teleport target.
    */
   private HashMap groundLocations = new HashMap();
   /**
    * Per-player epoch-millisecond deadline until which movement checks are skipped. It is set 1500
    * ms ahead on every move while flying and removed once it has passed.
    */
   private HashMap cooldowns = new HashMap();
   /**
    * Per-player epoch-millisecond deadline set by onVelocity. While the current time is at or
    * before it, onPlayerMove returns before the hover and rise tests.
    */
   private HashMap velocityExpiry = new HashMap();
   /**
    * Per-player FallRecord holding up to three sampled fall distances and a rollback spot. It is
    * cleared by any exemption that resets records, by a velocity change, by a block placement or
    * on quit.
    */
   private HashMap fallRecords = new HashMap();
   /**
    * Per-player RiseRecord started on the first rising move. It is package-private and also
    * returned by getRiseRecords, so code outside this class can read or change the live map.
    */
   HashMap<Player, RiseRecord> riseRecords = new HashMap<Player, RiseRecord>();
   /**
    * Source of the token stored in each RiseRecord and appended to its alert. nextInt(999999)
    * yields values from 0 to 999998.
    */
   private Random random = new Random();
   /**
    * Fourteen encoded entries filled by the static initializer; decryptString decodes an entry the
    * first time its index is asked for.
    */
   private static final String[] stringTable;
   /**
    * Decoded strings, indexed like stringTable. A null slot means that entry has not been decoded
    * yet.
    */
   private static final String[] stringCache;

   // Unpacks the XOR-obfuscated string table read by decryptString.
   static {
      // The first stage XORs length-prefixed chunks of source with a key that repeats every seven
      // characters, and keeps the two results in packed.
      String[] packed = new String[2];
      int packedCount = 0;
      String source = "";
      int sourceLength = "".length();
      // '3' is the char with value 51, so the first chunk is 51 characters long. Each later chunk
      // length is the character that sits just before that chunk.
      int chunkLength = '3';
      int position = -1;
      // position starts at -1 and is incremented at the top of the loop, so a chunk begins one
      // character after the length character that was read. The loop stops once position reaches
      // sourceLength.
      while(true) {
         ++position;
         char[] chars = source.substring(position, position + chunkLength).toCharArray();
         int j = 0;
         do {
            int key;
            switch(j % 7) {
            case 0:
               key = 118;
               break;
            case 1:
               key = 23;
               break;
            case 2:
               key = 42;
               break;
            case 3:
               key = 91;
               break;
            case 4:
               key = 24;
               break;
            case 5:
               key = 66;
               break;
            default:
               key = 33;
            }
            chars[j] = (char)(chars[j] ^ key);
         } while(++j < chars.length);
         packed[packedCount++] = new String(chars).intern();
         if((position += chunkLength) >= sourceLength) {
            break;
         }
         chunkLength = source.charAt(position);
      }

      // The second stage splits packed[1], then packed[0], into the 14 table entries. It uses the
      // same length-prefixed layout but a different seven-value key; the first chunk of packed[1]
      // is 21 characters and the first chunk of packed[0] is 25.
      String[] table = new String[14];
      int tableCount = 0;
      String part = packed[1];
      int partLength = part.length();
      int length = 21;
      boolean lastPart = false;
      position = -1;
      while(true) {
         ++position;
         char[] chars = part.substring(position, position + length).toCharArray();
         int j = 0;
         do {
            int key;
            switch(j % 7) {
            case 0:
               key = 45;
               break;
            case 1:
               key = 15;
               break;
            case 2:
               key = 5;
               break;
            case 3:
               key = 115;
               break;
            case 4:
               key = 55;
               break;
            case 5:
               key = 54;
               break;
            default:
               key = 7;
            }
            chars[j] = (char)(chars[j] ^ key);
         } while(++j < chars.length);
         table[tableCount++] = new String(chars).intern();
         // While characters remain in the current part, the char at position gives the next chunk
         // length. Otherwise the loop switches to packed[0] once, and lastPart stops it after that
         // part is used up.
         if((position += length) < partLength) {
            length = part.charAt(position);
            continue;
         }
         if(lastPart) {
            break;
         }
         part = packed[0];
         partLength = part.length();
         length = 25;
         position = -1;
         lastPart = true;
      }
      stringTable = table;
      // The cache starts with every slot null, so each string is decoded lazily on its first
      // lookup.
      stringCache = new String[14];
   }

   public MovementCheck() {
      super(CheckType.MOVEMENT);
   }

   /**
    * Gives the player a grace period after a velocity change and drops any rise or fall record, so
    * the pushed motion is not judged against a spot recorded before it. The deadline is now plus
    * 700 ms plus 50 ms per whole unit of (Y velocity + 3). The cast to long truncates before the
    * multiply: a Y velocity of 0.42 becomes 3.42, then 3, giving 700 + 300 / 2 = 850 ms. A Y
    * velocity of -4 gives -1 and 650 ms.
    */
   @Override
   public final void onVelocity(PlayerVelocityEvent event) {
      Vector vector = event.getVelocity().clone().add(new Vector(3, 3, 3));
      if(this.riseRecords.containsKey(event.getPlayer())) {
         this.riseRecords.remove(event.getPlayer());
      }

      if(this.fallRecords.containsKey(event.getPlayer())) {
         this.fallRecords.remove(event.getPlayer());
      }

      this.velocityExpiry.put(event.getPlayer(), Long.valueOf(System.currentTimeMillis() + 700L + (long)vector.getY() * 100L / 2L));
   }

   /**
    * True when the block at the player's feet, the block below or the block above is stationary
    * lava or stationary water. Only those two materials are tested, and all three blocks share the
    * player's exact X and Z.
    */
   private static boolean isInLiquid(Player player) {
      Material material = player.getLocation().getBlock().getType();
      Location below = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() - 1.0D, player.getLocation().getZ());
      Material materialBelow = below.getBlock().getType();
      Location above = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + 1.0D, player.getLocation().getZ());
      Material materialAbove = above.getBlock().getType();
      return material == Material.STATIONARY_LAVA || material == Material.STATIONARY_WATER || materialBelow == Material.STATIONARY_LAVA || materialBelow == Material.STATIONARY_WATER || materialAbove == Material.STATIONARY_LAVA || materialAbove == Material.STATIONARY_WATER;
   }

   /**
    * True when the feet block or the block one above is a vine or a ladder. Unlike isInLiquid, the
    * block below is not examined.
    */
   private static boolean isOnClimbable(Player player) {
      Material material = player.getLocation().getBlock().getType();
      Location above = new Location(player.getWorld(), player.getLocation().getX(), player.getLocation().getY() + 1.0D, player.getLocation().getZ());
      Material materialAbove = above.getBlock().getType();
      return material == Material.VINE || material == Material.LADDER || materialAbove == Material.VINE || materialAbove == Material.LADDER;
   }

   /**
    * Drops the player from all six per-player maps. The maps are keyed by the Player object, so
    * without this they would keep entries for a player who has left.
    */
   @Override
   public final void onPlayerQuit(PlayerQuitEvent event) {
      if(this.riseRecords.containsKey(event.getPlayer())) {
         this.riseRecords.remove(event.getPlayer());
      }
      this.hoverBudgets.remove(event.getPlayer());
      this.groundLocations.remove(event.getPlayer());
      this.cooldowns.remove(event.getPlayer());
      this.velocityExpiry.remove(event.getPlayer());
      this.fallRecords.remove(event.getPlayer());
   }

   /**
    * Only the rise record is cleared on join; the other maps are left unchanged, and onPlayerQuit
    * has normally emptied them already.
    */
   @Override
   public final void onPlayerJoin(PlayerJoinEvent event) {
      if(this.riseRecords.containsKey(event.getPlayer())) {
         this.riseRecords.remove(event.getPlayer());
      }

   }

   /**
    * Applies the rise-duration test on its own. If the player is still moving upward and their
    * RiseRecord is at least the configured number of milliseconds old, it asks ViolationChecker
    * for a verdict, teleports back on cancel, sends an Alert carrying the record's token and
    * removes the record. It reads the duration through a different table index than the inline
    * test in onPlayerMove.
    */
   private void punishRise(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      if(this.riseRecords.containsKey(player) && event.getTo().getY() > event.getFrom().getY() && this.riseRecords.get(player).since + PluginHolder.getConfig().getLong(decryptString(-31024, 14993)) <= System.currentTimeMillis()) {
         CheckResult checkResult = ViolationChecker.check(player, CheckType.MOVEMENT);
         if(checkResult.shouldCancel()) {
            // The teleport target is the record's rollback spot, which was lowered toward solid
            // ground when the record was made.
            player.teleport(this.riseRecords.get(player).location);
         }

         Alert alert = new Alert(CheckType.MOVEMENT, player.getName(), -1, decryptString(-31021, 21711) + this.riseRecords.get(player).token + "", 1);
         if(checkResult.shouldNotify()) {
            ActionHandler.handle(alert, true);
         } else {
            ActionHandler.handle(alert, false);
         }

         // Removing the record lets the next rising move create a fresh record through trackRise,
         // instead of reusing this one.
         this.riseRecords.remove(player);
      }
   }

   /**
    * Starts a RiseRecord on an upward move when none exists, and discards it on any downward move;
    * moves with unchanged height leave it alone. The record holds a rollback location, the start
    * time that the rise test compares against, and a random token. A RiseTimeoutTask is scheduled
    * with the same player and the same record.
    */
   private void trackRise(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      if(event.getTo().getY() > event.getFrom().getY()) {
         if(!this.riseRecords.containsKey(player)) {
            RiseRecord riseRecord = new RiseRecord(this);
            riseRecord.location = player.getLocation();
            // The Y is floored first, so the downward search starts at the bottom of the block the
            // player occupies.
            riseRecord.location.setY(Math.floor(riseRecord.location.getY()));

            // Lowers the spot in 0.05 steps while the block under it is air, for at most 100 steps
            // (5 blocks). For example, from Y 64.0 with air at 63, the first step reaches 63.95,
            // whose block below is 62. If 62 is solid, the spot stays at 63.95 for the remaining
            // iterations.
            for(int i = 0; i < 100; ++i) {
               if(riseRecord.location.getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
                  riseRecord.location.setY(riseRecord.location.getY() - 0.05D);
               }
            }

            riseRecord.since = System.currentTimeMillis();
            riseRecord.token = this.random.nextInt(999999);
            this.riseRecords.put(player, riseRecord);
            // 40 ticks is two seconds at the usual 20 ticks per second. The task receives this
            // exact record object as well as the player.
            Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new RiseTimeoutTask(this, player, riseRecord), 40L);
         }
      } else if(event.getTo().getY() < event.getFrom().getY() && this.riseRecords.containsKey(player)) {
         this.riseRecords.remove(player);
      }

   }

   /**
    * Placing a block below the player's current height makes the player's location the new ground
    * spot for the hover test. Any pending fall record is dropped, so the following descent is
    * sampled from scratch.
    */
   @Override
   public final void onBlockPlace(BlockPlaceEvent event) {
      Player player = event.getPlayer();
      if(event.getBlockPlaced().getLocation().getY() < player.getLocation().getY()) {
         this.groundLocations.put(player, player.getLocation());
      }

      if(this.fallRecords.containsKey(player)) {
         this.fallRecords.remove(player);
      }

   }

   /**
    * Runs the same hover test as the inline one in onPlayerMove. A move that descends or keeps its
    * height clears the budget. A rising move measures diff as the new Y minus the stored ground Y.
    * If a budget covers the move, the budget shrinks and the move passes. Otherwise, a diff above
    * the configured limit while FallTracker finds no surface is a violation.
    */
   private void checkHover(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      if(event.getTo().getY() < event.getFrom().getY() || event.getTo().getY() == event.getFrom().getY()) {
         if(this.hoverBudgets.containsKey(player)) {
            this.hoverBudgets.remove(player);
         }
      }

      if(event.getTo().getY() > event.getFrom().getY()) {
         if(this.groundLocations.containsKey(player)) {
            double diff = event.getTo().getY() - ((Location)this.groundLocations.get(player)).getY();
            double cfg = PluginHolder.getConfig().getDouble(decryptString(-31010, 18244));
            if(this.hoverBudgets.containsKey(player)) {
               // For example, with a budget of 1.0, a limit of 1.25 and a diff of 1.5, 2.25 > 1.5,
               // so the budget becomes 1.0 - 1.5 / 6 = 0.75 and nothing is flagged.
               if((Double)this.hoverBudgets.get(player) + cfg > diff) {
                  this.hoverBudgets.put(player, (Double)this.hoverBudgets.get(player) - diff / 6.0D);
                  // A budget of 0.01 or less is removed, so the next rise is judged against the
                  // limit alone.
                  if((Double)this.hoverBudgets.get(player) <= 0.01D) {
                     this.hoverBudgets.remove(player);
                  }
                  return;
               }
            }

            // Both conditions are required: a large diff is ignored while FallTracker reports the
            // player on a surface.
            if(diff > cfg && !FallTracker.isPlayerOnSurface(player)) {
               CheckResult checkResult = ViolationChecker.check(player, CheckType.MOVEMENT);
               if(checkResult.shouldCancel()) {
                  // Before teleporting back, the vertical gap between the current position and the
                  // ground spot is added to the player's fall distance.
                  float fallDiff = (float)Math.abs(player.getLocation().getY() - ((Location)this.groundLocations.get(player)).getY());
                  player.setFallDistance(player.getFallDistance() + fallDiff);
                  player.teleport((Location)this.groundLocations.get(player));
               }

               Alert alert = new Alert(CheckType.MOVEMENT, player.getName(), -1, decryptString(-31020, 19443) + diff + decryptString(-31018, -6865) + cfg + "", 1);
               // The alert reaches ActionHandler in both branches; only the boolean differs, and
               // it is taken from shouldNotify.
               if(checkResult.shouldNotify()) {
                  ActionHandler.handle(alert, true);
               } else {
                  ActionHandler.handle(alert, false);
               }

            }
         }
      }
   }

   /**
    * Samples the fall distance on descending moves where it is non-zero, and judges how fast it
    * grows. The first such move creates a FallRecord with a rollback spot and one sample, and the
    * next two moves add samples. The move after that compares the growth between samples 1 and 2
    * and between samples 2 and 3 against two configured minimums. A judged record is removed on
    * the next descending move, and moves that do not descend leave the record untouched.
    */
   private void trackFall(PlayerMoveEvent event) {
      Player player = event.getPlayer();
      if(event.getTo().getY() < event.getFrom().getY() && player.getFallDistance() != 0.0F) {
         if(!this.fallRecords.containsKey(player)) {
            FallRecord fallRecord = new FallRecord(this);
            Location location = player.getLocation();
            // The rollback spot is found with the same floor-then-lower search as in trackRise: up
            // to 100 steps of 0.05 while the block below is air.
            location.setY(Math.floor(location.getY()));

            for(int i = 0; i < 100; ++i) {
               if(location.getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) {
                  location.setY(location.getY() - 0.05D);
               }
            }

            fallRecord.location = location;
            fallRecord.fallDistances.add(Float.valueOf(player.getFallDistance()));
            this.fallRecords.put(player, fallRecord);
         } else if(!((FallRecord)this.fallRecords.get(player)).judged) {
            // The list holds at most three samples, the one added at creation plus two more; the
            // fourth qualifying move is the one that judges.
            if(((FallRecord)this.fallRecords.get(player)).fallDistances.size() < 3) {
               FallRecord record = (FallRecord)this.fallRecords.get(player);
               record.fallDistances.add(Float.valueOf(player.getFallDistance()));
               this.fallRecords.put(player, record);
            } else {
               float a = ((FallRecord)this.fallRecords.get(player)).fallDistances.get(0).floatValue();
               float b = ((FallRecord)this.fallRecords.get(player)).fallDistances.get(1).floatValue();
               float c = ((FallRecord)this.fallRecords.get(player)).fallDistances.get(2).floatValue();
               // ab and bc are the growth per move. For example, samples 0.08, 0.31 and 0.62 give
               // ab 0.23 and bc 0.31.
               float ab = b - a;
               float bc = c - b;
               // This exact pair of differences, tested with float equality, removes the record
               // without any judgement.
               if(ab == 0.0F && bc == 0.1523352F) {
                  this.fallRecords.remove(player);
               } else if(ab < PluginHolder.getConfig().getDouble(decryptString(-31013, 13317)) || bc < PluginHolder.getConfig().getDouble(decryptString(-31015, -3103))) {
                  // Reached when either growth is below its configured minimum. Each float is
                  // widened to double for the comparison, and both minimums are read from
                  // configuration on every judgement.
                  CheckResult checkResult = ViolationChecker.check(player, CheckType.MOVEMENT);
                  if(checkResult.shouldCancel()) {
                     // On cancel, the fall distance grows by the height between the player and the
                     // record's rollback spot before the teleport, as in the hover test.
                     float diff = (float)Math.abs(player.getLocation().getY() - ((FallRecord)this.fallRecords.get(player)).location.getY());
                     player.setFallDistance(player.getFallDistance() + diff);
                     player.teleport(((FallRecord)this.fallRecords.get(player)).location);
                  }

                  // After the alert, the record is marked judged instead of removed, so the next
                  // qualifying descent removes it rather than judging the same samples again.
                  Alert alert = new Alert(CheckType.MOVEMENT, player.getName(), -1, decryptString(-31016, 14842) + ab + decryptString(-31019, 3085) + bc + "", 1);
                  if(checkResult.shouldNotify()) {
                     ActionHandler.handle(alert, true);
                  } else {
                     ActionHandler.handle(alert, false);
                  }

                  ((FallRecord)this.fallRecords.get(player)).judged = true;
               } else {
                  // Both growth values meet their minimums, so the record is dropped and the next
                  // qualifying move starts a new one.
                  this.fallRecords.remove(player);
               }
            }
         } else {
            // A judged record is removed here, and the descending move after this one creates a
            // fresh record.
            this.fallRecords.remove(player);
         }

      }
   }

   /**
    * Runs the exemptions in a fixed order, and each one returns early. Flight, a liquid or
    * climbable, a surface under the player and the PacketHandleFactory test also clear rise and
    * fall records; the two grace timers only skip the move. The hover and rise tests run before
    * trackFall and trackRise, so a record created on this move is first judged on a later move.
    */
   @Override
   public final void onPlayerMove(PlayerMoveEvent event) {
      // When CheckType.DEBUG is set, the method returns right after the enabled test, so no player
      // is checked and no map is updated.
      boolean debug = CheckType.DEBUG;
      if(!CheckType.MOVEMENT.isEnabled()) {
         return;
      }

      Player player = event.getPlayer();
      boolean exempt = player.hasPermission(CheckType.MOVEMENT.permission);
      if(debug) {
         return;
      }

      // Players who hold the movement permission or have operator status are never checked.
      if(exempt || player.isOp()) {
         return;
      }

      // While flying, the grace deadline moves 1500 ms ahead on every move, so checks resume 1.5 s
      // after the last flying move.
      if(player.isFlying()) {
         this.cooldowns.put(player, System.currentTimeMillis() + 1500L);
         if(this.riseRecords.containsKey(player)) {
            this.riseRecords.remove(player);
         }

         if(this.fallRecords.containsKey(player)) {
            this.fallRecords.remove(player);
         }
         return;
      }

      // still within the grace period after flying
      if(this.cooldowns.containsKey(player)) {
         // A deadline equal to the current time still skips the move. Once the deadline has
         // passed, the entry is removed and checking continues on this same move.
         if((Long)this.cooldowns.get(player) >= System.currentTimeMillis()) {
            return;
         }
         this.cooldowns.remove(player);
      }

      // Liquids and climbables end any rise or fall tracking, so vertical motion there is never
      // judged and a later rise or fall starts fresh records.
      if(isInLiquid(player) || isOnClimbable(player)) {
         if(this.riseRecords.containsKey(player)) {
            this.riseRecords.remove(player);
         }

         if(this.fallRecords.containsKey(player)) {
            this.fallRecords.remove(player);
         }
         return;
      }

      // Standing on a surface refreshes the ground spot used by the hover test and ends any rise
      // or fall tracking. This is the only place in onPlayerMove that writes groundLocations.
      if(FallTracker.isPlayerOnSurface(player)) {
         this.groundLocations.put(player, player.getLocation());
         if(this.riseRecords.containsKey(player)) {
            this.riseRecords.remove(player);
         }

         if(this.fallRecords.containsKey(player)) {
            this.fallRecords.remove(player);
         }
         return;
      }

      // A new PacketHandleFactory is created on every move that gets this far. When its handle's
      // isVisibleTo returns true for the player, records are cleared and the move is skipped.
      if(new PacketHandleFactory().handle.isVisibleTo(player)) {
         if(this.riseRecords.containsKey(player)) {
            this.riseRecords.remove(player);
         }

         if(this.fallRecords.containsKey(player)) {
            this.fallRecords.remove(player);
         }
         return;
      }

      // still within the grace period after a velocity change
      if(this.velocityExpiry.containsKey(player)) {
         // Unlike the exemptions above, the velocity grace keeps existing records, but onVelocity
         // already cleared them when it set the deadline.
         if((Long)this.velocityExpiry.get(player) >= System.currentTimeMillis()) {
            return;
         }
         this.velocityExpiry.remove(player);
      }

      // hover check
      if(event.getTo().getY() < event.getFrom().getY() || event.getTo().getY() == event.getFrom().getY()) {
         // Any move that does not rise resets the hover budget.
         if(this.hoverBudgets.containsKey(player)) {
            this.hoverBudgets.remove(player);
         }
      }

      // The hover test needs a stored ground spot, so a player never seen on a surface or placing
      // a block below themselves is not tested.
      if(event.getTo().getY() > event.getFrom().getY() && this.groundLocations.containsKey(player)) {
         double diff = event.getTo().getY() - ((Location)this.groundLocations.get(player)).getY();
         double cfg = PluginHolder.getConfig().getDouble(decryptString(-31009, 16445));
         // Budget plus limit must strictly exceed diff for the move to pass on the budget. Each
         // pass costs diff / 6, and a budget of 0.01 or below is dropped.
         if(this.hoverBudgets.containsKey(player) && (Double)this.hoverBudgets.get(player) + cfg > diff) {
            this.hoverBudgets.put(player, (Double)this.hoverBudgets.get(player) - diff / 6.0D);
            if((Double)this.hoverBudgets.get(player) <= 0.01D) {
               this.hoverBudgets.remove(player);
            }
         } else if(diff > cfg && !FallTracker.isPlayerOnSurface(player)) {
            // Reached only when no budget covers the move. The move is flagged only when diff is
            // above the limit and no surface is under the player.
            CheckResult checkResult = ViolationChecker.check(player, CheckType.MOVEMENT);
            if(checkResult.shouldCancel()) {
               // The vertical gap back to the ground spot is added to the fall distance before the
               // teleport.
               float fallDiff = (float)Math.abs(player.getLocation().getY() - ((Location)this.groundLocations.get(player)).getY());
               player.setFallDistance(player.getFallDistance() + fallDiff);
               player.teleport((Location)this.groundLocations.get(player));
            }

            Alert alert = new Alert(CheckType.MOVEMENT, player.getName(), -1, decryptString(-31022, 5689) + diff + decryptString(-31023, -21327) + cfg + "", 1);
            if(checkResult.shouldNotify()) {
               ActionHandler.handle(alert, true);
            } else {
               ActionHandler.handle(alert, false);
            }
         }
      }

      // rise check
      if(this.riseRecords.containsKey(player) && event.getTo().getY() > event.getFrom().getY()) {
         // Flags a player who is still rising once their RiseRecord is at least the configured
         // number of milliseconds old; the check already fires at exactly that age.
         if(this.riseRecords.get(player).since + PluginHolder.getConfig().getLong(decryptString(-31014, 19670)) <= System.currentTimeMillis()) {
            CheckResult checkResult = ViolationChecker.check(player, CheckType.MOVEMENT);
            if(checkResult.shouldCancel()) {
               // Cancelling returns the player to the lowered spot recorded when the rise began.
               player.teleport(this.riseRecords.get(player).location);
            }

            Alert alert = new Alert(CheckType.MOVEMENT, player.getName(), -1, decryptString(-31017, -7006) + this.riseRecords.get(player).token + "", 1);
            if(checkResult.shouldNotify()) {
               ActionHandler.handle(alert, true);
            } else {
               ActionHandler.handle(alert, false);
            }

            // The record is removed after judging, so trackRise below starts a new record on this
            // same rising move, with a new start time and token.
            this.riseRecords.remove(player);
         }
      }

      // trackFall runs before trackRise. Neither returns early from this method, so both see every
      // move that passed the exemptions.
      this.trackFall(event);
      this.trackRise(event);
   }

   /**
    * Returns the live map, not a copy, so a caller that removes entries changes what the rise test
    * sees.
    */
   static HashMap getRiseRecords(MovementCheck check) {
      return check.riseRecords;
   }

   /**
    * Decodes one table entry, chosen by id, using two starting keys taken from seed, and caches
    * the result per index.
    */
   private static String decryptString(int id, int seed) {
      boolean debug = DEBUG;
      // -31024 is 0xffff86d0 as an int, so the XOR leaves 2 and the lookup uses index 2. The
      // fourteen ids used in this class map one-to-one onto indices 0 to 13.
      int index = (id ^ 0xffff86d2) & 0xffff;
      String value = stringCache[index];
      // In debug mode the cached slot is returned as it stands, which is null for an entry not
      // decoded before.
      if(debug) {
         return value;
      }

      // Decoding happens once per index; later calls return the cached instance.
      if(value == null) {
         char[] chars = stringTable[index].toCharArray();
         int shift;
         // The low byte of the entry's first character selects a shift from a 256-case table. The
         // default branch is reached only for 255, because the masked value always lies between 0
         // and 255.
         switch(chars[0] & 255) {
         case 0:
            shift = 197;
            break;
         case 1:
            shift = 13;
            break;
         case 2:
            shift = 27;
            break;
         case 3:
            shift = 23;
            break;
         case 4:
            shift = 223;
            break;
         case 5:
            shift = 38;
            break;
         case 6:
            shift = 178;
            break;
         case 7:
            shift = 29;
            break;
         case 8:
            shift = 236;
            break;
         case 9:
            shift = 153;
            break;
         case 10:
            shift = 175;
            break;
         case 11:
            shift = 79;
            break;
         case 12:
            shift = 170;
            break;
         case 13:
            shift = 55;
            break;
         case 14:
            shift = 161;
            break;
         case 15:
            shift = 10;
            break;
         case 16:
            shift = 196;
            break;
         case 17:
            shift = 249;
            break;
         case 18:
            shift = 43;
            break;
         case 19:
            shift = 144;
            break;
         case 20:
            shift = 184;
            break;
         case 21:
            shift = 1;
            break;
         case 22:
            shift = 93;
            break;
         case 23:
            shift = 207;
            break;
         case 24:
            shift = 56;
            break;
         case 25:
            shift = 110;
            break;
         case 26:
            shift = 243;
            break;
         case 27:
            shift = 171;
            break;
         case 28:
            shift = 242;
            break;
         case 29:
            shift = 124;
            break;
         case 30:
            shift = 65;
            break;
         case 31:
            shift = 234;
            break;
         case 32:
            shift = 113;
            break;
         case 33:
            shift = 37;
            break;
         case 34:
            shift = 218;
            break;
         case 35:
            shift = 22;
            break;
         case 36:
            shift = 117;
            break;
         case 37:
            shift = 193;
            break;
         case 38:
            shift = 164;
            break;
         case 39:
            shift = 194;
            break;
         case 40:
            shift = 186;
            break;
         case 41:
            shift = 199;
            break;
         case 42:
            shift = 128;
            break;
         case 43:
            shift = 92;
            break;
         case 44:
            shift = 162;
            break;
         case 45:
            shift = 3;
            break;
         case 46:
            shift = 46;
            break;
         case 47:
            shift = 6;
            break;
         case 48:
            shift = 146;
            break;
         case 49:
            shift = 152;
            break;
         case 50:
            shift = 139;
            break;
         case 51:
            shift = 88;
            break;
         case 52:
            shift = 140;
            break;
         case 53:
            shift = 248;
            break;
         case 54:
            shift = 8;
            break;
         case 55:
            shift = 232;
            break;
         case 56:
            shift = 68;
            break;
         case 57:
            shift = 160;
            break;
         case 58:
            shift = 181;
            break;
         case 59:
            shift = 102;
            break;
         case 60:
            shift = 83;
            break;
         case 61:
            shift = 185;
            break;
         case 62:
            shift = 211;
            break;
         case 63:
            shift = 156;
            break;
         case 64:
            shift = 229;
            break;
         case 65:
            shift = 205;
            break;
         case 66:
            shift = 120;
            break;
         case 67:
            shift = 74;
            break;
         case 68:
            shift = 122;
            break;
         case 69:
            shift = 176;
            break;
         case 70:
            shift = 235;
            break;
         case 71:
            shift = 158;
            break;
         case 72:
            shift = 150;
            break;
         case 73:
            shift = 4;
            break;
         case 74:
            shift = 166;
            break;
         case 75:
            shift = 12;
            break;
         case 76:
            shift = 237;
            break;
         case 77:
            shift = 35;
            break;
         case 78:
            shift = 215;
            break;
         case 79:
            shift = 91;
            break;
         case 80:
            shift = 198;
            break;
         case 81:
            shift = 39;
            break;
         case 82:
            shift = 254;
            break;
         case 83:
            shift = 77;
            break;
         case 84:
            shift = 95;
            break;
         case 85:
            shift = 2;
            break;
         case 86:
            shift = 125;
            break;
         case 87:
            shift = 157;
            break;
         case 88:
            shift = 41;
            break;
         case 89:
            shift = 209;
            break;
         case 90:
            shift = 36;
            break;
         case 91:
            shift = 52;
            break;
         case 92:
            shift = 28;
            break;
         case 93:
            shift = 106;
            break;
         case 94:
            shift = 213;
            break;
         case 95:
            shift = 63;
            break;
         case 96:
            shift = 251;
            break;
         case 97:
            shift = 134;
            break;
         case 98:
            shift = 168;
            break;
         case 99:
            shift = 32;
            break;
         case 100:
            shift = 84;
            break;
         case 101:
            shift = 118;
            break;
         case 102:
            shift = 81;
            break;
         case 103:
            shift = 59;
            break;
         case 104:
            shift = 121;
            break;
         case 105:
            shift = 132;
            break;
         case 106:
            shift = 62;
            break;
         case 107:
            shift = 227;
            break;
         case 108:
            shift = 239;
            break;
         case 109:
            shift = 18;
            break;
         case 110:
            shift = 103;
            break;
         case 111:
            shift = 230;
            break;
         case 112:
            shift = 97;
            break;
         case 113:
            shift = 238;
            break;
         case 114:
            shift = 17;
            break;
         case 115:
            shift = 159;
            break;
         case 116:
            shift = 217;
            break;
         case 117:
            shift = 24;
            break;
         case 118:
            shift = 189;
            break;
         case 119:
            shift = 226;
            break;
         case 120:
            shift = 49;
            break;
         case 121:
            shift = 99;
            break;
         case 122:
            shift = 201;
            break;
         case 123:
            shift = 210;
            break;
         case 124:
            shift = 61;
            break;
         case 125:
            shift = 208;
            break;
         case 126:
            shift = 253;
            break;
         case 127:
            shift = 151;
            break;
         case 128:
            shift = 9;
            break;
         case 129:
            shift = 228;
            break;
         case 130:
            shift = 252;
            break;
         case 131:
            shift = 45;
            break;
         case 132:
            shift = 119;
            break;
         case 133:
            shift = 51;
            break;
         case 134:
            shift = 203;
            break;
         case 135:
            shift = 220;
            break;
         case 136:
            shift = 174;
            break;
         case 137:
            shift = 16;
            break;
         case 138:
            shift = 44;
            break;
         case 139:
            shift = 244;
            break;
         case 140:
            shift = 40;
            break;
         case 141:
            shift = 224;
            break;
         case 142:
            shift = 221;
            break;
         case 143:
            shift = 123;
            break;
         case 144:
            shift = 136;
            break;
         case 145:
            shift = 241;
            break;
         case 146:
            shift = 111;
            break;
         case 147:
            shift = 222;
            break;
         case 148:
            shift = 15;
            break;
         case 149:
            shift = 80;
            break;
         case 150:
            shift = 177;
            break;
         case 151:
            shift = 183;
            break;
         case 152:
            shift = 172;
            break;
         case 153:
            shift = 104;
            break;
         case 154:
            shift = 31;
            break;
         case 155:
            shift = 182;
            break;
         case 156:
            shift = 212;
            break;
         case 157:
            shift = 191;
            break;
         case 158:
            shift = 216;
            break;
         case 159:
            shift = 206;
            break;
         case 160:
            shift = 34;
            break;
         case 161:
            shift = 20;
            break;
         case 162:
            shift = 173;
            break;
         case 163:
            shift = 90;
            break;
         case 164:
            shift = 231;
            break;
         case 165:
            shift = 75;
            break;
         case 166:
            shift = 190;
            break;
         case 167:
            shift = 200;
            break;
         case 168:
            shift = 187;
            break;
         case 169:
            shift = 143;
            break;
         case 170:
            shift = 126;
            break;
         case 171:
            shift = 87;
            break;
         case 172:
            shift = 127;
            break;
         case 173:
            shift = 142;
            break;
         case 174:
            shift = 108;
            break;
         case 175:
            shift = 78;
            break;
         case 176:
            shift = 129;
            break;
         case 177:
            shift = 138;
            break;
         case 178:
            shift = 101;
            break;
         case 179:
            shift = 42;
            break;
         case 180:
            shift = 114;
            break;
         case 181:
            shift = 167;
            break;
         case 182:
            shift = 73;
            break;
         case 183:
            shift = 155;
            break;
         case 184:
            shift = 179;
            break;
         case 185:
            shift = 19;
            break;
         case 186:
            shift = 98;
            break;
         case 187:
            shift = 137;
            break;
         case 188:
            shift = 145;
            break;
         case 189:
            shift = 54;
            break;
         case 190:
            shift = 245;
            break;
         case 191:
            shift = 7;
            break;
         case 192:
            shift = 66;
            break;
         case 193:
            shift = 47;
            break;
         case 194:
            shift = 247;
            break;
         case 195:
            shift = 50;
            break;
         case 196:
            shift = 57;
            break;
         case 197:
            shift = 67;
            break;
         case 198:
            shift = 195;
            break;
         case 199:
            shift = 204;
            break;
         case 200:
            shift = 76;
            break;
         case 201:
            shift = 246;
            break;
         case 202:
            shift = 149;
            break;
         case 203:
            shift = 82;
            break;
         case 204:
            shift = 70;
            break;
         case 205:
            shift = 250;
            break;
         case 206:
            shift = 219;
            break;
         case 207:
            shift = 86;
            break;
         case 208:
            shift = 180;
            break;
         case 209:
            shift = 25;
            break;
         case 210:
            shift = 107;
            break;
         case 211:
            shift = 141;
            break;
         case 212:
            shift = 85;
            break;
         case 213:
            shift = 255;
            break;
         case 214:
            shift = 5;
            break;
         case 215:
            shift = 192;
            break;
         case 216:
            shift = 94;
            break;
         case 217:
            shift = 72;
            break;
         case 218:
            shift = 240;
            break;
         case 219:
            shift = 115;
            break;
         case 220:
            shift = 21;
            break;
         case 221:
            shift = 131;
            break;
         case 222:
            shift = 14;
            break;
         case 223:
            shift = 233;
            break;
         case 224:
            shift = 69;
            break;
         case 225:
            shift = 116;
            break;
         case 226:
            shift = 169;
            break;
         case 227:
            shift = 163;
            break;
         case 228:
            shift = 130;
            break;
         case 229:
            shift = 60;
            break;
         case 230:
            shift = 26;
            break;
         case 231:
            shift = 109;
            break;
         case 232:
            shift = 0;
            break;
         case 233:
            shift = 71;
            break;
         case 234:
            shift = 188;
            break;
         case 235:
            shift = 202;
            break;
         case 236:
            shift = 48;
            break;
         case 237:
            shift = 58;
            break;
         case 238:
            shift = 64;
            break;
         case 239:
            shift = 148;
            break;
         case 240:
            shift = 33;
            break;
         case 241:
            shift = 89;
            break;
         case 242:
            shift = 112;
            break;
         case 243:
            shift = 11;
            break;
         case 244:
            shift = 147;
            break;
         case 245:
            shift = 53;
            break;
         case 246:
            shift = 100;
            break;
         case 247:
            shift = 225;
            break;
         case 248:
            shift = 96;
            break;
         case 249:
            shift = 214;
            break;
         case 250:
            shift = 30;
            break;
         case 251:
            shift = 135;
            break;
         case 252:
            shift = 105;
            break;
         case 253:
            shift = 154;
            break;
         case 254:
            shift = 165;
            break;
         default:
            shift = 133;
         }

         // evenKey is the low byte of seed minus the shift, wrapped into 0 to 255. For example,
         // seed 14993 has low byte 145, so a shift of 197 gives 145 - 197 + 256 = 204.
         int evenKey = (seed & 255) - shift;
         if(evenKey < 0) {
            evenKey += 256;
         }

         // oddKey takes the second byte of seed the same way. Seed 14993 has second byte 58, so
         // the same shift gives 58 - 197 + 256 = 117.
         int oddKey = ((seed & 0xffff) >>> 8) - shift;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // even and odd positions each use their own rolling key
         for(int i = 0; i < chars.length; ++i) {
            // After each XOR, the key for that parity is rotated right by three bits within a byte
            // and XORed with the character just produced. Every character therefore depends on all
            // earlier ones of the same parity, and decoding must run from the start. For example,
            // key 204 rotates to 153 before that XOR.
            if(i % 2 == 0) {
               chars[i] = (char)(chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
            } else {
               chars[i] = (char)(chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
            }
         }

         // The result is interned and stored, so every later call for this index returns the same
         // String instance.
         stringCache[index] = new String(chars).intern();
      }

      return stringCache[index];
   }
}
