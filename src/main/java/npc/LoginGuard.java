/*
 * Detects bursts of logins and switches into a lockdown. onAsyncPlayerPreLogin counts logins
 * inside a configured time window and, on the first login after the window ends, compares the
 * count with a configured limit; reaching it kicks that login, resets the counters, sets lockdown
 * and sends a configured message through ActionHandler. While lockdown is set, pre-logins are not
 * evaluated here and join, kick and quit messages are emptied. register passes this instance to a
 * LoginFilterListener for login start packets.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import java.util.ArrayList;

import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public final class LoginGuard extends Check {
    private ArrayList<String> recentNames = new ArrayList();
    int loginCount = 0;
    long windowStart = 0L;
    public boolean lockdown = false;
    int failures = 0;
    long lockdownStart = 0L;
    FakePlayerPlugin plugin = PluginHolder.plugin;

    public LoginGuard() {
        super(CheckType.loginSettings);
    }

    @Override
    public final void register() {
        try {
            ProtocolLibrary.getProtocolManager().addPacketListener(new LoginFilterListener(this, PluginHolder.getPlugin(), new PacketType[]{PacketType.Login.Client.START}));
        }
        catch (Exception e) {
            // If ProtocolLib throws during registration, the listener is not added and the
            // exception is dropped.
            return;
        }
    }

    @Override
    public final void onPlayerJoin(PlayerJoinEvent event) {
        // Join, kick and quit messages are replaced with an empty string only while lockdown is
        // true.
        if (this.lockdown) {
            event.setJoinMessage("");
        }
    }

    @Override
    public final void onPlayerKick(PlayerKickEvent event) {
        if (this.lockdown) {
            event.setLeaveMessage("");
        }
    }

    @Override
    public final void onPlayerQuit(PlayerQuitEvent event) {
        if (this.lockdown) {
            event.setQuitMessage("");
        }
    }

    @Override
    public final void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        if (!CheckType.loginSettings.isEnabled()) {
            return;
        }
        if (this.lockdown) {
            return;
        }

        // Logins inside the current window are only counted; the count is evaluated once the window has passed.
        if (this.windowStart + PluginHolder.getConfig().getLong(CheckType.loginSettings.paths[1]) >= System.currentTimeMillis()) {
            this.loginCount++;
            this.recentNames.add(event.getName());
            return;
        }

        // Reached on the first login after the window ends; this login opens a new window and is
        // not itself added to loginCount. Because windowStart starts at 0, the first login after
        // startup lands here unless the window is longer than the current epoch time.
        this.windowStart = System.currentTimeMillis();

        // With a limit of 5, a window that saw 5 logins gets the next login kicked and starts
        // lockdown; 4 logins only reset the counters.
        if (this.loginCount >= PluginHolder.getConfig().getInt(CheckType.loginSettings.paths[2])) {
            // The configured message is appended to the kick text.
            event.disallow(AsyncPlayerPreLoginEvent.Result.KICK_OTHER, KickMessages.loginLimit + PluginHolder.getConfig().getString(CheckType.loginSettings.paths[3]));
            this.loginCount = 0;
            this.recentNames.clear();
            this.lockdown = true;
            // windowStart and lockdownStart both take the lockdown time and failures restarts from
            // 0.
            this.windowStart = System.currentTimeMillis();
            this.lockdownStart = System.currentTimeMillis();
            this.failures = 0;
            ActionHandler.send(PluginHolder.getConfig().getString(CheckType.loginSettings.paths[4]));
        } else {
            this.loginCount = 0;
            this.recentNames.clear();
        }
    }
}
