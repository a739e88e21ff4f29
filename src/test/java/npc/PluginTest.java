package npc;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.Main;
import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server with the plug-in loaded through plugin.yml, as the start command does. */
public abstract class PluginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    StandInServer server;
    FakePlayerPlugin plugin;

    /**
     * Version handed to the server at each start; a subclass may override it.
     */
    String version() {
        return StandInServer.DEFAULT_VERSION;
    }

    @Before
    public void start() {
        StandInServer.setOut(new PrintStream(new ByteArrayOutputStream()));
        server = StandInServer.start(version(), folder.getRoot());
        server.loadPlugins();
        // Taken from PluginHolder once the plug-ins have loaded.
        plugin = PluginHolder.plugin;
    }

    @After
    public void stop() {
        server.disablePlugins();
    }

    /** Runs console lines and returns what the server logged meanwhile. */
    List<String> run(String... lines) {
        // Notes where the log ends so that only the lines these commands add are returned, as a
        // copy.
        int from = server.getLog().size();
        for (String line : lines) Main.run(server, line);
        return new ArrayList<String>(server.getLog().subList(from, server.getLog().size()));
    }

    StandInPlayer player(String name) {
        return (StandInPlayer) server.getPlayerExact(name);
    }

    /** The lines holding every one of the parts. */
    static List<String> matching(List<String> lines, String... parts) {
        List<String> found = new ArrayList<String>();
        for (String line : lines) {
            boolean all = true;
            // With no parts given, every line matches.
            for (String part : parts) all &= line.contains(part);
            if (all) found.add(line);
        }
        return found;
    }
}
