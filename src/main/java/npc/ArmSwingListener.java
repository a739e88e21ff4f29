/*
 * A ProtocolLib adapter that, for each received packet of its given types, marks the sending
 * player as having swung in the guard's shared swing map.
 */
package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.plugin.Plugin;

/** Marks that a player swung his arm since his last hit. */
final class ArmSwingListener extends PacketAdapter {
    private final ArmSwingGuard guard;

    ArmSwingListener(ArmSwingGuard guard, Plugin plugin, PacketType[] types) {
        super(plugin, types);
        this.guard = guard;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        // Only ever stores TRUE; nothing in this adapter clears the mark.
        ArmSwingGuard.getSwingStates(guard).put(event.getPlayer(), Boolean.TRUE);
    }
}
