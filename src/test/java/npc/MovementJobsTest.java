package npc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class MovementJobsTest extends PluginTest {
    @Test
    public void impossiblePitchIsClampedSetBackAndAlerted() {
        run("join alice 10.0.0.1");
        // Pitch 120 is set back to 89 and -95 to -89, with position and yaw kept. Pitch 45 is in
        // range and passes.
        List<String> log = run("move alice 0.5 64 0.5 0 120 true");
        assertEquals(1, matching(log, "[teleport alice] 0.5 64.0 0.5 0.0 89.0").size());
        assertEquals(1, matching(log, "alice failed pitch-bow").size());
        log = run("move alice 0.5 64 0.5 0 -95 true");
        assertEquals(1, matching(log, "[teleport alice] 0.5 64.0 0.5 0.0 -89.0").size());
        assertTrue(matching(run("move alice 0.5 64 0.5 0 45 true"), "failed").isEmpty());
    }

    @Test
    public void groundClaimedAfterAFallIsSetDownWithTheFallKept() {
        run("join alice 10.0.0.1", "move alice 0.5 70 0.5 0 0 false", "move alice 0.5 68 0.5 0 0 false",
                "move alice 0.5 66 0.5 0 0 true");
        // After a fall from 70 with ground claimed at 66, claiming ground again at 65 is flagged.
        // Alice is put down slightly lower, and her fall distance of about 5.05 is kept.
        List<String> log = run("move alice 0.5 65 0.5 0 0 true");
        assertEquals(1, matching(log, "alice failed nofall").size());
        assertEquals(1, matching(log, "[teleport alice] 0.5 64.9").size());
        assertEquals(5.05, player("alice").getFallDistance(), 0.01);

        run("join bob 10.0.0.2", "move bob 0.5 66 3.5 0 0 false", "move bob 0.5 64.1 3.5 0 0 false");
        // Bob lands from 64.1 onto the floor's top at 64, so his ground claim passes.
        assertTrue(matching(run("move bob 0.5 64 3.5 0 0 true"), "failed").isEmpty());
    }

    /** Falls onto y 64 beside the stone floor (x and z -16..16 at y 63) or a block placed below. */
    private List<String> fallOnto(String name, double x, double z) {
        // Holds x and z around a %s slot for the height, which each String.format call fills in.
        String at = " " + x + " %s " + z + " 0 0 ";
        run("join " + name, "move " + name + String.format(at, 70) + "false", "move " + name + String.format(at, 67) + "false",
                "move " + name + String.format(at, 64) + "true");
        // Only the last move, to 64.2 with ground claimed, is searched for nofall alerts.
        return matching(run("move " + name + String.format(at, 64.2) + "true"), name + " failed nofall");
    }

    @Test
    public void groundClaimedOverAnEdgeCountsOnlyTheNeighbourBelowThePlayersSide() {
        // Alice and dave stand 0.2 past the floor's outer faces and carol 0.1 past her block's
        // face, and none is flagged. Bob stands 0.9 past his block's face toward +z and is
        // flagged.
        assertTrue(fallOnto("alice", 17.2, 0.5).isEmpty());
        assertTrue(fallOnto("dave", -16.2, 0.5).isEmpty());
        run("block 30 63 -5 STONE");
        assertTrue(fallOnto("carol", 30.5, -5.1).isEmpty());
        run("block 20 63 4 STONE");
        assertEquals(1, fallOnto("bob", 20.5, 5.9).size());
    }

    @Test
    public void moveWithItemsInAnOpenInventoryIsCancelledAndItClosed() {
        run("join alice 10.0.0.1", "inventory alice DIAMOND_SWORD");
        // With an item in the open inventory, the move is cancelled and the inventory closed. Once
        // the inventory is emptied, the next move passes and alice reaches x 2.5.
        List<String> log = run("move alice 1.5 64 0.5 0 0 true");
        assertEquals(1, matching(log, "[cancelled] PlayerMoveEvent alice").size());
        assertEquals(1, matching(log, "[close inventory] alice").size());
        log = run("inventory alice", "move alice 2.5 64 0.5 0 0 true");
        assertTrue(matching(log, "[cancelled]").isEmpty());
        assertEquals(2.5, player("alice").getLocation().getX(), 0.0);
    }
}
