/*
 * The plug-in entry point. onEnable writes the default config, publishes the plug-in in
 * PluginHolder and reads the bot-filter settings. It then builds each CHECKS class by reflection,
 * registers the one EventRouter and starts each check. Finally it starts the inventory tracker and
 * a once-a-second TpsMonitor. A check that cannot be built is logged and left out; one that cannot
 * start is logged but stays listed.
 */
package npc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.java.JavaPlugin;

/** The plug-in: writes the default config, creates every check and joins it to the server. */
public final class FakePlayerPlugin extends JavaPlugin {
    /**
     * This order sets the order of the checks list, which is the order in which EventRouter calls
     * their hooks.
     */
    private static final Class<?>[] CHECKS = {
        ReachCheck.class, HitCompensator.class, AimAssist.class, ArmSwingGuard.class, DamageRetaliation.class,
        BowCooldownListener.class, ChatCooldownListener.class, ChatFilter.class, PlayerInteractGuard.class,
        PitchClampListener.class, FallDamageGuard.class, InventoryMoveListener.class, MetadataListener.class,
        UpdateSignHook.class, LoginGuard.class, CounterRegistry.class, KeepAliveTracker.class,
        MovementCheck.class, AirMovementCheck.class, MovementTracker.class
    };

    // State of the bot-join filter (LoginFilterListener); the settings among it come from config.
    public Set<String> blockedHosts = new HashSet<String>();
    public int windowConnections;
    public int secondConnections;
    public boolean trackHosts;
    public Map<String, Integer> hostCounts = new HashMap<String, Integer>();
    public long windowStart;
    public long resetInterval;
    public long lastReport;
    public boolean alerted;
    public int limit;
    public long lastOverLimit;
    public boolean learnNamesOff;
    /** Names known from joins while no attack was on; only these get in during one. */
    public List<String> whitelist = new ArrayList<String>();

    public AimAssist aimAssist;
    ChatWhitelist chatLock;
    PlayerStateManager states;
    final List<Check> checks = new ArrayList<Check>();
    final Map<String, ViewerTracker> profiles = new ConcurrentHashMap<String, ViewerTracker>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Must come before the config reads and the check constructors, since code such as
        // CheckType.isEnabled reaches the plug-in through PluginHolder.
        PluginHolder.plugin = this;
        // These are indices into gate's paths: 1 is "limit", 2 "reset-ms", 3 "track-hosts" and 5
        // "learn-names-off". Reordering that constant's names shifts them.
        limit = getConfig().getInt(CheckType.gate.paths[1]);
        resetInterval = getConfig().getLong(CheckType.gate.paths[2]);
        trackHosts = getConfig().getBoolean(CheckType.gate.paths[3]);
        learnNamesOff = getConfig().getBoolean(CheckType.gate.paths[5]);
        for (Class<?> type : CHECKS) {
            try {
                // newInstance needs a public no-argument constructor. Throwable is caught, so
                // class-loading errors also just skip that one check.
                checks.add((Check) type.newInstance());
            } catch (Throwable e) {
                getLogger().warning(type.getSimpleName() + " cannot load: " + describe(e));
            }
        }
        for (Check check : checks) {
            if (check instanceof AimAssist) aimAssist = (AimAssist) check;
        }
        try {
            chatLock = new ChatWhitelist();
        } catch (Throwable e) {
            getLogger().warning("ChatWhitelist cannot load: " + describe(e));
        }
        getServer().getPluginManager().registerEvents(new EventRouter(this), this);
        for (Check check : checks) {
            try {
                check.register();
            } catch (Throwable e) {
                getLogger().warning(check.getClass().getSimpleName() + " cannot start: " + describe(e));
            }
        }
        states = new PlayerStateManager();
        states.register();
        // With a delay and period of 20 ticks, TpsMonitor runs about once a second.
        getServer().getScheduler().scheduleSyncRepeatingTask(this, new TpsMonitor(), 20L, 20L);
    }

    /** The error, and the class whose static initialiser threw it, if one did. */
    private static String describe(Throwable e) {
        // Returns at the first <clinit> frame anywhere in the cause chain. For example, an
        // ExceptionInInitializerError whose cause came from a static block yields "<error> in
        // <that class>".
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            for (StackTraceElement frame : cause.getStackTrace()) {
                if (frame.getMethodName().equals("<clinit>")) return e + " in " + frame.getClassName();
            }
        }
        return e.toString();
    }

    @Override
    public void onDisable() {
        getServer().getScheduler().cancelTasks(this);
    }
}
