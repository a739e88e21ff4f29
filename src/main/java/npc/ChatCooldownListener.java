package npc;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Throttles chat and commands per player, each with its own timestamp map and its own configured
 * delay.
 */
public final class ChatCooldownListener extends Check {

    /** Time of the last chat message per player; chat events come on several threads at once. */
    private ConcurrentHashMap chatTimes;

    /** Time of the last command per player. */
    private HashMap commandTimes;

    public ChatCooldownListener() {
        // The same check settings supply the on/off switch, the bypass permission and both delays.
        super(CheckType.cooldownCheck);
        this.chatTimes = new ConcurrentHashMap();
        this.commandTimes = new HashMap();
    }

    /**
     * Listens for chat events and throttles them per-player.
     */
    @Override
    public final void onAsyncChat(final AsyncPlayerChatEvent event) {
        // Check if this check is enabled.
        if (!CheckType.cooldownCheck.isEnabled()) {
            return;
        }

        // Get the player.
        final Player player = event.getPlayer();

        // Check if this player has the bypass permission.
        if (player.hasPermission(CheckType.cooldownCheck.permission)) {
            return;
        }

        // Mark the player if necessary.
        if (!this.chatTimes.containsKey(player)) {
            // A player's first message only records the time and is never throttled.
            this.chatTimes.put(player, System.currentTimeMillis());
        } else {
            final long currentTime = System.currentTimeMillis();
            // The chat delay comes from the first limit key; commands use the second.
            final long delay = PluginHolder.getConfig().getLong(CheckType.cooldownCheck.paths[0]);
            // A violation is when the last accepted message plus the delay is later than now. With
            // a delay of 2000 and a last time of 10000, a message at 11500 is a violation, but one
            // at 12000 is accepted.
            if ((long) this.chatTimes.get(player) + delay > currentTime) {
                // Handle violation if needed
                CheckResult result = ViolationChecker.check(player, CheckType.cooldownCheck);

                // Cancelling depends only on the evaluation result. The alert below is raised
                // whether or not the message was cancelled.
                if (result.shouldCancel()) {
                    event.setCancelled(true);
                }
                Alert alert = new Alert(CheckType.cooldownCheck, player.getName(), -1, null, 1);
                if (!result.shouldNotify()) {
                    // The second argument is true only when the check's settings say to notify.
                    ActionHandler.handle(alert, false);
                } else {
                    ActionHandler.handle(alert, true);
                }
            } else {
                // Update the player's timestamp.
                this.chatTimes.put(player, System.currentTimeMillis());
            }
        }
    }

    /**
     * Listens for command events and throttles them per-player.
     */
    @Override
    public final void onCommandPreprocess(final PlayerCommandPreprocessEvent event) {
        // Check if this check is enabled.
        if (!CheckType.cooldownCheck.isEnabled()) {
            return;
        }

        // Get the player.
        final Player player = event.getPlayer();

        // Check if this player has the bypass permission.
        if (player.hasPermission(CheckType.cooldownCheck.permission)) {
            return;
        }

        // Mark the player if necessary.
        if (!this.commandTimes.containsKey(player)) {
            // A player's first command only records the time and is never throttled.
            this.commandTimes.put(player, System.currentTimeMillis());
        } else {
            final long currentTime = System.currentTimeMillis();
            // The command delay uses the second limit key, separate from the chat delay.
            final long delay = PluginHolder.getConfig().getLong(CheckType.cooldownCheck.paths[1]);

            // Same rule as chat: a command is a violation while the stored time plus the delay is
            // after the current time.
            if ((long) this.commandTimes.get(player) + delay > currentTime) {
                // Handle violation if needed
                CheckResult result = ViolationChecker.check(player, CheckType.cooldownCheck);

                // Only the evaluation result decides cancelling. The alert is still raised for a
                // violation that is not cancelled.
                if (result.shouldCancel()) {
                    event.setCancelled(true);
                }
                Alert alert = new Alert(CheckType.cooldownCheck, player.getName(), -1, null, 1);

                if (!result.shouldNotify()) {
                    ActionHandler.handle(alert, false);
                } else {
                    ActionHandler.handle(alert, true);
                }
            } else {
                // Update the player's timestamp.
                this.commandTimes.put(player, System.currentTimeMillis());
            }
        }
    }
}
