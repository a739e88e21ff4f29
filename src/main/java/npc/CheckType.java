package npc;

/**
 * The checks' settings. Each constant has a config section "checks.<key>" holding its switch
 * ("enabled"), its answers ("notify", "cancel"), its punishment commands ("punish") and the paths
 * its check reads by index; its bypass permission is "fakeplayer.bypass.<key>".
 */
public enum CheckType {
    /**
     * Checks read paths by index, so the order of names matters. A null name keeps its slot with a
     * null path, so later settings keep their indexes.
     */
    settings("killaura", "grace-ms", "block-ms", "offset", "height", "side-angle", "side-distance", "side-ticks", "ticks", "min-distance"),
    chatFilter("chat-filter", "words", "pattern"),
    MOVEMENT("fly"),
    moveSettings("packets"),
    fallSettings("nofall"),
    config("pitch-bow", "bow-delay-ms", null, "bow-message"),
    REACH("aim", "violations", "high", "medium", "low"),
    statsSlots("aimbot", "reset-ticks", "violations"),
    pingCheck("ping"),
    SETTINGS_KEY("combat"),
    cooldownCheck("spam", "chat-ms", "command-ms"),
    chatLock("chat-lock"),
    swingCheck("swings"),
    metadataConfig("health"),
    signCheck("sign"),
    permissionGate("inventory"),
    loginSettings("logins", null, "window-ms", "limit", "kick-message", "staff-message"),
    LIQUID_INTERACT("liquid", "message"),
    gate("bot-filter", "per-second-message", "limit", "reset-ms", "track-hosts", "staff-message", "learn-names-off");

    // Guard flags read by some checks; HiddenEntity writes `active`, nothing sets the others.
    public static boolean enabled;
    public static boolean active;
    public static boolean flag;
    public static boolean controlFlag;
    public static boolean shadow;
    public static boolean configFlag;
    public static boolean DEBUG;
    public static boolean b;

    public final String permission;
    public final String[] paths;
    private final String key;

    /**
     * For example, MOVEMENT("fly") gets the permission "fakeplayer.bypass.fly" and an empty paths
     * array.
     */
    CheckType(String key, String... names) {
        this.key = key;
        this.permission = "fakeplayer.bypass." + key;
        this.paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            this.paths[i] = names[i] == null ? null : path(names[i]);
        }
    }

    /** The full config path of one of this check's settings. */
    String path(String name) {
        return "checks." + key + "." + name;
    }

    String key() {
        return key;
    }

    /**
     * Reads the config on every call, so a reload takes effect at once. A missing key reads as
     * false.
     */
    public boolean isEnabled() {
        return PluginHolder.getConfig().getBoolean(path("enabled"));
    }
}
