package npc;

/** Hands PlayerRemovalTask the plug-in whose aim check it clears. */
final class PluginContext {
    final FakePlayerPlugin plugin;

    /**
     * Holds whatever is passed; PacketHook passes PluginHolder.plugin, which may still be null.
     */
    PluginContext(FakePlayerPlugin plugin) {
        this.plugin = plugin;
    }
}
