package npc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ChatJobsTest extends PluginTest {
    @Test
    public void chatAndCommandsTooCloseTogetherAreCancelledAndAlerted() throws Exception {
        run("join alice 10.0.0.1");
        // Chat and commands are spaced apart separately. The first command comes right after the
        // chat lines and still passes, so only the second line of each kind is cancelled, giving
        // one cancellation each and two spam alerts.
        List<String> log = run("chat alice hello", "chat alice hello again", "cmd alice /help", "cmd alice /help");
        assertEquals(1, matching(log, "[cancelled] AsyncPlayerChatEvent alice").size());
        assertEquals(1, matching(log, "[cancelled] PlayerCommandPreprocessEvent alice").size());
        assertEquals(2, matching(log, "alice failed spam").size());
        Thread.sleep(1100);
        log = run("chat alice later", "cmd alice /help");
        assertTrue(matching(log, "[cancelled]").isEmpty());
        assertTrue(matching(log, "failed").isEmpty());
    }

    @Test
    public void configuredWordsInChatCommandsAndSignsAreCancelledAndAlerted() throws Exception {
        run("join alice 10.0.0.1", "place alice 2 64 2 SIGN_POST", "place alice 3 64 3 SIGN_POST", "place alice 4 64 4 SIGN_POST");
        // Each input still trips the word filter: the chat letters are broken up by dots, dashes,
        // spaces and asterisks, the command word is in capitals, and the sign word is split over
        // two lines.
        List<String> log = run("chat alice you h.a-c k*er");
        Thread.sleep(1100);
        log.addAll(run("cmd alice /msg bob IDIOT", "sign alice 2 64 2 hac|ker||"));
        assertEquals(1, matching(log, "[cancelled] AsyncPlayerChatEvent alice").size());
        assertEquals(1, matching(log, "[cancelled] PlayerCommandPreprocessEvent alice").size());
        assertEquals(1, matching(log, "[cancelled] SignChangeEvent alice").size());
        assertEquals(3, matching(log, "alice failed chat-filter").size());
        Thread.sleep(1100);
        log = run("chat alice hello there", "sign alice 3 64 3 good|day||", "sign alice 4 64 4 |||");
        assertTrue(matching(log, "[cancelled]").isEmpty());
        // A sign with four empty lines passes and is written as it is.
        assertEquals(1, matching(log, "[sign] 4 64 4: |||").size());
    }

    @Test
    public void clickingLiquidByHandIsCancelledAndABoatPasses() {
        run("join alice 10.0.0.1", "block 5 63 5 WATER", "block 6 63 6 STATIONARY_LAVA");
        List<String> log = run("click alice 5 63 5 right", "click alice 6 63 6 left");
        assertEquals(2, matching(log, "alice failed liquid (clicked a liquid)").size());
        assertEquals(2, matching(log, "[cancelled] PlayerInteractEvent alice").size());
        // Holding a boat makes the same water click pass. An empty hand clicking the stone floor
        // at 1 63 1 passes because that block is not a liquid.
        log = run("hold alice BOAT", "click alice 5 63 5 right", "hold alice AIR", "click alice 1 63 1 right");
        assertTrue(matching(log, "[cancelled]").isEmpty());
    }
}
