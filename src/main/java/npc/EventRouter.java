package npc;

import java.util.List;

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

    private List<Check> checks() {
        return plugin.checks;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        FallTracker.onPlayerMove(event);
        for (Check check : checks()) check.onPlayerMove(event);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        for (Check check : checks()) check.onPlayerJoin(event);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        for (Check check : checks()) check.onPlayerQuit(event);
    }

    @EventHandler
    public void onPlayerKick(PlayerKickEvent event) {
        for (Check check : checks()) check.onPlayerKick(event);
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        for (Check check : checks()) check.onPlayerTeleport(event);
    }

    @EventHandler
    public void onVelocity(PlayerVelocityEvent event) {
        for (Check check : checks()) check.onVelocity(event);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        for (Check check : checks()) check.onBlockPlace(event);
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        for (Check check : checks()) check.onEntityDamage(event);
    }

    @EventHandler
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        for (Check check : checks()) check.onAsyncPlayerPreLogin(event);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        for (Check check : checks()) check.onPlayerInteract(event);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        for (Check check : checks()) check.onPlayerDeath(event);
    }

    @EventHandler
    public void onShootBow(EntityShootBowEvent event) {
        for (Check check : checks()) check.onShootBow(event);
    }

    @EventHandler
    public void onAsyncChat(AsyncPlayerChatEvent event) {
        if (plugin.chatLock != null) plugin.chatLock.onChat(event);
        for (Check check : checks()) check.onAsyncChat(event);
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        if (plugin.chatLock != null) plugin.chatLock.onCommand(event);
        for (Check check : checks()) check.onCommandPreprocess(event);
    }

    @EventHandler
    public void onSignChange(SignChangeEvent event) {
        for (Check check : checks()) check.onSignChange(event);
    }
}
