package npc;

final class AngleUtil {
    /** Brings an angle difference in degrees into [-180, 180). */
    static double wrap(double angle) {
        // Java % keeps the sign. For example, 190 gives -170, and -540 gives -180.
        angle %= 360.0D;
        if (angle >= 180.0D) angle -= 360.0D;
        if (angle < -180.0D) angle += 360.0D;
        return angle;
    }
}
