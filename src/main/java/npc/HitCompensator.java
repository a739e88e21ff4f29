/*
 * Spawns fake player NPCs for an attacking player after a qualifying player-on-player hit and
 * keeps them placed relative to the attacker and the target. onEntityDamage filters the hit and
 * then creates up to two ViolationChecker entries keyed by the attacker. One entry holds two NPCs
 * beside the attacker's view and the other holds four NPCs around the target, and each group gets
 * its own delayed cleanup task. buildPositions computes all six locations and is shared by
 * spawning and by refreshPositions, which is reached through the static refreshAll. The static
 * accessors give helper objects built with this instance, such as the packet listener and the
 * cleanup tasks, access to the maps.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

/**
 * Extends Check under CheckType.settings, which supplies this check's enable flag, bypass
 * permission and every config path read below.
 */
public final class HitCompensator extends Check
{
    /**
     * Maps an attacker to a Long expiry time in epoch milliseconds; onEntityDamage cancels that
     * attacker's hits until the time passes and then drops the entry.
     */
    HashMap cooldowns;
    HashMap lastAttackTimes;
    /**
     * Maps an attacker to the ViolationChecker holding the four NPCs around the target (npcA to
     * npcD); the containsKey guard below keeps at most one entry per attacker.
     */
    HashMap surroundingNpcs;
    /**
     * Maps an attacker to the ViolationChecker holding the two side NPCs (npcE, npcF); it is
     * separate from surroundingNpcs, so each group is removed by its own task and delay.
     */
    HashMap sideNpcs;

    public HitCompensator()
    {
        super(CheckType.settings);
        cooldowns = new HashMap();
        lastAttackTimes = new HashMap();
        surroundingNpcs = new HashMap();
        sideNpcs = new HashMap();
    }

    @Override
    public final void register()
    {
        // Runs every 2 ticks after a 2-tick delay on the main thread; it is scheduled before the
        // listener, so it keeps running even if listener registration throws below.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(PluginHolder.getPlugin(), new NpcLocationUpdater(this), 2L, 2L);
        try
        {
            // Listens for client USE_ENTITY packets, which a client sends when it interacts with
            // or attacks an entity; a failure here is only printed, and the check then runs
            // without the listener.
            ProtocolLibrary.getProtocolManager().addPacketListener(new AttackPacketListener(this, PluginHolder.getPlugin(), new PacketType[] {
                        PacketType.Play.Client.USE_ENTITY
                    }));
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void refreshPositions()
    {
        // Positions are re-derived from the current locations of attacker and target on each call,
        // so the NPCs follow both; only indices 0 to 3 are applied here.
        for (Map.Entry entry : (Set<Map.Entry>) surroundingNpcs.entrySet())
        {
            ViolationChecker checker = (ViolationChecker)entry.getValue();
            ArrayList positions = buildPositions(checker.player, checker.target);
            checker.npcA.setLocation((Location)positions.get(0));
            checker.npcB.setLocation((Location)positions.get(1));
            checker.npcC.setLocation((Location)positions.get(2));
            checker.npcD.setLocation((Location)positions.get(3));
        }

        // Side checkers never get npcA to npcD set, so they are walked in their own loop and take
        // only indices 4 and 5.
        for (Map.Entry entry : (Set<Map.Entry>) sideNpcs.entrySet())
        {
            ViolationChecker checker = (ViolationChecker)entry.getValue();
            ArrayList positions = buildPositions(checker.player, checker.target);
            checker.npcE.setLocation((Location)positions.get(4));
            checker.npcF.setLocation((Location)positions.get(5));
        }
    }

    /**
     * Always returns six locations in a fixed order. Indices 0–3 are offset from the target along
     * +X, −X, +Z and −Z by one configured distance, all raised by a second configured height.
     * Indices 4–5 sit near the attacker along its view, rotated left and right by a configured
     * angle. Callers index by position, so this order must not change.
     */
    ArrayList buildPositions(Player p, LivingEntity target)
    {
        Location targetLoc = target.getLocation();
        // Each getDouble reads the config again; a path with no value and no default gives 0,
        // which would put that NPC on the target's position.
        Location l1 = new Location(targetLoc.getWorld(), targetLoc.getX() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[2]), targetLoc.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[3]), targetLoc.getZ());
        Location l2 = new Location(targetLoc.getWorld(), targetLoc.getX() - PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[2]), targetLoc.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[3]), targetLoc.getZ());
        Location l3 = new Location(targetLoc.getWorld(), targetLoc.getX(), targetLoc.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[3]), targetLoc.getZ() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[2]));
        Location l4 = new Location(targetLoc.getWorld(), targetLoc.getX(), targetLoc.getY() + PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[3]), targetLoc.getZ() - PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[2]));
        Vector leftDirection = fromYawPitch(p.getLocation().getYaw() - (float)PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[4]), p.getLocation().getPitch());
        Vector rightDirection = fromYawPitch(p.getLocation().getYaw() + (float)PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[4]), p.getLocation().getPitch());
        double xAddLeft = leftDirection.getX() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[5]);
        double yAddLeft = leftDirection.getY() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[5]);
        double zAddLeft = leftDirection.getZ() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[5]);
        double xAddRight = rightDirection.getX() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[5]);
        double yAddRight = rightDirection.getY() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[5]);
        double zAddRight = rightDirection.getZ() * PluginHolder.getPlugin().getConfig().getDouble(CheckType.settings.paths[5]);
        // 0.1 is added to Y on top of the view offset; with yaw 0, pitch 0 and a configured angle
        // of 30, the left direction is fromYawPitch(-30, 0) = (0.5, 0, 0.866), so a distance of 2
        // gives x+1.0, y+0.1, z+1.732.
        Location l5 = new Location(p.getLocation().getWorld(), p.getLocation().getX() + xAddLeft, p.getLocation().getY() + yAddLeft + 0.1D, p.getLocation().getZ() + zAddLeft);
        Location l6 = new Location(p.getLocation().getWorld(), p.getLocation().getX() + xAddRight, p.getLocation().getY() + yAddRight + 0.1D, p.getLocation().getZ() + zAddRight);
        ArrayList positions = new ArrayList();
        positions.add(l1);
        positions.add(l2);
        positions.add(l3);
        positions.add(l4);
        positions.add(l5);
        positions.add(l6);
        return positions;
    }

    @Override
    public final void onEntityDamage(EntityDamageByEntityEvent e)
    {
        if (!CheckType.settings.isEnabled())
            return;
        if (!(e.getDamager() instanceof Player))
            return;
        if (!(e.getEntity() instanceof Player))
            return;
        Player p = (Player)e.getDamager();
        if (p.hasPermission(CheckType.settings.permission))
            return;
        // Hits closer than the configured minimum distance are ignored, as are hits where the two
        // Y values differ by 2 or more; for example, an attacker at y 64 and a target at y 66
        // differ by 2, so the method returns.
        if (p.getLocation().distance(e.getEntity().getLocation()) < PluginHolder.getConfig().getDouble(CheckType.settings.paths[8]))
            return;
        if (Math.abs(p.getLocation().getY() - e.getEntity().getLocation().getY()) >= 2D)
            return;
        // While the expiry time has not passed, the hit is cancelled and nothing is spawned; once
        // it has passed, the entry is removed and the checks continue.
        if (cooldowns.containsKey(p))
        {
            if (System.currentTimeMillis() <= (Long)cooldowns.get(p))
            {
                e.setCancelled(true);
                return;
            }
            cooldowns.remove(p);
        }
        if (!sideNpcs.containsKey(p))
        {
            // Two NPCs placed to the sides of the attacker's view
            ArrayList positions = buildPositions(p, (LivingEntity)e.getEntity());
            NpcHandle leftNpc = new FakePlayerFactory().handle;
            NpcHandle rightNpc = new FakePlayerFactory().handle;

            Entity entity = e.getEntity();
            NpcRecord pData;
            // Side NPCs shown to the attacker carry the target's name at slots 4 and 5. pData is
            // reassigned only after leftNpc.spawn, and rightNpc.spawn below relies on that second
            // record, so this spawn order must hold.
            if (entity instanceof Player)
            {
                Player target = (Player)entity;
                pData = new NpcRecord(target, target.getName(), (Location)positions.get(4), true);
                leftNpc.spawn(p, pData);
                pData = new NpcRecord(target, target.getName(), (Location)positions.get(5), true);
            }
            else
            {
                pData = new NpcRecord(p, p.getName(), (Location)positions.get(4), true);
                leftNpc.spawn(p, pData);
                pData = new NpcRecord(p, p.getName(), (Location)positions.get(5), true);
            }
            rightNpc.spawn(p, pData);

            ViolationChecker violationChecker = new ViolationChecker(this);
            violationChecker.npcE = leftNpc;
            violationChecker.npcF = rightNpc;
            violationChecker.player = p;
            violationChecker.target = (LivingEntity)e.getEntity();
            sideNpcs.put(p, violationChecker);
            // The delay, in ticks, comes from a configured long; until this group is removed,
            // later hits by the same attacker skip this block and spawn no more side NPCs.
            Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new SideNpcCleanupTask(this, p), PluginHolder.getPlugin().getConfig().getLong(CheckType.settings.paths[6]));
        }

        // The four surrounding NPCs use the attacker's own name at slots 0 to 3, and createdAt is
        // stamped only on this checker, not on the side one.
        if (!surroundingNpcs.containsKey(p))
        {
            // Four NPCs placed around the target
            ArrayList positions = buildPositions(p, (LivingEntity)e.getEntity());
            NpcHandle handleNA = new FakePlayerFactory().handle;
            handleNA.spawn(p, new NpcRecord(p, p.getName(), (Location)positions.get(0), true));
            NpcHandle handleNB = new FakePlayerFactory().handle;
            handleNB.spawn(p, new NpcRecord(p, p.getName(), (Location)positions.get(1), true));
            NpcHandle handleNC = new FakePlayerFactory().handle;
            handleNC.spawn(p, new NpcRecord(p, p.getName(), (Location)positions.get(2), true));
            NpcHandle handleND = new FakePlayerFactory().handle;
            handleND.spawn(p, new NpcRecord(p, p.getName(), (Location)positions.get(3), true));
            ViolationChecker violationChecker = new ViolationChecker(this);

            violationChecker.createdAt = System.currentTimeMillis();
            violationChecker.npcA = handleNA;
            violationChecker.npcB = handleNB;
            violationChecker.npcC = handleNC;
            violationChecker.npcD = handleND;
            violationChecker.player = p;
            violationChecker.target = (LivingEntity)e.getEntity();
            surroundingNpcs.put(p, violationChecker);
            // Uses a different configured delay from the side group, so the two groups can expire
            // at different times.
            Bukkit.getScheduler().runTaskLater(PluginHolder.getPlugin(), new SurroundingNpcCleanupTask(this, p), PluginHolder.getPlugin().getConfig().getLong(CheckType.settings.paths[7]));
        }
    }

    /**
     * Builds a unit vector from a Minecraft yaw and pitch. Yaw 0 points to +Z and yaw 90 to −X (x
     * = −sin 90° = −1, z = cos 90° = 0). Positive pitch gives negative Y, and scaling X and Z by
     * cos(pitch) keeps the length at 1.
     */
    private static Vector fromYawPitch(float yaw, float pitch)
    {
        Vector vector = new Vector();
        vector.setY(-Math.sin(Math.toRadians(pitch)));
        double xz = Math.cos(Math.toRadians(pitch));
        vector.setX(-xz * Math.sin(Math.toRadians(yaw)));
        vector.setZ(xz * Math.cos(Math.toRadians(yaw)));
        return vector;
    }

    /**
     * Static bridge that lets code holding only an instance trigger the private refreshPositions.
     */
    static void refreshAll(HitCompensator compensator)
    {
        compensator.refreshPositions();
    }

    /**
     * Returns the live map, not a copy, so changes made by callers affect what onEntityDamage and
     * refreshPositions see.
     */
    static HashMap getSurroundingNpcs(HitCompensator compensator)
    {
        return compensator.surroundingNpcs;
    }

    static HashMap getLastAttackTimes(HitCompensator compensator)
    {
        return compensator.lastAttackTimes;
    }

    static HashMap getCooldowns(HitCompensator compensator)
    {
        return compensator.cooldowns;
    }

    static HashMap getSideNpcs(HitCompensator compensator)
    {
        return compensator.sideNpcs;
    }
}
