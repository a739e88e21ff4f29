/*
 * Empty package-private final class with no members or behavior.
 */
package npc;

final class Marker {
}
