package npc;

/** Runs the aim check's fake-player update. */
final class NpcTickTask implements Runnable {
    private final AimAssist aimAssist;

    NpcTickTask(AimAssist aimAssist) {
        this.aimAssist = aimAssist;
    }

    @Override
    public void run() {
        // Uses the AimAssist given at construction. A null one throws on every run.
        aimAssist.updateAim();
    }
}
