package npc;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/** What a fake player is spawned as: whose look, which name, where, and whether invisible. */
public final class NpcRecord {
    public final Player player;
    public final String name;
    public final Location location;
    public final boolean invisible;

    /**
     * The player gives the uuid, health and held item. name is the profile name shown on the fake.
     */
    public NpcRecord(Player player, String name, Location location, boolean invisible) {
        this.player = player;
        this.name = name;
        this.location = location;
        this.invisible = invisible;
    }
}
