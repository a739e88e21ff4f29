// Stand-in for Bukkit's ConsoleCommandSender (org.bukkit.command): the server console as a command sender.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
