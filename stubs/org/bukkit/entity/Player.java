// Stand-in for Bukkit's Player interface (org.bukkit.entity), with the OfflinePlayer members it uses folded in.
package org.bukkit.entity;

import java.net.InetSocketAddress;

public interface Player extends HumanEntity {
    boolean isOnline();

    Player getPlayer();

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    boolean isFlying();

    void setFlying(boolean flying);

    boolean getAllowFlight();

    void setAllowFlight(boolean allow);

    boolean isSneaking();

    void setSneaking(boolean sneaking);

    boolean isSprinting();

    void setSprinting(boolean sprinting);
}
