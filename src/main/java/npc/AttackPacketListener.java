package npc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class AttackPacketListener extends PacketAdapter {

    private HitCompensator manager;

    AttackPacketListener(HitCompensator manager, Plugin plugin, PacketType[] whitelist) {
        super(plugin, whitelist);
        this.manager = manager;
    }

    @Override
    public final void onPacketReceiving(PacketEvent e) {
        if (!Settings.settings.isEnabled()) {
            return;
        }
        if (e.getPacketType() != PacketType.Play.Client.USE_ENTITY) {
            return;
        }
        PacketContainer packet = e.getPacket();
        EnumWrappers.EntityUseAction action = packet.getEntityUseActions().read(0);
        if (!action.equals(EnumWrappers.EntityUseAction.ATTACK)) {
            return;
        }
        Player player = e.getPlayer();

        String permission = Settings.settings.permission;
        if (player.hasPermission(permission) || player.isOp()) {
            return;
        }
        int entityId = e.getPacket().getIntegers().read(0);

        if (!this.manager.pendingHits.containsKey(player)) {
            return;
        }
        ViolationChecker checker = (ViolationChecker) this.manager.pendingHits.get(player);
        // Only attacks on the entity the player is currently tracked against are counted
        if (((LivingEntity) checker.target).getEntityId() != entityId) {
            return;
        }
        checker = (ViolationChecker) this.manager.pendingHits.get(player);

        long lastTime = checker.lastTime;
        long currentTimeMl = System.currentTimeMillis();
        long diff = currentTimeMl - lastTime;
        if (diff < ConfigProvider.getInstance().getConfig().getLong(Settings.settings.configPaths[0])) {
            return;
        }

        if (!this.manager.positionMap.containsKey(player)) {
            this.manager.positionMap.put(player, System.currentTimeMillis());
            return;
        }
        long lastAttackTime = (Long) this.manager.positionMap.get(player);
        // Two qualifying attacks within one second trigger the check
        if (currentTimeMl - lastAttackTime < 1000L) {
            CheckResult result = ViolationChecker.check(player, Settings.settings);
            if (result.shouldBlock()) {
                this.manager.blockedUntil.put(player, currentTimeMl
                        + ConfigProvider.getInstance().getConfig().getLong(Settings.settings.configPaths[1]));
            }
            Alert state = new Alert(Settings.settings, player.getName(), -1, null, 1);
            ActionHandler.dispatch(state, result.isFlagged());
        }
        this.manager.positionMap.remove(player);
    }
}
