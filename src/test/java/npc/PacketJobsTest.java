package npc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import me.themuhammed2188.pac.api.PACInventoryOpenEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.Test;

public class PacketJobsTest extends PluginTest {
    /**
     * Returns the first running check of this type, and fails the test when none of the loaded
     * checks is one.
     */
    private Check check(Class<? extends Check> type) {
        for (Check check : plugin.checks) {
            if (type.isInstance(check)) return check;
        }
        throw new AssertionError(type + " not running");
    }

    @Test
    public void openingOwnInventoryFiresTheEventAndKeepsTheState() {
        // Opening the player's own inventory sets inventoryOpen to TRUE and stores a location.
        // CLOSE_WINDOW 0 sets it back to FALSE and removes the location.
        run("join alice 10.0.0.1", "packet alice CLIENT_COMMAND OPEN_INVENTORY_ACHIEVEMENT");
        Player alice = player("alice");
        assertEquals(Boolean.TRUE, plugin.states.inventoryOpen.get(alice));
        assertTrue(plugin.states.openLocations.containsKey(alice));
        run("packet alice CLOSE_WINDOW 0");
        assertEquals(Boolean.FALSE, plugin.states.inventoryOpen.get(alice));
        assertFalse(plugin.states.openLocations.containsKey(alice));

        // Once a listener cancels PACInventoryOpenEvent, the same packet makes the server close
        // alice's inventory, and her state stays FALSE.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void cancel(PACInventoryOpenEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        List<String> log = run("packet alice CLIENT_COMMAND OPEN_INVENTORY_ACHIEVEMENT");
        assertEquals(1, matching(log, "[close inventory] alice").size());
        assertEquals(Boolean.FALSE, plugin.states.inventoryOpen.get(alice));
    }

    @Test
    public void otherEntitiesHealthIsHiddenInMetadata() {
        run("join alice 10.0.0.1", "join bob 10.0.0.2", "mob zombie 2 64 2");
        // Keeps the id of the last entity that is not a player, which here is the one zombie.
        int zombie = -1;
        for (Entity entity : server.getWorld().getEntities()) {
            if (!(entity instanceof Player)) zombie = entity.getEntityId();
        }
        List<String> log = run("metadata alice bob", "metadata alice " + zombie, "metadata bob bob");
        // Metadata about bob and about the zombie reaches alice with index 6 at 0.0, while bob's
        // own metadata reaches him at 20.0.
        assertEquals(2, matching(log, "[packet to alice] ENTITY_METADATA", "6=0.0").size());
        assertEquals(1, matching(log, "[packet to bob] ENTITY_METADATA", "6=20.0").size());
    }

    @Test
    public void forgedSignUpdateIsCancelledAndAlerted() {
        run("join alice 10.0.0.1", "block 1 64 1 SIGN_POST", "place alice 2 64 2 SIGN_POST");
        // The sign at 1 64 1 was set from the console rather than placed by alice, so her update
        // for it is flagged and the packet cancelled. Her own sign at 2 64 2 accepts its text.
        List<String> log = run("packet alice UPDATE_SIGN 1 64 1");
        assertEquals(1, matching(log, "alice failed sign").size());
        assertEquals(1, matching(log, "[cancelled packet] UPDATE_SIGN alice").size());
        log = run("sign alice 2 64 2 hello|||");
        assertTrue(matching(log, "[cancelled").isEmpty());
        assertEquals(1, matching(log, "[sign] 2 64 2: hello|||").size());
    }

    @Test
    public void burstOfPreLoginsOverTheLimitIsRefusedAndLocksDown() throws Exception {
        run("join staff 10.0.0.9", "perm staff fakeplayer.notify");
        // Six pre-logins come from six different hosts, followed by a pause of 1.1 s.
        for (int i = 1; i <= 6; i++) run("prelogin p" + i + " 10.0.1." + i);
        Thread.sleep(1100);
        // The seventh pre-login is still refused after the pause and staff are told. A later join
        // does not get in either.
        List<String> log = run("prelogin p7 10.0.1.7");
        assertEquals(1, matching(log, "[refused] p7: Too many logins: try again in a minute").size());
        assertEquals(1, matching(player("staff").getMessages(), "login limit reached").size());
        log = run("join late 10.0.1.8");
        assertTrue(matching(log, "joined the game").isEmpty());
    }

    @Test
    public void loginsFromOneHostOverTheLimitBlockItAndKeepUnknownNamesOut() {
        run("join staff 10.0.0.9", "perm staff fakeplayer.notify", "quit staff", "join staff 10.0.0.9", "perm staff fakeplayer.notify");
        // Twelve logins from one host get that host blocked and send two staff messages, one of
        // which names the host.
        for (int i = 1; i <= 12; i++) run("login bot" + i + " 10.6.6.6");
        assertEquals(1, matching(player("staff").getMessages(), "bot attack, unknown names are kept out").size());
        assertEquals(1, matching(player("staff").getMessages(), "10.6.6.6").size());
        assertTrue(plugin.blockedHosts.contains("10.6.6.6"));
        // From then on, a name not seen before is kicked even from another host, while bot1,
        // already seen, is allowed.
        List<String> log = run("login newcomer 10.0.0.7", "login bot1 10.0.0.8");
        assertEquals(1, matching(log, "[kick newcomer]").size());
        assertEquals(1, matching(log, "[allowed] bot1").size());
    }

    @Test
    public void swingsAndOtherPacketsAreCounted() {
        run("join alice 10.0.0.1", "join bob 10.0.0.2", "move bob 0.5 64 3.5 0 0 true",
                "swing alice", "swing alice", "hit alice bob");
        // Alice's counter keeps swings apart from count, which the single hit raised to 1.
        VersionHelper counter = ((CounterRegistry) check(CounterRegistry.class)).counters.get(player("alice"));
        assertEquals(2, counter.swings);
        assertEquals(1, counter.count);
    }

    @Test
    public void keepAlivesReachThePingCheckWhoseLoadFailureIsLogged() {
        List<String> log = run("join alice 10.0.0.1", "packet alice KEEP_ALIVE 5");
        // The keep-alive listener fails with ExceptionInInitializerError. The stub ProtocolManager
        // catches this and logs it as the class name followed by "failed on" and the type. Even
        // so, the tracker still has an entry for alice.
        assertEquals(1, matching(log, "KeepAliveListener failed on KEEP_ALIVE", "ExceptionInInitializerError").size());
        assertTrue(KeepAliveTracker.getTimestamps((KeepAliveTracker) check(KeepAliveTracker.class)).containsKey(player("alice")));
    }
}
