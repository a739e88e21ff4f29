package npc;

/** Moves HitCompensator's fake players after their targets. */
final class NpcLocationUpdater implements Runnable {
    private final HitCompensator manager;

    NpcLocationUpdater(HitCompensator manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Passes along the HitCompensator this task was built with.
        HitCompensator.refreshAll(manager);
    }
}
