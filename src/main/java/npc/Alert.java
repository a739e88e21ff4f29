package npc;

/** One violation report: the check, the player, a level (-1 for none), a detail and its weight. */
public final class Alert {
    final CheckType check;
    final String player;
    final int level;
    final String detail;
    final int violations;

    public Alert(CheckType check, String player, int level, String detail, int violations) {
        this.check = check;
        this.player = player;
        this.level = level;
        this.detail = detail;
        this.violations = violations;
    }

    @Override
    public String toString() {
        // The level is shown only when positive, so -1 and 0 are left out. A null or empty detail
        // adds no parentheses.
        return player + " failed " + check.key() + (level > 0 ? " level " + level : "")
                + (detail == null || detail.isEmpty() ? "" : " (" + detail + ")");
    }
}
