package npc;

/** Guard flags read by a few helpers; nothing sets them. */
public final class DebugFlags {
    /**
     * Each starts false, so code guarded by them stays off.
     */
    public static boolean enabled;
    public static boolean verbose;
    public static boolean tracing;
}
