/*
 * Reports the server's version string from the package name of the running Bukkit server class. A
 * fallback value is built once when the class loads, before getVersion can run. getVersion returns
 * that fallback whenever reading the package name throws.
 */
package npc;

import org.bukkit.Bukkit;

public final class ServerVersion {

    /**
     * Fallback returned by getVersion, set once in the static block and shared by all callers.
     */
    private static final String version;

    static {
        // The fallback value is decoded with two XOR passes
        char[] chars = "".toCharArray();
        // Each character is XORed with one of seven keys chosen by its index modulo 7, so index 0
        // and index 7 both use key 95.
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 7) {
                case 0:
                    c ^= 95;
                    break;
                case 1:
                    c ^= 5;
                    break;
                case 2:
                    c ^= 11;
                    break;
                case 3:
                    c ^= 11;
                    break;
                case 4:
                    c ^= 75;
                    break;
                case 5:
                    c ^= 109;
                    break;
                default:
                    c ^= 37;
            }
            chars[i] = c;
        }
        // The second pass runs over the first pass's output with its own cycle of seven keys;
        // index 8 gives 8 % 7 = 1 and key 123.
        char[] secondPass = new String(chars).intern().toCharArray();
        for (int i = 0; i < secondPass.length; i++) {
            char c = secondPass[i];
            switch (i % 7) {
                case 0:
                    c ^= 42;
                    break;
                case 1:
                    c ^= 123;
                    break;
                case 2:
                    c ^= 114;
                    break;
                case 3:
                    c ^= 96;
                    break;
                case 4:
                    c ^= 72;
                    break;
                case 5:
                    c ^= 75;
                    break;
                default:
                    c ^= 15;
            }
            secondPass[i] = c;
        }
        version = new String(secondPass).intern();
    }

    /**
     * Gets the version of server
     *
     * @return  Server version
     */
    public static String getVersion() {
        try {
            String packageName = Bukkit.getServer().getClass().getPackage().getName();
            // The element at index 3 of the split is returned; an index past the end throws and is
            // caught below.
            return packageName.replace("", "").split("")[3];

        } catch (Exception ex) {
            // Any failure, including a null server from Bukkit, is printed and answered with the
            // fallback instead of being propagated.
            ex.printStackTrace();
            return version;
        }
    }
}
