// Stand-in for CraftBukkit's ColouredConsoleSender: the console; what it is told is recorded and printed as "[console] msg".
package org.bukkit.craftbukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole implements ConsoleCommandSender {
    private final StandInServer server;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public StandInConsole(StandInServer server) {
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.log("[console] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String getName() { return "CONSOLE"; }

    /**
     * Always true here; Bukkit's console lacks registered permissions whose default is false.
     */
    @Override
    public boolean hasPermission(String name) { return true; }

    @Override
    public boolean isOp() { return true; }
}
