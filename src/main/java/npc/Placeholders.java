/*
 * Final class whose only member is a private static method taking six ints, with an empty body.
 */
package npc;

public final class Placeholders {
    
    private static void noop(int a, int b, int c, int d, int e, int f) {
    	    	
    }
}
