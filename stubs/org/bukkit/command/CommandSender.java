// Stand-in for Bukkit's CommandSender (org.bukkit.command), with its Permissible and ServerOperator members folded in.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);

    boolean isOp();
}
