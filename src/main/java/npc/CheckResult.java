package npc;

/** What a check's settings say about one violation: tell staff, and cancel or set back. */
public final class CheckResult {
    private final boolean notify;
    private final boolean cancel;

    /**
     * Both answers are fixed at construction and can't change later.
     */
    CheckResult(boolean notify, boolean cancel) {
        this.notify = notify;
        this.cancel = cancel;
    }

    public boolean shouldNotify() {
        return notify;
    }

    public boolean shouldCancel() {
        return cancel;
    }
}
