package npc;

/** Hands PlayerRemovalTask the plug-in whose aim check it clears. */
final class PluginContext {
    final FakePlayerPlugin server;

    PluginContext(FakePlayerPlugin plugin) {
        this.server = plugin;
    }
}
