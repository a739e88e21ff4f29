package npc;

/** Measures the server's ticks per second; run every 20 ticks. */
final class TpsMonitor implements Runnable {
    /**
     * Volatile so that readers on other threads see the latest value.
     */
    private static volatile double tps = 20.0D;
    private long last = System.currentTimeMillis();

    static double getTps() {
        return tps;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // 20 ticks over the elapsed ms: 1000 ms gives 20.0 and 2000 ms gives 10.0. The floor of 1
        // ms avoids division by zero.
        tps = 20000.0D / Math.max(1L, now - last);
        last = now;
    }
}
