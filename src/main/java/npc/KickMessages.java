package npc;

/** Fixed starts of kick texts; the rest comes from config. */
final class KickMessages {
    /**
     * Ends with a space so that the appended text stays apart from it.
     */
    static String loginLimit = "Too many logins: ";
}
