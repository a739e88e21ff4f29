/*
 * The single Bukkit listener: each handler forwards its event to the hook of the same name on
 * every check in plugin.checks, in list order, through route. Move events go first to FallTracker,
 * and chat and command events first to the chat lock when it loaded; both run outside route's
 * error catch. A RuntimeException from one check is logged and the loop goes on, but an Error is
 * not caught.
 */
package npc;

import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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

/** The one Bukkit listener: hands each event to every check. */
final class EventRouter implements Listener {
    private final FakePlayerPlugin plugin;

    EventRouter(FakePlayerPlugin plugin) {
        this.plugin = plugin;
    }

    /** Hands the event to every check; one check failing does not keep it from the others. */
    private void route(Consumer<Check> hook) {
        // Iterates the plug-in's live list, so checks whose construction failed in onEnable are
        // absent and never see events.
        for (Check check : plugin.checks) {
            try {
                hook.accept(check);
            } catch (RuntimeException e) {
                plugin.getLogger().severe(check.getClass().getSimpleName() + " failed: " + e);
            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // FallTracker sees the move before any check and outside route, so an exception there
        // stops every check from seeing this move.
        FallTracker.onPlayerMove(event);
        route(check -> check.onPlayerMove(event));
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        route(check -> check.onPlayerJoin(event));
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        route(check -> check.onPlayerQuit(event));
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        route(check -> check.onPlayerKick(event));
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        route(check -> check.onPlayerTeleport(event));
    }

    @EventHandler
    public void onVelocity(PlayerVelocityEvent event) {
        route(check -> check.onVelocity(event));
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        route(check -> check.onBlockPlace(event));
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        route(check -> check.onEntityDamage(event));
    }

    @EventHandler
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        // Bukkit fires this event off the main thread, so every check's onAsyncPlayerPreLogin runs
        // there too.
        route(check -> check.onAsyncPlayerPreLogin(event));
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        route(check -> check.onPlayerInteract(event));
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        route(check -> check.onPlayerDeath(event));
    }

    @EventHandler
    public void onShootBow(EntityShootBowEvent event) {
        route(check -> check.onShootBow(event));
    }

    @EventHandler
    public void onAsyncChat(AsyncPlayerChatEvent event) {
        // chatLock is null when its constructor threw in onEnable. It sees chat before any check
        // and outside route's catch.
        if (plugin.chatLock != null) plugin.chatLock.onChat(event);
        route(check -> check.onAsyncChat(event));
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // Same order as chat: the lock first, then the checks.
        if (plugin.chatLock != null) plugin.chatLock.onCommand(event);
        route(check -> check.onCommandPreprocess(event));
    }

    @EventHandler
    public void onSignChange(SignChangeEvent event) {
        route(check -> check.onSignChange(event));
    }
}
