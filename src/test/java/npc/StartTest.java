/*
 * Checks three things: the plug-in's start-up, its alerts and punishment, and how check settings
 * and the bypass permission decide whether a failure is told, cancelled or counted.
 */
package npc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class StartTest extends PluginTest {
    @Test
    public void enablesWritesConfigAndStartsEveryCheckThatLoads() {
        // The plug-in writes its config under a FakePlayer folder in the server root.
        assertTrue(new File(folder.getRoot(), "FakePlayer/config.yml").isFile());
        assertEquals(18, plugin.checks.size());
        List<String> log = server.getLog();
        // Eighteen checks run even though three failed to load and one failed to start. The
        // leading space stops AirMovementCheck's line from also matching MovementCheck.
        assertEquals(1, matching(log, " MovementCheck cannot load", "ExceptionInInitializerError").size());
        assertEquals(1, matching(log, "AirMovementCheck cannot load").size());
        assertEquals(1, matching(log, "ChatWhitelist cannot load").size());
        assertEquals(1, matching(log, "MovementTracker cannot start", "in npc.PacketFloodListener").size());
        assertEquals(1, matching(log, "[server] Enabled FakePlayer").size());
    }

    @Test
    public void alertReachesStaffAndConsoleAndPunishmentKicksAtTheLimit() {
        // The first hit is on target. Alice then turns to yaw 90 with bob three blocks ahead, so
        // each further hit fails aim at level 3.
        run("join alice 10.0.0.1", "join bob 10.0.0.2", "join staff 10.0.0.3", "perm staff fakeplayer.notify",
                "move alice 0.5 64 3.5 0 0 true", "move bob 0.5 64 7.5 0 0 true", "hit alice bob",
                "move alice 0.5 64 0.5 90 0 true", "move bob 0.5 64 3.5 0 0 true");
        for (int i = 0; i < 4; i++) run("swing alice", "hit alice bob");
        assertEquals(4, matching(player("staff").getMessages(), "alice failed aim level 3").size());
        // Among the four alerts, staff see violation levels 1 through 4. Bob, who lacks the notify
        // permission, sees none, and no kick has come yet.
        assertEquals(1, matching(player("staff").getMessages(), "VL 1").size());
        assertEquals(1, matching(player("staff").getMessages(), "VL 4").size());
        assertEquals(4, matching(server.getConsole().getMessages(), "alice failed aim level 3").size());
        assertTrue(matching(player("bob").getMessages(), "failed").isEmpty());
        assertTrue(matching(server.getLog(), "kick alice").isEmpty());
        // The fifth failure brings the kick. It runs as a console command and reaches alice, and
        // is checked after one tick.
        List<String> log = run("swing alice", "hit alice bob", "tick 1");
        assertEquals(1, matching(log, "[command] kick alice Aim check").size());
        assertEquals(1, matching(log, "[kick alice] Aim check").size());
    }

    @Test
    public void answersComeFromTheCheckSettings() {
        // ViolationChecker.check reads notify and cancel under the check's path every time it
        // runs, so changing them after start takes effect.
        plugin.getConfig().set("checks.aim.notify", false);
        plugin.getConfig().set("checks.aim.cancel", false);
        List<String> log = run("join alice 10.0.0.1", "join bob 10.0.0.2", "move alice 0.5 64 0.5 90 0 true",
                "move bob 0.5 64 3.5 0 0 true", "hit alice bob");
        assertTrue(matching(log, "failed aim").isEmpty());
        assertTrue(matching(log, "[cancelled]").isEmpty());
        // Even with no alert and no cancel, the failure is still counted, under CheckType.REACH.
        assertEquals(1, ActionHandler.getProfile(player("alice")).getViolations(CheckType.REACH));
    }

    @Test
    public void bypassPermissionAndSwitchSkipTheCheck() {
        run("join alice 10.0.0.1", "join bob 10.0.0.2", "perm alice fakeplayer.bypass.aim",
                "move alice 0.5 64 0.5 90 0 true", "move bob 0.5 64 3.5 0 0 true", "hit alice bob");
        // The check is switched off only after alice's hit. Bob, at z 3.5 facing +z, aims away
        // from alice behind him, and the switch skips his hit, while alice's hit was skipped by
        // her bypass permission.
        plugin.getConfig().set("checks.aim.enabled", false);
        run("swing bob", "hit bob alice");
        assertEquals(0, ActionHandler.getProfile(player("alice")).getViolations(CheckType.REACH));
        assertEquals(0, ActionHandler.getProfile(player("bob")).getViolations(CheckType.REACH));
    }
}
