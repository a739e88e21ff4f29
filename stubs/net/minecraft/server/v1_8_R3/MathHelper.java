// Stand-in for the 1.8 (v1_8_R3) server's MathHelper: small number helpers.
package net.minecraft.server.v1_8_R3;

public class MathHelper {

    /** The greatest int not above the value (negatives round down: -0.1 gives -1). */
    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
