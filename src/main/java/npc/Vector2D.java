package npc;

/**
 * Mutable pair of public double components, x and y, with no behavior.
 */
public final class Vector2D {
    public double x;
    public double y;
}
