/*
 * The abstract base of every check. Each hook is an empty default, so a check overrides only the
 * events it needs, and EventRouter calls every hook on every check in list order. register() runs
 * once, after the router is registered, and is where checks attach packet listeners.
 */
package npc;

import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

/**
 * Base of every check: the settings it runs under, register() run once when the plug-in is
 * enabled, and one hook per Bukkit event, which EventRouter hands to every check.
 */
public abstract class Check {
    // Guard flags the checks read; nothing sets them.
    public static boolean flag;
    /**
     * These are static, so one value is shared by all checks rather than held per instance.
     */
    public static boolean enabled;
    public static boolean controlFlag;
    public static boolean active;
    public static boolean debug;
    public static boolean b;
    public static boolean DEBUG;

    /**
     * The settings argument is dropped here, so a subclass that needs its CheckType must keep or
     * name it itself.
     */
    public Check(CheckType settings) {
    }

    /**
     * Called once from FakePlayerPlugin.onEnable. If it throws, the error is logged there, but the
     * check stays in the list and still gets every event.
     */
    public void register() {
    }

    public void onPlayerMove(PlayerMoveEvent event) {
    }

    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    public void onPlayerQuit(PlayerQuitEvent event) {
    }

    public void onPlayerKick(PlayerKickEvent event) {
    }

    public void onPlayerTeleport(PlayerTeleportEvent event) {
    }

    public void onVelocity(PlayerVelocityEvent event) {
    }

    public void onBlockPlace(BlockPlaceEvent event) {
    }

    public void onEntityDamage(EntityDamageByEntityEvent event) {
    }

    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
    }

    public void onPlayerInteract(PlayerInteractEvent event) {
    }

    public void onPlayerDeath(PlayerDeathEvent event) {
    }

    public void onShootBow(EntityShootBowEvent event) {
    }

    public void onAsyncChat(AsyncPlayerChatEvent event) {
    }

    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
    }

    public void onSignChange(SignChangeEvent event) {
    }
}
