/*
 * Declares an empty final class, with no state, no behavior and no subclasses.
 */
package npnp;

public final class EmptyMarker
{	
}
