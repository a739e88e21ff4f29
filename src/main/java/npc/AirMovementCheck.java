/*
 * Checks players' airborne movement on each move event. The vertical part builds a running fall
 * distance per player and flags a fall that grows faster than a limit which widens with each
 * airborne step. The horizontal part records the heading of a fast takeoff and flags a sharp turn
 * while still in the air. All state sits in maps keyed by Player: fall samples feed the fall-speed
 * states, takeoff data feeds the turn test, and damage times widen the fall limit for a moment.
 * Damage and teleport events reset or clear this state, and alert texts come from decode.
 */
package npc;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/**
 * Registered under CheckType.MOVEMENT, which also supplies the enable switch and the bypass
 * permission tested in onPlayerMove.
 */
public final class AirMovementCheck extends Check {

	/**
	 * Maps each player to the time, in epoch milliseconds, until which a recent hit widens the
	 * fall limit; onEntityDamage sets it to now + 700.
	 */
	private HashMap<Player, Long> damageTimes = new HashMap<Player, Long>();
	/**
	 * Per-player Sample holding the fall distance gathered since the last upward move, and the Y
	 * it was measured at.
	 */
	private HashMap<Player, Sample> fallStates = new HashMap<Player, Sample>();
	/**
	 * Scales the step-based allowance into blocks per move; with no steps and no bonus the limit
	 * is 2.1 * 0.07841 = 0.164661.
	 */
	private double heightFactor = 0.07841;
	/**
	 * Per-player count of airborne steps plus the fall distance seen on the last step, used to
	 * measure how much the fall grew in one move.
	 */
	private HashMap<Player, FallSpeedState> speedStates = new HashMap<Player, FallSpeedState>();
	/**
	 * Heading in radians, from Math.atan2, of a player's takeoff move; present only while a jump
	 * is being tracked.
	 */
	private HashMap<Player, Double> jumpAngles = new HashMap<Player, Double>();
	/**
	 * Y of the destination of the takeoff move, used to stop tracking once the player is more than
	 * 3 blocks above it.
	 */
	private HashMap<Player, Double> jumpHeights = new HashMap<Player, Double>();
	
	/**
	 * Players for whom isVisibleTo returns true skip the turn test in checkSpeed.
	 */
	private NpcHandle exemptions = new PacketHandleFactory().handle;

	public AirMovementCheck() {
		super(CheckType.MOVEMENT);
	}

	private void trackFall(PlayerMoveEvent event) {
		Player player = event.getPlayer();

		if (!fallStates.containsKey(player))
			fallStates.put(player, new Sample(this, 0.0f, player.getLocation().getY()));
		else {
			double lastY = this.fallStates.get(player).lastY;
			double currentY = player.getLocation().getY();

			if (currentY > lastY)
				this.fallStates
						.put(player, new Sample(this, 0.0f, player.getLocation().getY()));
			else {
				float fallDistance = this.fallStates.get(player).fallDistance;
				fallDistance += (float) (lastY - currentY);
				this.fallStates
						.put(player, new Sample(this, fallDistance, player.getLocation().getY()));
			}
		}
	}

	private void checkFlight(PlayerMoveEvent event) {
		//track fall

	    Player player = event.getPlayer();

	    // Any rise in Y starts a new sample with zero distance, and a drop adds to the total. For
	    // example, lastY 70.0 then 69.5 adds 0.5. A player seen for the first time starts at zero,
	    // so the first move is never judged.
	    if (!fallStates.containsKey(player))
	        fallStates.put(player, new Sample(this, 0.0f, player.getLocation().getY()));
	    else {
	      double lastY = this.fallStates.get(player).lastY;
	      double currentY = player.getLocation().getY();

	      if (currentY > lastY)
	        this.fallStates
	            .put(player, new Sample(this, 0.0f, player.getLocation().getY()));
	      else {
	        float fallDistance = this.fallStates.get(player).fallDistance;
	        fallDistance += (float) (lastY - currentY);
	        this.fallStates
	            .put(player, new Sample(this, fallDistance, player.getLocation().getY()));
	      }
	    }

		// Players allowed to fly, on fire or riding are exempt, and their fall and speed states
		// are dropped (the else branch below) so tracking starts fresh when the exemption ends.
		if ((!player.getAllowFlight()) && (player.getFireTicks() <= 0) && (player.getVehicle() == null)) {
			double fallDistance = fallStates.get(player).fallDistance;
			Material feetType = player.getLocation().getBlock().getType();
			Material headType = player.getLocation().getBlock().getRelative(BlockFace.UP).getType();
			Material twoAboveFeet = player.getLocation().getBlock().getRelative(BlockFace.UP)
					.getRelative(BlockFace.UP).getType();
			Material threeAboveFeet = player.getLocation().getBlock().getRelative(BlockFace.UP)
					.getRelative(BlockFace.UP).getRelative(BlockFace.UP).getType();
			// The fall test runs only when the feet block or head block is a sign, a block whose
			// material data type name contains a decoded fragment, or the feet block or the block
			// two or three above it is air. Otherwise the speed state is reset with one step.
			if ((feetType == Material.SIGN) || (feetType == Material.WALL_SIGN)
					|| (headType == Material.SIGN) || (headType == Material.WALL_SIGN)
					|| (feetType.getData().getTypeName().toLowerCase().contains(decode(10658, 14291)))
					|| (headType.getData().getTypeName().toLowerCase().contains(decode(10667, -16895)))
					|| (feetType == Material.AIR) || (twoAboveFeet == Material.AIR)
					|| (threeAboveFeet == Material.AIR)) {
				// With no fall gathered, the speed state is reset with zero steps. The first
				// falling move only stores a baseline, so a limit is applied from the second
				// falling move on.
				if (fallDistance > 0.0D) {
					if (!speedStates.containsKey(player)) {
						speedStates.put(player, new FallSpeedState(this, fallDistance, 0));
					} else {
						FallSpeedState speedState = this.speedStates.get(player);
						// Growth of the fall in this move. For example, 0.9 stored last step and
						// 1.2 now gives 0.3.
						double fallIncrease = fallDistance - speedState.lastFallDistance;

						double allowance = 0.0D;
						// A damage time still in the future grants 1.6 extra steps of allowance.
						// An expired entry is removed here, so the map only keeps live windows for
						// players who keep falling.
						if (this.damageTimes.containsKey(player)) {
							if (this.damageTimes.get(player)
									.longValue() > System.currentTimeMillis()) {
								allowance = 1.6D;
							} else {
								this.damageTimes.remove(player);
							}
						}
						if (player.getAllowFlight()) {
							allowance += 92.6d;
						}
						// Sneaking adds 1.2 steps of allowance.
						if (player.isSneaking()) {
							allowance += 1.2D;
						}
						// The limit grows by heightFactor per step already taken. For example, 3
						// steps with no allowance gives (2.1 + 3) * 0.07841 = 0.399891. A hit just
						// taken adds 1.6 * 0.07841, about 0.125, more.
						double limit = (2.1 + speedState.steps + allowance) * this.heightFactor;
						if (fallIncrease > limit) {
							// ViolationChecker.check decides whether the alert notifies and
							// whether the move is cancelled. The alert text joins decoded parts
							// with the fall growth and the limit, each formatted by a decoded
							// DecimalFormat pattern.
							CheckResult result = ViolationChecker.check(player,
									CheckType.MOVEMENT);
							ActionHandler
									.handle(new Alert(CheckType.MOVEMENT, player.getName(), -1, decode(
											10663, -6822)
											+ new DecimalFormat(decode(10665, -4526))
													.format(fallIncrease).replaceAll("", "")
											+ decode(10661, 16756) + new DecimalFormat(decode(10656, 7902))
											.format(limit).replaceAll("", "") + "", 1), result.shouldNotify());

							if (result.shouldCancel()) {
								// Cancelling teleports the player to where they stand. This also
								// fires onPlayerTeleport, which resets the fall sample and speed
								// state for the next move.
								player.teleport(
										player.getLocation());
								// Bukkit's fall distance is set to zero only when the tracked fall
								// is 3 blocks or less. A longer fall keeps its server-side
								// distance.
								if (fallDistance > 3.0D) {
									player.setFallDistance(player.getFallDistance());
								} else {
									player.setFallDistance(0.0F);
								}
							}
						}
						// Steps rise on every falling move, whether or not it was flagged. The
						// same mutable object is stored back, so the next move compares against
						// this fall distance.
						speedState.lastFallDistance = fallDistance;
						speedState.steps += 1;
						this.speedStates.put(player, speedState);
					}
				} else {
					this.speedStates.put(player, new FallSpeedState(this, fallDistance, 0));
				}
			} else {
				this.speedStates.put(player, new FallSpeedState(this, fallDistance, 1));
			}
		} else {
			if (this.speedStates.containsKey(player)) {
				this.speedStates.remove(player);
			}
			if (this.fallStates.containsKey(player)) {
				this.fallStates.remove(player);
			}
		}
	}

	private void checkSpeed(PlayerMoveEvent event) {
		Player player = event.getPlayer();

		// Flying, dead or exempted players end any tracked jump, so no stale heading is compared
		// later.
		if (player.isFlying() || exemptions.isVisibleTo(player) || player.isDead()) {
			if (this.jumpAngles.containsKey(player)) {
				this.jumpAngles.remove(player);
			}
			return;
		}

		// A takeoff is a move from a surface to a spot with none under it. It is tracked only when
		// the horizontal move is longer than 0.4 blocks. For example, dx 0.3 and dz 0.3 gives
		// about 0.424, which counts.
		if ((FallTracker.isStandingOnSurface(event.getFrom()))
				&& (!FallTracker.isStandingOnSurface(event.getTo()))) {
			double deltaX = Math.abs(event.getFrom().getX() - event.getTo().getX());
			double deltaZ = Math.abs(event.getFrom().getZ() - event.getTo().getZ());
			double mag = Math.sqrt(Math.pow(deltaX, 2.0D) + Math.pow(deltaZ, 2.0D));
			// Both headings come from from-minus-to, so the reversed sign cancels when two
			// headings are subtracted.
			double angle = Math.atan2(event.getFrom().getX() - event.getTo().getX(),
					event.getFrom().getZ() - event.getTo().getZ());
			if (mag > 0.4D) {
				this.jumpAngles.put(player, Double.valueOf(angle));
				this.jumpHeights.put(player, Double.valueOf(event.getTo().getY()));
			}
		} else {
			if (!this.jumpAngles.containsKey(player)) {
				return;
			}
			// Tracking continues only while the player is still airborne, Bukkit fall distance is
			// at most 2, and Y is no more than 3 above the takeoff height. Otherwise the jump is
			// dropped in the else branch.
			if ((!FallTracker.isStandingOnSurface(player.getLocation()))
					&& (player.getFallDistance() <= 2.0F)
					&& (player.getLocation().getY() - this.jumpHeights.get(player)
							.doubleValue() <= 3.0D)) {
				double deltaX = Math.abs(event.getFrom().getX() - event.getTo().getX());
				double deltaZ = Math.abs(event.getFrom().getZ() - event.getTo().getZ());
				double mag = Math.sqrt(Math.pow(deltaX, 2.0D) + Math.pow(deltaZ, 2.0D));
				// A horizontal move under 0.2 blocks ends the jump without a test, because a
				// near-stationary move gives no reliable heading.
				if (mag < 0.2D) {
					this.jumpAngles.remove(player);
					return;
				}
				double angle = Math.atan2(event.getFrom().getX() - event.getTo().getX(),
						event.getFrom().getZ() - event.getTo().getZ());
				double origAngle = this.jumpAngles.get(player).doubleValue();
				double diff = angle - origAngle;
				// Headings lie in -π..π, so a small turn across the ±π seam looks like a jump of
				// nearly 2π. For example, origAngle -3.0 and angle 3.0 give diff 6.0, and after
				// subtracting 6.283184 it is -0.283.
				if ((angle > 2.1D) && (origAngle < -2.1D)) {
					diff -= 6.283184D;
				} else if ((angle < -2.1D) && (origAngle > 2.1D)) {
					diff += 6.283184D;
				}
				// A heading change over 2.1 radians, about 120 degrees, from the takeoff raises an
				// alert with the formatted absolute difference. A cancel teleports the player in
				// place.
				if (Math.abs(diff) > 2.1D) {
					CheckResult result = ViolationChecker.check(player,
							CheckType.MOVEMENT);
					ActionHandler
							.handle(new Alert(CheckType.MOVEMENT, player.getName(), -1, decode(
									10662, 7712)
									+ new DecimalFormat(decode(10657, -4632)).format(Math.abs(diff)).replaceAll("", "")
									+ "", 1), result.shouldNotify());

					if (result.shouldCancel()) {
						player.teleport(player.getLocation());
					}
				}
			} else {
				this.jumpAngles.remove(player);
			}
		}
	}

	private static void readY(PlayerMoveEvent event) {
		event.getFrom().getY();
		event.getTo().getY();
	}

	@Override
	public final void onEntityDamage(EntityDamageByEntityEvent event) {
		Player player;
		if ((event.getEntity() instanceof Player)) {
			player = (Player) event.getEntity();
			// Opens a 700 ms window of extra fall allowance. The tracked jump is dropped because
			// knockback can change the heading in mid-air.
			this.damageTimes.put(player, Long.valueOf(System.currentTimeMillis() + 700L));
			if (this.jumpAngles.containsKey(player)) {
				this.jumpAngles.remove(player);
			}
		}
	}

	@Override
	public final void onPlayerTeleport(PlayerTeleportEvent event) {
		Player player = event.getPlayer();
		// Restarts the fall sample at the destination Y and zeroes the speed state. Without this,
		// a teleport downward would count as fall and one upward would be judged against the old
		// step count.
		fallStates.put(player, new Sample(this, 0.0f, event.getTo().getY()));
		this.speedStates.put(player, new FallSpeedState(this, 0.0D, 0));
	}

	@Override
	public final void onPlayerMove(PlayerMoveEvent event) {
		// Players holding the MOVEMENT permission, and operators, are never checked. The fall test
		// runs before the turn test on each move.
		if (!CheckType.MOVEMENT.isEnabled())
			return;

		Player player = event.getPlayer();
		if (!player.hasPermission(CheckType.MOVEMENT.permission)
				&& !player.isOp()) {
			readY(event);
			checkFlight(event);
			checkSpeed(event);
		}
	}

	/**
	 * Both arrays have 12 slots. encodedStrings holds the packed text and stringCache holds
	 * decoded results by the same index.
	 */
	private static final String[] encodedStrings, stringCache;

	// Decrypts one of the encoded strings on first use and caches it.
	private static String decode(int id, int key) {
		// The index is id XOR 10656, kept to 16 bits. For example, 10663 gives 7 and 10656 gives
		// 0, so the ids used here select slots 0 to 11. A cached result is returned at once, so
		// each slot is decoded at most once.
		int offset = id ^ 10656;
		offset &= 0xffff;
		String output = stringCache[offset];
		if (output != null)
			return output;
		char[] chars = encodedStrings[offset].toCharArray();
		int seed;
		// The low byte of the first packed char selects a seed from this table; values past 254
		// fall to the default.
		switch (chars[0] & 0xff) {
		case 0: seed = 174; break;
		case 1: seed = 235; break;
		case 2: seed = 30; break;
		case 3: seed = 83; break;
		case 4: seed = 151; break;
		case 5: seed = 225; break;
		case 6: seed = 49; break;
		case 7: seed = 161; break;
		case 8: seed = 162; break;
		case 9: seed = 12; break;
		case 10: seed = 127; break;
		case 11: seed = 85; break;
		case 12: seed = 50; break;
		case 13: seed = 175; break;
		case 14: seed = 216; break;
		case 15: seed = 57; break;
		case 16: seed = 189; break;
		case 17: seed = 197; break;
		case 18: seed = 110; break;
		case 19: seed = 183; break;
		case 20: seed = 154; break;
		case 21: seed = 120; break;
		case 22: seed = 211; break;
		case 23: seed = 88; break;
		case 24: seed = 163; break;
		case 25: seed = 10; break;
		case 26: seed = 24; break;
		case 27: seed = 34; break;
		case 28: seed = 130; break;
		case 29: seed = 22; break;
		case 30: seed = 143; break;
		case 31: seed = 131; break;
		case 32: seed = 220; break;
		case 33: seed = 168; break;
		case 34: seed = 3; break;
		case 35: seed = 40; break;
		case 36: seed = 192; break;
		case 37: seed = 141; break;
		case 38: seed = 101; break;
		case 39: seed = 98; break;
		case 40: seed = 239; break;
		case 41: seed = 133; break;
		case 42: seed = 23; break;
		case 43: seed = 68; break;
		case 44: seed = 99; break;
		case 45: seed = 200; break;
		case 46: seed = 184; break;
		case 47: seed = 90; break;
		case 48: seed = 32; break;
		case 49: seed = 213; break;
		case 50: seed = 84; break;
		case 51: seed = 7; break;
		case 52: seed = 80; break;
		case 53: seed = 185; break;
		case 54: seed = 115; break;
		case 55: seed = 63; break;
		case 56: seed = 37; break;
		case 57: seed = 206; break;
		case 58: seed = 124; break;
		case 59: seed = 157; break;
		case 60: seed = 226; break;
		case 61: seed = 188; break;
		case 62: seed = 218; break;
		case 63: seed = 160; break;
		case 64: seed = 134; break;
		case 65: seed = 222; break;
		case 66: seed = 73; break;
		case 67: seed = 117; break;
		case 68: seed = 53; break;
		case 69: seed = 66; break;
		case 70: seed = 230; break;
		case 71: seed = 72; break;
		case 72: seed = 79; break;
		case 73: seed = 212; break;
		case 74: seed = 82; break;
		case 75: seed = 122; break;
		case 76: seed = 45; break;
		case 77: seed = 215; break;
		case 78: seed = 38; break;
		case 79: seed = 243; break;
		case 80: seed = 62; break;
		case 81: seed = 196; break;
		case 82: seed = 14; break;
		case 83: seed = 204; break;
		case 84: seed = 142; break;
		case 85: seed = 145; break;
		case 86: seed = 219; break;
		case 87: seed = 16; break;
		case 88: seed = 169; break;
		case 89: seed = 9; break;
		case 90: seed = 208; break;
		case 91: seed = 241; break;
		case 92: seed = 152; break;
		case 93: seed = 26; break;
		case 94: seed = 113; break;
		case 95: seed = 13; break;
		case 96: seed = 65; break;
		case 97: seed = 237; break;
		case 98: seed = 95; break;
		case 99: seed = 107; break;
		case 100: seed = 21; break;
		case 101: seed = 96; break;
		case 102: seed = 119; break;
		case 103: seed = 69; break;
		case 104: seed = 93; break;
		case 105: seed = 232; break;
		case 106: seed = 109; break;
		case 107: seed = 199; break;
		case 108: seed = 231; break;
		case 109: seed = 42; break;
		case 110: seed = 91; break;
		case 111: seed = 128; break;
		case 112: seed = 100; break;
		case 113: seed = 193; break;
		case 114: seed = 56; break;
		case 115: seed = 51; break;
		case 116: seed = 178; break;
		case 117: seed = 150; break;
		case 118: seed = 255; break;
		case 119: seed = 224; break;
		case 120: seed = 64; break;
		case 121: seed = 27; break;
		case 122: seed = 0; break;
		case 123: seed = 209; break;
		case 124: seed = 202; break;
		case 125: seed = 61; break;
		case 126: seed = 6; break;
		case 127: seed = 148; break;
		case 128: seed = 182; break;
		case 129: seed = 81; break;
		case 130: seed = 121; break;
		case 131: seed = 156; break;
		case 132: seed = 105; break;
		case 133: seed = 20; break;
		case 134: seed = 251; break;
		case 135: seed = 46; break;
		case 136: seed = 203; break;
		case 137: seed = 103; break;
		case 138: seed = 86; break;
		case 139: seed = 111; break;
		case 140: seed = 55; break;
		case 141: seed = 97; break;
		case 142: seed = 253; break;
		case 143: seed = 177; break;
		case 144: seed = 159; break;
		case 145: seed = 207; break;
		case 146: seed = 58; break;
		case 147: seed = 44; break;
		case 148: seed = 52; break;
		case 149: seed = 74; break;
		case 150: seed = 5; break;
		case 151: seed = 181; break;
		case 152: seed = 126; break;
		case 153: seed = 244; break;
		case 154: seed = 54; break;
		case 155: seed = 198; break;
		case 156: seed = 78; break;
		case 157: seed = 71; break;
		case 158: seed = 190; break;
		case 159: seed = 19; break;
		case 160: seed = 158; break;
		case 161: seed = 92; break;
		case 162: seed = 205; break;
		case 163: seed = 229; break;
		case 164: seed = 179; break;
		case 165: seed = 114; break;
		case 166: seed = 155; break;
		case 167: seed = 75; break;
		case 168: seed = 94; break;
		case 169: seed = 194; break;
		case 170: seed = 191; break;
		case 171: seed = 29; break;
		case 172: seed = 171; break;
		case 173: seed = 233; break;
		case 174: seed = 246; break;
		case 175: seed = 247; break;
		case 176: seed = 210; break;
		case 177: seed = 138; break;
		case 178: seed = 187; break;
		case 179: seed = 125; break;
		case 180: seed = 8; break;
		case 181: seed = 102; break;
		case 182: seed = 180; break;
		case 183: seed = 144; break;
		case 184: seed = 129; break;
		case 185: seed = 254; break;
		case 186: seed = 35; break;
		case 187: seed = 195; break;
		case 188: seed = 242; break;
		case 189: seed = 221; break;
		case 190: seed = 186; break;
		case 191: seed = 123; break;
		case 192: seed = 31; break;
		case 193: seed = 153; break;
		case 194: seed = 238; break;
		case 195: seed = 60; break;
		case 196: seed = 59; break;
		case 197: seed = 15; break;
		case 198: seed = 147; break;
		case 199: seed = 227; break;
		case 200: seed = 116; break;
		case 201: seed = 170; break;
		case 202: seed = 41; break;
		case 203: seed = 167; break;
		case 204: seed = 67; break;
		case 205: seed = 106; break;
		case 206: seed = 140; break;
		case 207: seed = 28; break;
		case 208: seed = 118; break;
		case 209: seed = 135; break;
		case 210: seed = 201; break;
		case 211: seed = 70; break;
		case 212: seed = 176; break;
		case 213: seed = 248; break;
		case 214: seed = 87; break;
		case 215: seed = 48; break;
		case 216: seed = 25; break;
		case 217: seed = 2; break;
		case 218: seed = 236; break;
		case 219: seed = 17; break;
		case 220: seed = 164; break;
		case 221: seed = 108; break;
		case 222: seed = 132; break;
		case 223: seed = 245; break;
		case 224: seed = 76; break;
		case 225: seed = 47; break;
		case 226: seed = 166; break;
		case 227: seed = 228; break;
		case 228: seed = 165; break;
		case 229: seed = 43; break;
		case 230: seed = 18; break;
		case 231: seed = 217; break;
		case 232: seed = 1; break;
		case 233: seed = 146; break;
		case 234: seed = 11; break;
		case 235: seed = 250; break;
		case 236: seed = 39; break;
		case 237: seed = 104; break;
		case 238: seed = 112; break;
		case 239: seed = 214; break;
		case 240: seed = 36; break;
		case 241: seed = 33; break;
		case 242: seed = 4; break;
		case 243: seed = 249; break;
		case 244: seed = 136; break;
		case 245: seed = 172; break;
		case 246: seed = 89; break;
		case 247: seed = 173; break;
		case 248: seed = 137; break;
		case 249: seed = 223; break;
		case 250: seed = 240; break;
		case 251: seed = 149; break;
		case 252: seed = 139; break;
		case 253: seed = 234; break;
		case 254: seed = 252; break;
		default: seed = 77; break;
		}
		// Two 8-bit keys come from the low and high bytes of key, each minus the seed and wrapped
		// into 0..255. Masking with 0xffff first lets negative keys work. For example, -16895
		// becomes 48641, whose low byte is 1 and high byte 190. With a seed of 200, 1 - 200 = -199
		// wraps to 57.
		int evenKey = (key & 0xff) - seed;
		if (evenKey < 0)
			evenKey += 256;
		int oddKey = ((key & 0xffff) >>> 8) - seed;
		if (oddKey < 0)
			oddKey += 256;
		// Even and odd positions use separate keys. After each char is XORed, its key is rotated
		// right by 3 within 8 bits and mixed with the decoded char, so every char depends on all
		// earlier chars in its own position class.
		for (int i = 0; i < chars.length; ++i) {
			if (i % 2 == 0) {
				chars[i] ^= evenKey;
				evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
			} else {
				chars[i] ^= oddKey;
				oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
			}
		}
		// The decoded text is interned and cached, so later calls with the same id return the same
		// instance.
		stringCache[offset] = new String(chars).intern();
		return stringCache[offset];
	}
	static {
		String[] parts = new String[2];
		int partIndex = 0;
		String input = "";
		int inputLength = input.length();
		// The packed input is split into two chunks. The first is 146 chars long, and each later
		// chunk's length is read from the char just before it, which the position++ at the top of
		// the loop then skips.
		int chunkLength = 146;
		int position = -1;
		while (true) {
			position++;
			char[] chars = input.substring(position, position + chunkLength).toCharArray();
			int c = 0;
			do {
				int mask;
				// Each chunk is unmasked by XOR with a mask that cycles through seven values by
				// position.
				switch (c % 7) {
				case 0: mask = 73; break;
				case 1: mask = 42; break;
				case 2: mask = 41; break;
				case 3: mask = 113; break;
				case 4: mask = 38; break;
				case 5: mask = 15; break;
				default: mask = 120; break;
				}
				chars[c] ^= mask;
				c++;
			} while (c < chars.length);
			parts[partIndex++] = new String(chars).intern();
			if ((position += chunkLength) >= inputLength)
				break;
			chunkLength = input.charAt(position);
		}

		// each part holds length-prefixed entries; the first entry of a part has a fixed length
		String[] outputs = new String[12];
		int outputIndex = 0;
		String part = parts[0];
		int partLength = part.length();
		// Each part is then split the same way into length-prefixed entries and unmasked with a
		// second seven-value cycle. The first entry's length is fixed at 7 in the first part and 5
		// in the second.
		int entryLength = 7;
		position = -1;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = part.substring(position, position + entryLength).toCharArray();
			int c = 0;
			do {
				int mask;
				switch (c % 7) {
				case 0: mask = 124; break;
				case 1: mask = 124; break;
				case 2: mask = 31; break;
				case 3: mask = 18; break;
				case 4: mask = 85; break;
				case 5: mask = 48; break;
				default: mask = 56; break;
				}
				chars[c] ^= mask;
				c++;
			} while (c < chars.length);
			outputs[outputIndex++] = new String(chars).intern();
			// Within a part, the char after each entry gives the next entry's length. When a part
			// ends, the loop moves to the second part once and stops after it.
			if ((position += entryLength) < partLength) {
				entryLength = part.charAt(position);
				continue;
			}
			if (lastPart)
				break;
			lastPart = true;
			part = parts[1];
			partLength = part.length();
			entryLength = 5;
			position = -1;
		}
		// The 12 entries become the packed strings for decode, and the cache starts empty so
		// decoding happens lazily on first use.
		encodedStrings = outputs;
		stringCache = new String[12];
	}

}
