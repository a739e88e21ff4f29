package npc;

/** Gives a fake-player handle for the running server version; null where there is none. */
final class FakePlayerFactory {
    /**
     * Chosen once for each factory instance. An unlisted server version leaves handle null, and
     * callers must allow for that.
     */
    NpcHandle handle = create(PacketHandleFactory.version());

    /**
     * Only exact version strings match; anything else returns null.
     */
    private static NpcHandle create(String version) {
        if (version.equals("v1_7_R1")) return new DisguisedPlayer();
        if (version.equals("v1_7_R2")) return new NpcPlayerSpawner();
        if (version.equals("v1_7_R3")) return new DisguisedPlayer_v1_7_R3();
        if (version.equals("v1_7_R4")) return new NpcPlayer_v1_7_R4();
        if (version.equals("v1_8_R2")) return new FakePlayer_v1_8_R2();
        if (version.equals("v1_9_R2")) return new GhostPlayer();
        if (version.equals("v1_12_R1")) return new FakePlayer();
        return null;
    }
}
