// Stand-in for Bukkit's Player interface (org.bukkit.entity), with the OfflinePlayer members it uses folded in.
package org.bukkit.entity;

import java.net.InetSocketAddress;

public interface Player extends HumanEntity {
    boolean isOnline();

    Player getPlayer();

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    boolean isFlying();

    boolean getAllowFlight();

    boolean isSneaking();

    boolean isSprinting();
}
