package npc;

/** Owner type of a holder that keeps no reference to it. */
final class BlockType {
}
