package npc;

import org.bukkit.Location;

/** What a fake mob is shown as: its id, mob type, place and whether invisible. */
public final class EntityState {
    public final int entityId;
    public final int type;
    public final Location location;
    public final boolean invisible;

    /**
     * Keeps the Location reference as passed, so later changes to that object also show through
     * here.
     */
    public EntityState(int entityId, int type, Location location, boolean invisible) {
        this.entityId = entityId;
        this.type = type;
        this.location = location;
        this.invisible = invisible;
    }
}
