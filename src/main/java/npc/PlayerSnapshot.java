package npc;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A handle for a player
 * 
 */
public class PlayerSnapshot {
    /**
     * The 113 reserved int fields are private and are never used in this class, so they stay at
     * zero. Only the public fields below carry player state that other classes can read or write.
     */
    private int reserved0;
    private int reserved1;
    private int reserved2;
    private int reserved3;
    private int reserved4;
    private int reserved5;
    private int reserved6;
    private int reserved7;
    private int reserved8;
    private int reserved9;
    private int reserved10;
    private int reserved11;
    private int reserved12;
    private int reserved13;
    private int reserved14;
    private int reserved15;
    private int reserved16;
    private int reserved17;
    private int reserved18;
    private int reserved19;
    private int reserved20;
    private int reserved21;
    private int reserved22;
    private int reserved23;
    private int reserved24;
    private int reserved25;
    private int reserved26;
    private int reserved27;
    private int reserved28;
    private int reserved29;
    private int reserved30;
    private int reserved31;
    private int reserved32;
    private int reserved33;
    private int reserved34;
    private int reserved35;
    private int reserved36;
    private int reserved37;
    private int reserved38;
    private int reserved39;
    private int reserved40;
    private int reserved41;
    private int reserved42;
    private int reserved43;
    private int reserved44;
    private int reserved45;
    private int reserved46;
    private int reserved47;
    private int reserved48;
    private int reserved49;
    private int reserved50;
    private int reserved51;
    private int reserved52;
    private int reserved53;
    private int reserved54;
    private int reserved55;
    private int reserved56;
    private int reserved57;
    private int reserved58;
    private int reserved59;
    private int reserved60;
    private int reserved61;
    private int reserved62;
    private int reserved63;
    private int reserved64;
    private int reserved65;
    private int reserved66;
    private int reserved67;
    private int reserved68;
    private int reserved69;
    private int reserved70;
    private int reserved71;
    private int reserved72;
    private int reserved73;
    private int reserved74;
    private int reserved75;
    private int reserved76;
    private int reserved77;
    private int reserved78;
    private int reserved79;
    private int reserved80;
    private int reserved81;
    private int reserved82;
    private int reserved83;
    private int reserved84;
    private int reserved85;
    private int reserved86;
    private int reserved87;
    private int reserved88;
    private int reserved89;
    private int reserved90;
    private int reserved91;
    private int reserved92;
    private int reserved93;
    private int reserved94;
    private int reserved95;
    private int reserved96;
    private int reserved97;
    private int reserved98;
    private int reserved99;
    private int reserved100;
    private int reserved101;
    private int reserved102;
    private int reserved103;
    private int reserved104;
    private int reserved105;
    private int reserved106;
    private int reserved107;
    private int reserved108;
    private int reserved109;
    private int reserved110;
    private int reserved111;
    /**
     * These public fields are not set by any constructor shown here, so callers must assign them.
     * With the no-argument constructor, player, location and blockType start as null and the flags
     * start as false.
     */
    public Player player;
    public Location location;
    public boolean sneaking;
    public boolean sprinting;
    public boolean onGround;
    public boolean flying;
    /**
     * lastLocation, reserved112 and timestamp are private and are never assigned in this class.
     * They keep their defaults of null, 0 and 0L.
     */
    private Location lastLocation;
    private int reserved112;
    private long timestamp;
    public BlockType blockType;

    /**
     * The only public way to create an instance. All fields start at their defaults.
     */
    public PlayerSnapshot() {}

    /**
     * Calls the player's getters but keeps none of the results, so every field stays at its
     * default. It throws if player is null.
     */
    private PlayerSnapshot(Player player) {
        player.getLocation();
        player.isSneaking();
        player.isSprinting();
        player.isOnGround();
        player.isFlying();
    }

    /**
     * Ignores its argument and sets no field.
     */
    private PlayerSnapshot(BlockType blockType) {}

}
