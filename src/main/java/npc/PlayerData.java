package npc;

import java.lang.reflect.Field;

import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Holds a location with material and flag state, plus reflection helpers.
 */
public class PlayerData {

    Location location;
    Material material;
    Material groundMaterial;
    double amount;
    boolean active;
    boolean visible;
    boolean enabled;

    // Never assigned: the constructor below does not store its argument.
    private MovementCheck context;

    PlayerData(final MovementCheck context) {
    }

    public PlayerData() {
    }

    /**
     * Only fields declared directly on the object's runtime class are found; inherited fields are
     * not. Any failure, such as a missing name or a wrong value type, leaves the object unchanged
     * without notice.
     */
    public static void setField(final Object object, final String name, final Object value) {
        try {
            // Get the field from the object's class.
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception ignored) {
            // Failures are ignored.
        }
    }

    /**
     * Returns null both when the lookup fails and when the field itself holds null, so callers
     * cannot tell the two apart.
     */
    private static Object getField(final Object object, final String name) {
        try {
            final Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (final Exception ignored) {}
        return null;
    }
}
