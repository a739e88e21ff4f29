/*
 * Places a fake player near each online, non-exempt player and moves it as that player's combat
 * state changes. register schedules an NpcTickTask every two ticks and adds a ProtocolLib listener
 * for client USE_ENTITY packets. updateAim spawns one NPC per player on its first pass and
 * respawns and repositions it on later passes. onEntityDamage records the first entity a player
 * hits and schedules a RemoveTask after a configured delay. onPlayerDeath drops all of the
 * player's entries, and the static accessors hand these same live maps to the helper classes.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.util.Vector;

public final class AimAssist extends Check {
	
	/**
	 * Holds one NPC handle per player, created by updateAim and removed on death; having an entry
	 * moves that player past the spawn branch.
	 */
	HashMap<Player, NpcHandle> controllers = new HashMap();
	/**
	 * Holds the player who was hit, or null when the hit entity was not a player, so containsKey
	 * rather than get tells whether a hit is recorded.
	 */
	HashMap<Player, Player> playerTargets = new HashMap();
	/**
	 * Holds the entity that was hit, player or not; updateAim computes the yaw toward it.
	 */
	HashMap<Player, LivingEntity> livingTargets = new HashMap();
	HashMap<Player, Boolean> pendingPlayers = new HashMap();
	HashMap<Player, Integer> lastHits = new HashMap<Player, Integer>();
	HashMap<Object, Object> cache = new HashMap<Object, Object>();
	/**
	 * Config key whose long value is the delay, in ticks, before a recorded hit gets its
	 * RemoveTask.
	 */
	private static final String DELAY_PATH = decode(decode("", 3, 106, 69, 97, 70, 94, 118), 116, 108, 41, 46, 79, 27, 81);
	
	public AimAssist() {
		// Binds this check to CheckType.statsSlots, whose enabled flag and permission gate
		// updateAim.
		super(CheckType.statsSlots);
	}
	
	// XORs every character with the key entry at its index modulo the key length
	private static String decode(String text, int... key) {
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			chars[index] = (char) (chars[index] ^ key[index % key.length]);
		}
		return new String(chars).intern();
	}
	
	@Override
	public final void onPlayerDeath(PlayerDeathEvent event) {
		// Clears every per-player entry, so after respawning the next updateAim pass spawns a
		// fresh NPC for this player.
		Player player = event.getEntity();
		if (lastHits.containsKey(player)) {
			lastHits.remove(player);
		}
		if (controllers.containsKey(player)) {
			controllers.remove(player);
		}
		if (playerTargets.containsKey(player)) {
			playerTargets.remove(player);
		}
		if (livingTargets.containsKey(player)) {
			livingTargets.remove(player);
		}
		if (pendingPlayers.containsKey(player)) {
			pendingPlayers.remove(player);
		}
	}
	
	@Override
	public final void register() {
		// First run comes after 2 ticks, then every 2 ticks, which is 0.1 s at 20 ticks per
		// second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(PluginHolder.getPlugin(), new NpcTickTask(this), 2L, 2L);
		// A failure to add the packet listener is only printed, so the repeating task stays
		// scheduled.
		try {
			ProtocolLibrary.getProtocolManager().addPacketListener(new PacketHook(this, PluginHolder.getPlugin(), new PacketType[] { PacketType.Play.Client.USE_ENTITY}));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	public final void updateAim() {
		// Returns before touching any NPC while the check is disabled.
		if (!CheckType.statsSlots.isEnabled()) {
			return;
		}
		for (Player player : Bukkit.getOnlinePlayers()) {
			// Dead, exempt and operator players are skipped
			if (player.isDead() || player.hasPermission(CheckType.statsSlots.permission) || player.isOp()) {
				continue;
			}
			Location npcLocation;
			Random r;
			if (pendingPlayers.containsKey(player)) {
				npcLocation = player.getLocation().clone();
				r = new Random();
				// Moves 2.5 blocks against the view direction; at yaw 0 and pitch 0 the direction
				// is (0,0,1), so the NPC lands 2.5 blocks toward -Z, then X and Z each shift by -1
				// or 0 at random.
				double newX = npcLocation.getDirection().getX() * 2.5d;
				double newY = npcLocation.getDirection().getY() * 2.5d;
				double newZ = npcLocation.getDirection().getZ() * 2.5d;
				npcLocation = npcLocation.add(new Vector(-newX, -newY, -newZ)).add
						(new Vector(r.nextInt(2) - 1.0f, 0.0f, r.nextInt(2) - 1.0f));
				controllers.get(player).respawn(false, null);
				controllers.get(player).setLocation(npcLocation);
				continue;
			}
			if (!controllers.containsKey(player)) {
				// First pass for this player: spawn the NPC behind them
				npcLocation = player.getLocation().clone();
				r = new Random();
				double newX = npcLocation.getDirection().getX() * 2.5d;
				double newY = npcLocation.getDirection().getY() * 2.5d;
				double newZ = npcLocation.getDirection().getZ() * 2.5d;
				npcLocation = npcLocation.add(new Vector(-newX, -newY, -newZ)).add
						(new Vector(r.nextInt(2) - 1.0f, 0.0f, r.nextInt(2) - 1.0f));
				NpcRecord record = new NpcRecord(player, player.getName(), npcLocation, true);
				// Each player gets a handle from a new FakePlayerFactory.
				NpcHandle npc = new FakePlayerFactory().handle;
				npc.spawn(player, record);
				controllers.put(player, npc);
				continue;
			}
			// With no recorded hit the NPC stays behind the player, and this is the only branch
			// that passes true to respawn.
			if (!playerTargets.containsKey(player)) {
				npcLocation = player.getLocation().clone();
				r = new Random();
				double newX = npcLocation.getDirection().getX() * 2.5d;
				double newY = npcLocation.getDirection().getY() * 2.5d;
				double newZ = npcLocation.getDirection().getZ() * 2.5d;
				npcLocation = npcLocation.add(new Vector(-newX, -newY, -newZ)).add
						(new Vector(r.nextInt(2) - 1.0f, 0.0f, r.nextInt(2) - 1.0f));
				controllers.get(player).respawn(true, null);
				controllers.get(player).setLocation(npcLocation);
				continue;
			}
			// A target was hit recently: place the NPC along the direction towards it
			npcLocation = player.getLocation().clone();
			r = new Random();
			// Horizontal offset points along the yaw to the target at the player's pitch; looking
			// up past -25 scales it by 3.5, otherwise by 0.05, which keeps the NPC nearly straight
			// overhead.
			double newX = directionFromAngles(getYawTo(player, livingTargets.get(player)), npcLocation.getPitch()).getX()
					* ((player.getLocation().getPitch() < -25.0f) ? 3.5D : 0.05D);
			// The ternary is multiplied by 2.3 before it is added; at pitch 0 the direction's Y is
			// 0, so newY is 1.35 * 2.3 = 3.105 and the NPC sits about 3.1 blocks up.
			double newY = directionFromAngles(getYawTo(player, livingTargets.get(player)), npcLocation.getPitch()).getY()
					+ ((player.getLocation().getPitch() < -25.0f) ? 0.0D : 1.35D) * 2.3D;
			double newZ = directionFromAngles(getYawTo(player, livingTargets.get(player)), npcLocation.getPitch()).getZ()
					* ((player.getLocation().getPitch() < -25.0f) ? 3.5D : 0.05D);
			// The mirroring threshold is -30, not -25: between -30 and -25 the offset is scaled by
			// 3.5 but not flipped, and below -30 it is flipped to the opposite side.
			npcLocation = npcLocation.add(new Vector(player.getLocation().getPitch() < -30.0f ?
					-newX : newX, newY, player.getLocation().getPitch() <
					-30f ?
					-newZ : newZ)).add(
					new Vector(r.nextInt(2) - 1.0f, 0.0f,
							r.nextInt(2) - 1.0f));
			// A null entry means the hit was on a non-player, so the respawn is given no player.
			if (playerTargets.get(player) != null) {
				controllers.get(player).respawn(false,
						playerTargets.get(player));
			} else {
				controllers.get(player).respawn(false, null);
			}
			controllers.get(player).setLocation(npcLocation);
		}
	}
	
	/**
	 * Returns a yaw in the game's convention, where -atan(x/z) covers zDiff > 0 and the two
	 * branches correct the quadrant when zDiff < 0; for xDiff = 1, zDiff = 1 the result is -45,
	 * and for xDiff = -1, zDiff = -1 it is 90 + 45 = 135.
	 */
	static float getYawTo(Player player, LivingEntity target) {
		double xDiff = target.getLocation().getX() - player.getLocation().getX();
		double zDiff = target.getLocation().getZ() - player.getLocation().getZ();
		float yaw = (float) Math.toDegrees(-Math.atan(xDiff / zDiff));
		if (zDiff < 0.0D && xDiff < 0.0D) {
			yaw = (float) (90.0D + Math.toDegrees(Math.atan(zDiff / xDiff)));
		} else if (zDiff < 0.0D && xDiff > 0.0D) {
			yaw = (float) (-90.0D + Math.toDegrees(Math.atan(zDiff / xDiff)));
		}
		return yaw;
	}
	
	@Override
	public final void onEntityDamage(EntityDamageByEntityEvent event) {
		if (event.getDamager() instanceof Player) {
			Player damager = (Player) event.getDamager();
			// Only the first hit is stored until its entry is removed; later hits leave the target
			// unchanged.
			if (!playerTargets.containsKey(damager)) {
				if (!(event.getEntity() instanceof LivingEntity)) {
					return;
				}
				if (event.getEntity() instanceof Player) {
					playerTargets.put(damager, (Player) event.getEntity());
					livingTargets.put(damager, (LivingEntity) event.getEntity());
				} else {
					playerTargets.put(damager, null);
					livingTargets.put(damager, (LivingEntity) event.getEntity());
				}
				// Reads the delay in ticks through DELAY_PATH on every recorded hit.
				Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new RemoveTask(this, damager), PluginHolder.getConfig().getLong(DELAY_PATH));
			}
		}
	}
	
	/**
	 * Takes yaw and pitch in degrees; yaw 0 and pitch 0 give (0,0,1), yaw 90 gives (-1,0,0), and
	 * pitch 90 gives (0,-1,0).
	 */
	public static Vector directionFromAngles(double left, double up) {
		Vector v = new Vector();
		double angleLR = left;
		double angleUD = up;
		v.setY(-Math.sin(Math.toRadians(angleUD)));
		double h = Math.cos(Math.toRadians(angleUD));
		v.setX(-h * Math.sin(Math.toRadians(angleLR)));
		v.setZ(h * Math.cos(Math.toRadians(angleLR)));
		return v;
	}
	
	/**
	 * Each accessor returns the live map itself, so changes made through it act on this check's
	 * state.
	 */
	static HashMap getControllers(AimAssist aimAssist) {
		return aimAssist.controllers;
	}
	
	static HashMap getCache(AimAssist aimAssist) {
		return aimAssist.cache;
	}
	
	static HashMap getPlayerTargets(AimAssist aimAssist) {
		return aimAssist.playerTargets;
	}
	
	static HashMap getLastHits(AimAssist aimAssist) {
		return aimAssist.lastHits;
	}
	
	static HashMap getLivingTargets(AimAssist aimAssist) {
		return aimAssist.livingTargets;
	}
	
	static HashMap getPendingPlayers(AimAssist aimAssist) {
		return aimAssist.pendingPlayers;
	}
}
