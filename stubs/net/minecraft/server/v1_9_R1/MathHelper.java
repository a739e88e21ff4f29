// Stand-in for the 1.9 (v1_9_R1) server's MathHelper: small number helpers.
package net.minecraft.server.v1_9_R1;

public class MathHelper {

    /** The greatest int not above the value (negatives round down: -0.1 gives -1). */
    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
