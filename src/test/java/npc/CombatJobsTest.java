package npc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class CombatJobsTest extends PluginTest {
    /**
     * Captures the entity id that follows the spawn packet's name in a logged packet line.
     */
    private static final Pattern SPAWN = Pattern.compile("NamedEntitySpawn id=(\\d+)");

    /** alice at the spawn, bob three blocks ahead of her (+z); both looking +z. */
    private void twoPlayers() {
        run("join alice 10.0.0.1", "join bob 10.0.0.2", "move alice 0.5 64 0.5 0 0 true", "move bob 0.5 64 3.5 0 0 true");
    }

    /**
     * Returns the id from the last spawn line in the list, or null when no line has one. Because
     * find is used, the pattern may sit anywhere in the line.
     */
    private static String lastSpawnId(List<String> packets) {
        String id = null;
        for (String packet : packets) {
            Matcher m = SPAWN.matcher(packet);
            if (m.find()) id = m.group(1);
        }
        return id;
    }

    @Test
    public void aimAngleGivesLevelsByErrorAndCancelsFromLevelTwo() {
        twoPlayers();
        // Alice turns 8, 15 and 90 degrees off bob before each hit, then back to 0 for the last.
        // The logged errors are nine times the yaw here (72, 135, 810). Only levels 2 and 3 are
        // cancelled, and the aligned fourth hit passes.
        List<String> log = run("move alice 0.5 64 0.5 8 0 true", "hit alice bob",
                "swing alice", "move alice 0.5 64 0.5 15 0 true", "hit alice bob",
                "swing alice", "move alice 0.5 64 0.5 90 0 true", "hit alice bob",
                "swing alice", "move alice 0.5 64 0.5 0 0 true", "hit alice bob");
        assertEquals(1, matching(log, "alice failed aim level 1 (72.0)").size());
        assertEquals(1, matching(log, "alice failed aim level 2 (135.0)").size());
        assertEquals(1, matching(log, "alice failed aim level 3 (810.0)").size());
        assertEquals(2, matching(log, "[cancelled] EntityDamageByEntityEvent alice").size());
        assertEquals(18.0, player("bob").getHealth(), 0.0);
    }

    @Test
    public void hitOnPlayerSpawnsFollowingBotsAndHitsAfterGraceAlertAndBlock() throws Exception {
        twoPlayers();
        List<String> spawned = matching(run("hit alice bob"), "[packet to alice]", "NamedEntitySpawn", "invisible=true");
        // The first hit on a player sends six invisible player spawns to alice alone, and two
        // ticks later each of them is moved once.
        assertEquals(6, spawned.size());
        assertEquals(6, matching(run("tick 2"), "[packet to alice]", "EntityTeleport").size());
        Thread.sleep(600);
        // These three hits come 600 ms after the spawn. They give one alert and two cancellations;
        // the one that passes, together with the first hit, leaves bob at 18.
        List<String> log = run("swing alice", "hit alice bob", "swing alice", "hit alice bob", "swing alice", "hit alice bob");
        assertEquals(1, matching(log, "alice failed killaura").size());
        assertEquals(2, matching(log, "[cancelled] EntityDamageByEntityEvent alice").size());
        assertEquals(18.0, player("bob").getHealth(), 0.0);
        // After a hundred ticks all six bots are destroyed for alice.
        assertEquals(6, matching(run("tick 100"), "[packet to alice]", "EntityDestroy").size());
    }

    @Test
    public void aimBotFakeFollowsBehindTurnsToTargetAndHitsOnItAlert() {
        twoPlayers();
        List<String> log = run("tick 3");
        // With no hit at all, three ticks give alice one invisible copy of herself behind her: z
        // -2 or -3, while she stands at 0.5 facing +z.
        List<String> behind = matching(log, "[packet to alice]", "NamedEntitySpawn", "name=alice", "invisible=true");
        assertEquals(1, behind.size());
        assertTrue(behind.get(0).contains("z=-2.0") || behind.get(0).contains("z=-3.0"));
        log = run("hit alice bob", "tick 1");
        // After a hit, the copy is spawned again as visible.
        assertEquals(1, matching(log, "[packet to alice]", "NamedEntitySpawn", "name=alice", "invisible=false").size());
        String fake = lastSpawnId(player("alice").getPackets());
        // Attacking the visible copy twice raises the aimbot count from 1 to 2. A hundred ticks
        // later, the recorded hits are gone.
        log = run("packet alice USE_ENTITY " + fake + " ATTACK", "packet alice USE_ENTITY " + fake + " ATTACK");
        assertEquals(1, matching(log, "alice failed aimbot (1)").size());
        assertEquals(1, matching(log, "alice failed aimbot (2)").size());
        run("tick 100");
        assertTrue(AimAssist.getLastHits(plugin.aimAssist).isEmpty());
    }

    @Test
    public void hitWithoutSwingSinceTheLastIsCancelled() {
        twoPlayers();
        // The first hit passes even with no swing before it. The second, with no swing since the
        // first, is cancelled. After a swing, the third passes.
        List<String> log = run("hit alice bob", "hit alice bob", "swing alice", "hit alice bob");
        assertEquals(1, matching(log, "[cancelled] EntityDamageByEntityEvent alice").size());
        assertEquals(18.0, player("bob").getHealth(), 0.0);
    }

    @Test
    public void victimStandingStillFourTicksAfterAHitIsReportedAndSetBack() {
        twoPlayers();
        // Three ticks after the hit, bob has not moved and nothing is reported. The fourth still
        // tick reports him and teleports him back to where he already stands.
        run("hit alice bob", "tick 3");
        assertTrue(matching(server.getLog(), "bob failed combat").isEmpty());
        List<String> log = run("tick 1");
        assertEquals(1, matching(log, "bob failed combat").size());
        assertEquals(1, matching(log, "[teleport bob] 0.5 64.0 3.5").size());
        // A move by bob after the hit keeps the next four ticks quiet.
        log = run("swing alice", "hit alice bob", "move bob 0.5 64 4.5 0 0 true", "tick 4");
        assertTrue(matching(log, "failed combat").isEmpty());
    }

    @Test
    public void bowShotTooSoonForItsForceIsAlertedAndCancelled() throws Exception {
        run("join alice 10.0.0.1", "hold alice BOW", "shoot alice 1.0");
        // A second full-force shot right after the first is refused. 600 ms later a half-force
        // shot passes, and after a further 1.1 s a full-force shot does too.
        List<String> log = run("shoot alice 1.0");
        assertEquals(1, matching(log, "alice failed pitch-bow (shot too fast)").size());
        assertEquals(1, matching(log, "[cancelled] EntityShootBowEvent alice").size());
        Thread.sleep(600);
        assertTrue(matching(run("shoot alice 0.5"), "failed").isEmpty());
        Thread.sleep(1100);
        assertTrue(matching(run("shoot alice 1.0"), "failed").isEmpty());
    }
}
