/*
 * Runnable that settles one player's pending rise record, kept in the MovementCheck's riseRecords
 * map. It acts only if the map still holds a record for the player whose token matches the one
 * captured at construction. It then asks ViolationChecker for a MOVEMENT result. If that result
 * says to cancel, it adds the vertical gap to the player's fall distance and teleports the player
 * back to the record's location. Once the token matches, it removes the record and hands an Alert
 * built from prefix and token to ActionHandler, whether or not the move was cancelled.
 */
package npc;

import org.bukkit.entity.Player;

final class RiseTimeoutTask
implements Runnable {
    /**
     * Built once in the static initializer and put in front of the token in each alert's text.
     */
    private static final String prefix;
    private Player player;
    private RiseRecord state;
    private MovementCheck context;

    /**
     * The record's token stored here is what run later compares against the map entry.
     */
    RiseTimeoutTask(MovementCheck context, Player player, RiseRecord state) {
        this.context = context;
        this.player = player;
        this.state = state;
    }

    @Override
    public final void run() {
        MovementCheck context = this.context;
        // A missing entry means the record was already removed, so the task does nothing.
        if (context.riseRecords.containsKey(this.player)) {
            // only act if no newer record replaced this one
            if (context.riseRecords.get(this.player).token == this.state.token) {
                CheckResult result = ViolationChecker.check(this.player, CheckType.MOVEMENT);
                if (result.shouldCancel()) {
                    // Adds the absolute Y gap to the fall distance. For example, a player at Y 70
                    // with the record at Y 64 and fall distance 1 gets 7. This is set before the
                    // teleport, so it uses the pre-teleport location.
                    this.player.setFallDistance((float) Math.abs(this.player.getLocation().getY() - this.context.riseRecords.get(this.player).location.getY()) + this.player.getFallDistance());
                    this.player.teleport(this.state.location);
                }
                // Removed whether or not the move was cancelled, so a later run with the same
                // token finds no record.
                this.context.riseRecords.remove(this.player);
                Alert alert = new Alert(CheckType.MOVEMENT, this.player.getName(), -1, "" + prefix + this.state.token + "", 1);
                // The result's shouldNotify flag is passed along with the alert.
                ActionHandler.handle(alert, result.shouldNotify());
            }
        }
    }

    static {
        // two XOR passes over the stored text
        char[] chars = "".toCharArray();
        // Each char is XORed with one of seven keys chosen by index mod 7. The second pass repeats
        // this on the first pass's output with its own keys.
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 7) {
                case 0: {
                    key = 72;
                    break;
                }
                case 1: {
                    key = 47;
                    break;
                }
                case 2: {
                    key = 57;
                    break;
                }
                case 3: {
                    key = 38;
                    break;
                }
                case 4: {
                    key = 83;
                    break;
                }
                case 5: {
                    key = 80;
                    break;
                }
                default: {
                    key = 44;
                }
            }
            chars[index] = (char)(chars[index] ^ key);
        }
        char[] chars2 = new String(chars).intern().toCharArray();
        for (int index = 0; index < chars2.length; index++) {
            int key;
            switch (index % 7) {
                case 0: {
                    key = 26;
                    break;
                }
                case 1: {
                    key = 25;
                    break;
                }
                case 2: {
                    key = 17;
                    break;
                }
                case 3: {
                    key = 55;
                    break;
                }
                case 4: {
                    key = 91;
                    break;
                }
                case 5: {
                    key = 123;
                    break;
                }
                default: {
                    key = 115;
                }
            }
            chars2[index] = (char)(chars2[index] ^ key);
        }
        // Runs once at class load, fixing prefix for every task.
        prefix = new String(chars2).intern();
    }
}
