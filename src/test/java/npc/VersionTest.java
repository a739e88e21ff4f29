package npc;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.craftbukkit.StandInServer;
import org.junit.Test;

/** The handles follow the running server version. */
public class VersionTest extends PluginTest {
    /**
     * Disables the current plug-in, starts a server of this version in the same folder, and picks
     * up the new plug-in instance.
     */
    private void restart(String version) {
        stop();
        server = StandInServer.start(version, folder.getRoot());
        server.loadPlugins();
        plugin = PluginHolder.plugin;
    }

    @Test
    public void fakePlayersComeFromTheRunningVersionsHandle() {
        restart("v1_12_R1");
        List<String> log = run("join alice 10.0.0.1", "join bob 10.0.0.2", "move bob 0.5 64 3.5 0 0 true", "hit alice bob");
        // On v1_12_R1, each of the six bots is sent as a version-named spawn plus a player-info
        // add, and a hundred ticks later all six are destroyed.
        assertEquals(6, matching(log, "[packet to alice]", "PacketPlayOutNamedEntitySpawn").size());
        assertEquals(6, matching(log, "[packet to alice]", "PacketPlayOutPlayerInfo ADD_PLAYER").size());
        assertEquals(6, matching(run("tick 100"), "[packet to alice]", "PacketPlayOutEntityDestroy").size());
    }

    @Test
    public void signHandleFollowsTheVersionAndOlderServersNeverFlag() {
        restart("v1_8_R3");
        // The forged sign update is flagged on v1_8_R3 but not on v1_7_R4.
        List<String> log = run("join alice 10.0.0.1", "block 1 64 1 SIGN_POST", "packet alice UPDATE_SIGN 1 64 1");
        assertEquals(1, matching(log, "alice failed sign").size());
        restart("v1_7_R4");
        log = run("join alice 10.0.0.1", "block 1 64 1 SIGN_POST", "packet alice UPDATE_SIGN 1 64 1");
        assertEquals(0, matching(log, "failed sign").size());
    }

    @Test
    public void aCheckWithoutAHandleForTheVersionFailsAloneAndTheOthersGoOn() {
        restart("v1_10_R1");
        // On v1_10_R1, HitCompensator fails on each of the two hits. Even so, the check that
        // cancels a hit without a swing still cancels the second.
        List<String> log = run("join alice 10.0.0.1", "join bob 10.0.0.2", "move bob 0.5 64 3.5 0 0 true",
                "hit alice bob", "hit alice bob");
        assertEquals(2, matching(log, "HitCompensator failed").size());
        assertEquals(1, matching(log, "[cancelled] EntityDamageByEntityEvent alice").size());
    }
}
