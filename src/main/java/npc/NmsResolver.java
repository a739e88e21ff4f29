/*
 * Produces a class-name prefix once, in a static initializer, by running two XOR passes over a
 * character array. Each pass picks its mask from a seven-entry cycle keyed on the character
 * position. loadNmsClass joins that prefix, one segment taken from the running server's package
 * name and the requested simple name, then loads the result with Class.forName.
 */
package npc;

import org.bukkit.Bukkit;

public final class NmsResolver {
    private static final String classPrefix;

    static {
        // two XOR passes over the encoded prefix
        char[] chars = "".toCharArray();
        // The mask repeats every seven characters, so position 7 uses case 0 again, with mask 48.
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 113;
                    break;
                case 2:
                    mask = 86;
                    break;
                case 3:
                    mask = 86;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 123;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // The first pass's output is interned and then fed to the second pass with a different
        // mask cycle.
        String value = new String(chars).intern();
        char[] chars2 = value.toCharArray();
        for (int i = 0; i < chars2.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 114;
                    break;
                case 1:
                    mask = 43;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 89;
                    break;
                case 4:
                    mask = 125;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 26;
                    break;
            }
            chars2[i] = (char) (chars2[i] ^ mask);
        }
        classPrefix = new String(chars2).intern();
    }

    /**
     * Throws ClassNotFoundException when the assembled name does not resolve on this server.
     */
    private static Class loadNmsClass(String className) throws ClassNotFoundException {
        return Class.forName(classPrefix + Bukkit.getServer().getClass().getPackage().getName().replace("", "").split("")[3] + "" + className);
    }
}
