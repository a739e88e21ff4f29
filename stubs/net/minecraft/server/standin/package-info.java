// Stand-in shared code (not a real server package): the behaviour common to every versioned stand-in under net.minecraft.server.<v>.
/**
 * Shared bodies for the server-internal stand-ins. The versioned classes in
 * {@code net.minecraft.server.v1_7_R1 ... v1_12_R1} are thin subclasses that only add that
 * version's names and types; what they do lives here.
 */
package net.minecraft.server.standin;
