// Stand-in for CraftBukkit's console start (org.bukkit.craftbukkit.Main): the stand-in server driven by standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;

import org.bukkit.Location;
import org.bukkit.Material;

// Starts the server, enables the plug-ins found through plugin.yml, runs one action per input line until the end,
// then disables them.
public final class Main {
    // The console actions and their arguments (shown when a line is malformed).
    private static final Map<String, String> USAGE = new LinkedHashMap<String, String>();

    static {
        USAGE.put("join", "join NAME [ADDRESS]");
        USAGE.put("prelogin", "prelogin NAME [ADDRESS]");
        USAGE.put("login", "login NAME [ADDRESS]");
        USAGE.put("quit", "quit NAME");
        USAGE.put("op", "op NAME");
        USAGE.put("deop", "deop NAME");
        USAGE.put("perm", "perm NAME NODE");
        USAGE.put("unperm", "unperm NAME NODE");
        USAGE.put("move", "move NAME X Y Z [YAW PITCH] [true|false]");
        USAGE.put("block", "block X Y Z MATERIAL");
        USAGE.put("place", "place NAME X Y Z MATERIAL");
        USAGE.put("hit", "hit NAME TARGET(player name or entity id)");
        USAGE.put("swing", "swing NAME");
        USAGE.put("chat", "chat NAME MESSAGE...");
        USAGE.put("cmd", "cmd NAME /COMMAND...");
        USAGE.put("click", "click NAME X Y Z [left|right]");
        USAGE.put("hold", "hold NAME MATERIAL");
        USAGE.put("shoot", "shoot NAME FORCE");
        USAGE.put("sign", "sign NAME X Y Z LINE1|LINE2|LINE3|LINE4");
        USAGE.put("velocity", "velocity NAME X Y Z");
        USAGE.put("teleport", "teleport NAME X Y Z");
        USAGE.put("inventory", "inventory NAME [MATERIAL...]");
        USAGE.put("close", "close NAME");
        USAGE.put("packet", "packet NAME TYPE [FIELDS...]");
        USAGE.put("metadata", "metadata VIEWER ENTITY(player name or entity id)");
        USAGE.put("mob", "mob NAME X Y Z");
        USAGE.put("respawn", "respawn NAME");
        USAGE.put("state", "state NAME flying|allowflight|sneaking|sprinting|invisible|gliding|fireticks|health|ping|fall VALUE");
        USAGE.put("console", "console COMMAND...");
        USAGE.put("info", "info NAME");
        USAGE.put("players", "players");
        USAGE.put("tick", "tick N");
        USAGE.put("wait", "wait MS");
    }

    private Main() {
    }

    /**
     * Unlike CraftBukkit's Main, which parses command-line options and runs a real server, this
     * reads system properties and replays console actions from standard input.
     */
    public static void main(String[] args) throws IOException {
        String version = System.getProperty("server.version", StandInServer.DEFAULT_VERSION);
        File dataFolder = new File(System.getProperty("server.dir", "target/server"));
        StandInServer server = StandInServer.start(version, dataFolder);
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().startsWith("#")) {
                continue;
            }
            StandInServer.getOut().println("> " + line.trim());
            run(server, line);
        }
        server.disablePlugins();
    }

    // Runs one console line; whatever goes wrong is printed as one "[error] ..." line.
    public static void run(StandInServer server, String line) {
        try {
            execute(server, line.trim());
        } catch (NumberFormatException e) {
            server.log("[error] " + line.trim() + ": not a number (" + e.getMessage() + ")");
        } catch (Throwable e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            server.log("[error] " + line.trim() + ": " + message);
        }
    }

    private static void execute(StandInServer server, String line) throws InterruptedException {
        if (line.isEmpty()) {
            throw new IllegalArgumentException("blank line");
        }
        String[] w = line.split("\\s+");
        String action = w[0].toLowerCase();
        String usage = USAGE.get(action);
        if (usage == null) {
            throw new IllegalArgumentException("unknown action " + w[0] + "; actions: " + String.join(", ", USAGE.keySet()));
        }
        String required = usage.replaceAll("\\([^)]*\\)", "").replaceAll("\\[.*", "").trim();
        int needed = required.split(" ").length;
        if (w.length < needed) {
            throw new IllegalArgumentException("usage: " + usage);
        }
        if (action.equals("join")) {
            server.join(w[1], StandInServer.address(w.length > 2 ? w[2] : "127.0.0.1"));
        } else if (action.equals("prelogin")) {
            server.prelogin(w[1], StandInServer.address(w.length > 2 ? w[2] : "127.0.0.1"));
        } else if (action.equals("login")) {
            server.login(w[1], StandInServer.address(w.length > 2 ? w[2] : "127.0.0.1"));
        } else if (action.equals("quit")) {
            server.quit(w[1]);
        } else if (action.equals("op") || action.equals("deop")) {
            server.setOp(w[1], action.equals("op"));
        } else if (action.equals("perm")) {
            server.setPermission(w[1], w[2], true);
        } else if (action.equals("unperm")) {
            server.unsetPermission(w[1], w[2]);
        } else if (action.equals("move")) {
            Location here = server.online(w[1]).getLocation();
            boolean rotation = w.length >= 7;
            float yaw = rotation ? Float.parseFloat(w[5]) : here.getYaw();
            float pitch = rotation ? Float.parseFloat(w[6]) : here.getPitch();
            int flag = rotation ? 7 : 5;
            boolean onGround = w.length > flag ? bool(w[flag]) : true;
            server.move(w[1], num(w[2]), num(w[3]), num(w[4]), yaw, pitch, onGround);
        } else if (action.equals("block")) {
            server.setBlock(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), material(w[4]));
        } else if (action.equals("place")) {
            server.place(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), material(w[5]));
        } else if (action.equals("hit")) {
            server.hit(w[1], entityId(server, w[2]));
        } else if (action.equals("swing")) {
            server.swing(w[1]);
        } else if (action.equals("chat")) {
            server.chat(w[1], rest(line, 2));
        } else if (action.equals("cmd")) {
            server.command(w[1], rest(line, 2));
        } else if (action.equals("click")) {
            boolean left = w.length > 5 && w[5].equalsIgnoreCase("left");
            if (w.length > 5 && !left && !w[5].equalsIgnoreCase("right")) {
                throw new IllegalArgumentException("usage: " + usage);
            }
            server.click(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), left);
        } else if (action.equals("hold")) {
            server.hold(w[1], material(w[2]));
        } else if (action.equals("shoot")) {
            server.shoot(w[1], Float.parseFloat(w[2]));
        } else if (action.equals("sign")) {
            server.sign(w[1], Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]), signLines(rest(line, 5)));
        } else if (action.equals("velocity")) {
            server.velocity(w[1], num(w[2]), num(w[3]), num(w[4]));
        } else if (action.equals("teleport")) {
            server.teleport(w[1], num(w[2]), num(w[3]), num(w[4]));
        } else if (action.equals("inventory")) {
            Material[] items = new Material[w.length - 2];
            for (int i = 2; i < w.length; i++) {
                items[i - 2] = material(w[i]);
            }
            server.openInventory(w[1], items);
        } else if (action.equals("close")) {
            server.closeInventory(w[1]);
        } else if (action.equals("packet")) {
            StandInPlayer player = server.online(w[1]);
            server.receivePacket(player, clientPacket(server, player, w[2], Arrays.copyOfRange(w, 3, w.length), rest(line, 3)));
        } else if (action.equals("metadata")) {
            server.metadata(w[1], entityId(server, w[2]));
        } else if (action.equals("mob")) {
            server.spawnMob(w[1], num(w[2]), num(w[3]), num(w[4]));
        } else if (action.equals("respawn")) {
            server.respawn(w[1]);
        } else if (action.equals("state")) {
            setState(server.online(w[1]), w[2].toLowerCase(), w[3]);
        } else if (action.equals("console")) {
            server.dispatchCommand(server.getConsoleSender(), rest(line, 1));
        } else if (action.equals("info")) {
            StandInPlayer p = server.online(w[1]);
            Location l = p.getLocation();
            server.log("[info " + p.getName() + "] id=" + p.getEntityId() + " at " + l.getX() + " " + l.getY() + " " + l.getZ()
                    + " " + l.getYaw() + " " + l.getPitch() + " onGround=" + p.isOnGround() + " fall=" + p.getFallDistance()
                    + " health=" + p.getHealth() + " dead=" + p.isDead() + " velocity=" + p.getVelocity()
                    + " sneaking=" + p.isSneaking() + " sprinting=" + p.isSprinting() + " flying=" + p.isFlying()
                    + " op=" + p.isOp() + " hand=" + p.getItemInHand().getType());
        } else if (action.equals("players")) {
            StringBuilder names = new StringBuilder();
            for (org.bukkit.entity.Player p : server.getOnlinePlayers()) {
                names.append(names.length() == 0 ? "" : ", ").append(p.getName()).append(" (").append(p.getEntityId()).append(')');
            }
            server.log("[players] " + server.getOnlinePlayers().size() + " online" + (names.length() == 0 ? "" : ": " + names));
        } else if (action.equals("tick")) {
            server.tick(Integer.parseInt(w[1]));
        } else if (action.equals("wait")) {
            Thread.sleep(Long.parseLong(w[1]));
        }
    }

    private static void setState(StandInPlayer p, String key, String value) {
        if (key.equals("flying")) {
            p.setFlying(bool(value));
        } else if (key.equals("allowflight")) {
            p.setAllowFlight(bool(value));
        } else if (key.equals("sneaking")) {
            p.setSneaking(bool(value));
        } else if (key.equals("sprinting")) {
            p.setSprinting(bool(value));
        } else if (key.equals("invisible")) {
            p.setFlag(StandInEntity.FLAG_INVISIBLE, bool(value));
        } else if (key.equals("gliding")) {
            p.setFlag(StandInEntity.FLAG_GLIDING, bool(value));
        } else if (key.equals("fireticks")) {
            p.setFireTicks(Integer.parseInt(value));
        } else if (key.equals("health")) {
            p.setHealth(num(value));
        } else if (key.equals("ping")) {
            p.setPing(Integer.parseInt(value));
        } else if (key.equals("fall")) {
            p.setFallDistance(Float.parseFloat(value));
        } else {
            throw new IllegalArgumentException("unknown state " + key + "; usage: " + USAGE.get("state"));
        }
    }

    // A client packet of the named type with the fields given on the console line, as the contract lays them out.
    public static PacketContainer clientPacket(StandInServer server, StandInPlayer player, String typeName, String[] f, String text) {
        PacketType type = PacketType.fromName(typeName.toUpperCase());
        if (type == null) {
            throw new IllegalArgumentException("unknown packet type " + typeName);
        }
        String name = type.name();
        if (name.equals("START")) {
            throw new IllegalArgumentException("use: login NAME [ADDRESS]");
        }
        if (name.equals("ENTITY_METADATA")) {
            throw new IllegalArgumentException("use: metadata VIEWER ENTITY");
        }
        PacketContainer packet = new PacketContainer(type);
        if (name.equals("USE_ENTITY")) {
            need(f, 1, "packet NAME USE_ENTITY TARGET [INTERACT|ATTACK|INTERACT_AT]");
            packet.getIntegers().write(0, entityId(server, f[0]));
            packet.getEntityUseActions().write(0, f.length > 1
                    ? EnumWrappers.EntityUseAction.valueOf(f[1].toUpperCase()) : EnumWrappers.EntityUseAction.ATTACK);
        } else if (name.equals("UPDATE_SIGN")) {
            need(f, 3, "packet NAME UPDATE_SIGN X Y Z [LINE1|LINE2|LINE3|LINE4]");
            packet.getBlockPositionModifier().write(0,
                    new BlockPosition(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2])));
            packet.getStringArrays().write(0, signLines(f.length > 3 ? rest(text, 3) : ""));
        } else if (name.equals("CLIENT_COMMAND")) {
            need(f, 1, "packet NAME CLIENT_COMMAND PERFORM_RESPAWN|REQUEST_STATS|OPEN_INVENTORY_ACHIEVEMENT");
            packet.getClientCommands().write(0, EnumWrappers.ClientCommand.valueOf(f[0].toUpperCase()));
        } else if (name.equals("CLOSE_WINDOW")) {
            packet.getIntegers().write(0, f.length > 0 ? Integer.parseInt(f[0]) : 0);
        } else if (name.equals("ENTITY_ACTION")) {
            need(f, 1, "packet NAME ENTITY_ACTION START_SNEAKING|STOP_SNEAKING|...");
            EnumWrappers.PlayerAction playerAction = EnumWrappers.PlayerAction.valueOf(f[0].toUpperCase());
            packet.getIntegers().write(0, player.getEntityId()).write(1, actionId(playerAction.name()));
            packet.getPlayerActions().write(0, playerAction);
        } else if (name.equals("KEEP_ALIVE")) {
            packet.getIntegers().write(0, f.length > 0 ? Integer.parseInt(f[0]) : 0);
        } else if (name.equals("CUSTOM_PAYLOAD")) {
            need(f, 1, "packet NAME CUSTOM_PAYLOAD CHANNEL");
            packet.getStrings().write(0, f[0]);
        } else if (name.equals("TAB_COMPLETE")) {
            packet.getStrings().write(0, text);
        } else if (name.equals("FLYING") || name.equals("POSITION") || name.equals("POSITION_LOOK")) {
            // X Y Z [YAW PITCH] [ONGROUND], or only ONGROUND; what is not given is the player's current value
            Location here = player.getLocation();
            boolean hasGround = f.length == 1 || f.length == 4 || f.length == 6;
            packet.getDoubles().write(0, f.length >= 3 ? num(f[0]) : here.getX())
                    .write(1, f.length >= 3 ? num(f[1]) : here.getY())
                    .write(2, f.length >= 3 ? num(f[2]) : here.getZ());
            packet.getFloat().write(0, f.length >= 5 ? Float.parseFloat(f[3]) : here.getYaw())
                    .write(1, f.length >= 5 ? Float.parseFloat(f[4]) : here.getPitch());
            packet.getBooleans().write(0, hasGround ? bool(f[f.length - 1]) : player.isOnGround());
        }
        return packet;
    }

    // Entity action ids of the 1.7 protocol.
    private static int actionId(String action) {
        if (action.equals("START_SNEAKING")) {
            return 1;
        }
        if (action.equals("STOP_SNEAKING")) {
            return 2;
        }
        if (action.equals("STOP_SLEEPING")) {
            return 3;
        }
        if (action.equals("START_SPRINTING")) {
            return 4;
        }
        return action.equals("STOP_SPRINTING") ? 5 : 0;
    }

    private static void need(String[] fields, int count, String usage) {
        if (fields.length < count) {
            throw new IllegalArgumentException("usage: " + usage);
        }
    }

    // The text after the first n words of the line.
    private static String rest(String line, int n) {
        String[] parts = line.trim().split("\\s+", n + 1);
        return parts.length > n ? parts[n] : "";
    }

    private static String[] signLines(String text) {
        String[] given = text.split("\\|", -1);
        String[] lines = new String[4];
        for (int i = 0; i < 4; i++) {
            lines[i] = i < given.length ? given[i] : "";
        }
        return lines;
    }

    // An entity id, or the id of the online player with that name.
    private static int entityId(StandInServer server, String target) {
        if (target.matches("-?\\d+")) {
            return Integer.parseInt(target);
        }
        return server.online(target).getEntityId();
    }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null) {
            throw new IllegalArgumentException("unknown material " + name);
        }
        return m;
    }

    private static double num(String text) {
        return Double.parseDouble(text);
    }

    private static boolean bool(String text) {
        if (text.equalsIgnoreCase("true")) {
            return true;
        }
        if (text.equalsIgnoreCase("false")) {
            return false;
        }
        throw new IllegalArgumentException("expected true or false, got " + text);
    }
}
