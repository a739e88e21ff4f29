// Stand-in for the body of CraftBukkit's CraftServer (the versioned CraftServer extends it) and the server it runs.
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

// It keeps players, one world, permissions, the scheduler, plug-ins and the console, and runs the server's flows for
// what players do (joining, moving, hitting, chatting...), passing client packets through ProtocolLib and firing
// the Bukkit events as CraftBukkit would. Everything it does is printed and kept (getLog()).
public class StandInServer implements Server {
    public static final String DEFAULT_VERSION = "v1_9_R2";

    private static final AtomicInteger entityIds = new AtomicInteger();
    private static volatile PrintStream out = System.out;

    private String version;
    private File dataFolder;
    private StandInWorld world;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>(); // by lower-case name
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, Map<String, Boolean>> permissions = new HashMap<String, Map<String, Boolean>>();
    private final PluginManager pluginManager = new PluginManager(line -> log(line));
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInConsole console = new StandInConsole(this);

    // Only for the versioned CraftServer subclasses; servers are made by start().
    public StandInServer() {
    }

    // ---------------------------------------------------------------- start, log

    // Creates org.bukkit.craftbukkit.<version>.CraftServer, installs it as Bukkit.getServer() (replacing any earlier
    // one), gives ProtocolLib a new empty manager, and creates the world with a stone floor at y 63 around
    // the spawn (0.5, 64, 0.5).
    public static StandInServer start(String version, File dataFolder) {
        String pkg = "org.bukkit.craftbukkit." + version;
        StandInServer server;
        try {
            server = (StandInServer) Class.forName(pkg + ".CraftServer").getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No stand-in server for version " + version + ": " + e, e);
        }
        server.version = version;
        server.dataFolder = dataFolder;
        Bukkit.setServer(server);
        ProtocolLibrary.reset();
        try {
            server.world = (StandInWorld) Class.forName(pkg + ".CraftWorld")
                    .getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No stand-in world for version " + version + ": " + e, e);
        }
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                server.world.setType(x, 63, z, Material.STONE);
            }
        }
        server.log("[server] Started " + server.getClass().getName() + " with data folder " + dataFolder);
        return server;
    }

    // One counter for every entity, fake ones included.
    public static int nextEntityId() {
        return entityIds.incrementAndGet();
    }

    // Where printed lines go (System.out unless a test changes it).
    public static void setOut(PrintStream stream) {
        out = stream;
    }

    public static PrintStream getOut() {
        return out;
    }

    // Prints a line of what the server did, and keeps it.
    public void log(String line) {
        log.add(line);
        out.println(line);
    }

    public List<String> getLog() {
        return log;
    }

    public void logCancelled(Event event, String who) {
        log("[cancelled] " + event.getEventName() + " " + who);
    }

    public StandInWorld getWorld() {
        return world;
    }

    public StandInConsole getConsole() {
        return console;
    }

    // ---------------------------------------------------------------- Server

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<StandInPlayer>(players.values()));
    }

    public StandInPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public List<World> getWorlds() {
        return Collections.<World>singletonList(world);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // Runs a server command. Understands "kick <player> [reason...]" and "say <message>".
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Only kick and say are known here; plug-in commands are never looked up, unlike Bukkit's
        // command map.
        log("[command] " + commandLine);
        String line = commandLine.trim();
        if (line.startsWith("/")) {
            line = line.substring(1);
        }
        String[] words = line.split("\\s+", 3);
        String command = words[0].toLowerCase();
        if (command.equals("kick") && words.length >= 2) {
            Player target = getPlayerExact(words[1]);
            if (target == null) {
                sender.sendMessage("Can't find player " + words[1] + ". No kick.");
            } else {
                target.kickPlayer(words.length == 3 ? words[2] : "Kicked by an operator.");
            }
            return true;
        }
        if (command.equals("say") && words.length >= 2) {
            broadcastMessage("[" + sender.getName() + "] " + line.substring(line.indexOf(' ') + 1).trim());
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    // Tells every online player.
    public int broadcastMessage(String message) {
        log("[broadcast] " + message);
        List<StandInPlayer> online = new ArrayList<StandInPlayer>(players.values());
        for (StandInPlayer p : online) {
            p.sendMessage(message);
        }
        return online.size();
    }

    // ---------------------------------------------------------------- permissions

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    public void setOp(String name, boolean op) {
        if (op) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    // A node set for the player gives its value; any other node is held by operators only.
    public boolean hasPermission(String name, String node) {
        Map<String, Boolean> nodes = permissions.get(name.toLowerCase());
        Boolean value = nodes == null ? null : nodes.get(node.toLowerCase());
        return value != null ? value : isOp(name);
    }

    public void setPermission(String name, String node, boolean value) {
        Map<String, Boolean> nodes = permissions.get(name.toLowerCase());
        if (nodes == null) {
            nodes = new HashMap<String, Boolean>();
            permissions.put(name.toLowerCase(), nodes);
        }
        nodes.put(node.toLowerCase(), value);
    }

    public void unsetPermission(String name, String node) {
        Map<String, Boolean> nodes = permissions.get(name.toLowerCase());
        if (nodes != null) {
            nodes.remove(node.toLowerCase());
        }
    }

    // ---------------------------------------------------------------- plug-ins

    // Loads and enables every plug-in whose plugin.yml (name, main, version) the context class loader finds.
    public void loadPlugins() {
        ClassLoader loader = classLoader();
        try {
            Enumeration<URL> urls = loader.getResources("plugin.yml");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try {
                    InputStream in = url.openStream();
                    Map<?, ?> description;
                    try {
                        description = (Map<?, ?>) new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
                    } finally {
                        in.close();
                    }
                    loadPlugin(String.valueOf(description.get("name")), String.valueOf(description.get("main")),
                            String.valueOf(description.get("version")));
                } catch (Exception e) {
                    log("[server] SEVERE Could not load plug-in from " + url + ": " + e);
                }
            }
        } catch (java.io.IOException e) {
            log("[server] SEVERE Could not look for plugin.yml: " + e);
        }
    }

    private static ClassLoader classLoader() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loader != null ? loader : StandInServer.class.getClassLoader();
    }

    // Creates the plug-in's main class, gives it its data folder (dataFolder/<name>) and this server, and enables it.
    public JavaPlugin loadPlugin(String name, String mainClass, String pluginVersion) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(mainClass, true, classLoader()).getConstructor().newInstance();
        plugin.initialize(this, name, new File(dataFolder, name));
        pluginManager.addPlugin(plugin);
        log("[server] Enabling " + name + " v" + pluginVersion);
        try {
            plugin.setEnabled(true);
            log("[server] Enabled " + name);
        } catch (Throwable e) {
            StackTraceElement[] trace = e.getStackTrace();
            log("[server] SEVERE Error occurred while enabling " + name + ": " + e + (trace.length > 0 ? " at " + trace[0] : ""));
        }
        return plugin;
    }

    // Disables the plug-ins (last loaded first): onDisable, then their tasks and listeners are dropped.
    public void disablePlugins() {
        Plugin[] plugins = pluginManager.getPlugins();
        for (int i = plugins.length - 1; i >= 0; i--) {
            Plugin plugin = plugins[i];
            if (!plugin.isEnabled()) {
                continue;
            }
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable e) {
                log("[server] SEVERE Error occurred while disabling " + plugin.getName() + ": " + e);
            }
            scheduler.cancelTasks(plugin);
            pluginManager.unregisterAll(plugin);
            log("[server] Disabled " + plugin.getName());
        }
    }

    // ---------------------------------------------------------------- players

    // "1.2.3.4" or "1.2.3.4:port" (port 50000 if none); the text is kept as the host name, so no lookup is made.
    public static InetSocketAddress address(String text) {
        String host = text;
        int port = 50000;
        int colon = text.lastIndexOf(':');
        if (colon > 0 && text.indexOf(':') == colon) {
            host = text.substring(0, colon);
            port = Integer.parseInt(text.substring(colon + 1));
        }
        try {
            return new InetSocketAddress(InetAddress.getByAddress(host, InetAddress.getByName(host).getAddress()), port);
        } catch (java.net.UnknownHostException e) {
            throw new IllegalArgumentException("Bad address " + text);
        }
    }

    // A player object of the running version (not yet online).
    protected StandInPlayer createPlayer(String name, InetSocketAddress address) {
        try {
            return (StandInPlayer) Class.forName("org.bukkit.craftbukkit." + version + ".entity.CraftPlayer")
                    .getConstructor(StandInServer.class, String.class, InetSocketAddress.class)
                    .newInstance(this, name, address);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No stand-in player for version " + version + ": " + e, e);
        }
    }

    // The online player with that name; IllegalArgumentException if there is none.
    public StandInPlayer online(String name) {
        StandInPlayer player = getPlayerExact(name);
        if (player == null) {
            throw new IllegalArgumentException("No player online named " + name);
        }
        return player;
    }

    // The Login START packet a connecting client sends, through ProtocolLib with a temporary player.
    // Returns null when it went through, else why not (the packet was cancelled or the player kicked).
    private String loginPacket(String name, InetSocketAddress address) {
        StandInPlayer temporary = createPlayer(name, address);
        temporary.setLocation(world.getSpawnLocation());
        PacketContainer packet = new PacketContainer(PacketType.Login.Client.START);
        packet.getGameProfiles().write(0, new WrappedGameProfile(name));
        PacketEvent event = ProtocolLibrary.getProtocolManager().receive(temporary, packet);
        if (!temporary.getKicks().isEmpty()) {
            return "kicked: " + temporary.getKicks().get(0);
        }
        if (event.isCancelled()) {
            log("[cancelled packet] START " + name);
            return "login cancelled";
        }
        return null;
    }

    // Action "login": only the Login START packet. True if it went through.
    public boolean login(String name, InetSocketAddress address) {
        String refusal = loginPacket(name, address);
        if (refusal == null) {
            log("[allowed] " + name);
        }
        return refusal == null;
    }

    private boolean preLoginEvent(String name) {
        AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name);
        pluginManager.callEvent(event);
        if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            log("[refused] " + name + ": " + event.getKickMessage());
            return false;
        }
        return true;
    }

    // Action "prelogin": only the AsyncPlayerPreLoginEvent. True if allowed.
    public boolean prelogin(String name, InetSocketAddress address) {
        boolean allowed = preLoginEvent(name);
        if (allowed) {
            log("[allowed] " + name);
        }
        return allowed;
    }

    // Action "join": Login START packet, pre-login event, then the player is added at the spawn and joins.
    // Returns the player, or null if refused.
    public StandInPlayer join(String name, InetSocketAddress address) {
        if (getPlayerExact(name) != null) {
            throw new IllegalStateException(name + " is already online");
        }
        String refusal = loginPacket(name, address);
        if (refusal != null) {
            log("[refused] " + name + ": " + refusal);
            return null;
        }
        if (!preLoginEvent(name)) {
            return null;
        }
        // Unlike CraftBukkit, no PlayerLoginEvent is fired between the pre-login and join events,
        // and the pre-login event runs on the caller's thread.
        StandInPlayer player = createPlayer(name, address);
        player.setLocation(world.getSpawnLocation());
        player.setOnline(true);
        players.put(name.toLowerCase(), player);
        world.addEntity(player);
        log("[server] " + name + " logged in with entity id " + player.getEntityId() + " from " + address.getHostString());
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    // Action "quit": the player leaves.
    public void quit(String name) {
        disconnect(online(name), name + " left the game");
    }

    // The server kicks a player: PlayerKickEvent, then (unless cancelled) the kick is recorded and the player leaves
    // with the event's leave message. A player not (or no longer) online only gets the kick recorded.
    public void kick(StandInPlayer player, String reason) {
        if (!player.isOnline()) {
            player.recordKick(reason);
            return;
        }
        PlayerKickEvent event = new PlayerKickEvent(player, reason, player.getName() + " left the game");
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, player.getName());
            return;
        }
        player.recordKick(event.getReason());
        disconnect(player, event.getLeaveMessage());
    }

    private void disconnect(StandInPlayer player, String quitMessage) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, quitMessage);
        pluginManager.callEvent(event);
        players.remove(player.getName().toLowerCase());
        world.removeEntity(player);
        player.setOnline(false);
        log("[server] " + player.getName() + " lost connection");
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    // Action "respawn": a dead player comes back with full health at the spawn.
    public void respawn(String name) {
        StandInPlayer player = online(name);
        if (!player.isDead()) {
            throw new IllegalStateException(name + " is not dead");
        }
        // Unlike CraftBukkit, no PlayerRespawnEvent is fired, so plug-ins cannot pick the respawn
        // place.
        player.revive();
        player.setLocation(world.getSpawnLocation());
        log("[server] " + name + " respawned");
    }

    // ---------------------------------------------------------------- client packets

    // A client packet arrives: ProtocolLib listeners first; unless cancelled (or the player was kicked meanwhile)
    // the server handles it. Returns whether the server handled it.
    public boolean receivePacket(StandInPlayer player, PacketContainer packet) {
        PacketEvent event = ProtocolLibrary.getProtocolManager().receive(player, packet);
        if (event.isCancelled()) {
            log("[cancelled packet] " + packet.getType().name() + " " + player.getName());
            return false;
        }
        if (!player.isOnline()) {
            return false;
        }
        handlePacket(player, event.getPacket());
        return true;
    }

    private void handlePacket(StandInPlayer player, PacketContainer packet) {
        String type = packet.getType().name();
        if (type.equals("FLYING") || type.equals("POSITION") || type.equals("POSITION_LOOK")) {
            Location to = player.getLocation();
            if (!type.equals("FLYING") && packet.getDoubles().size() >= 3) {
                to.setX(packet.getDoubles().read(0));
                to.setY(packet.getDoubles().read(1));
                to.setZ(packet.getDoubles().read(2));
            }
            if (type.equals("POSITION_LOOK") && packet.getFloat().size() >= 2) {
                to.setYaw(packet.getFloat().read(0));
                to.setPitch(packet.getFloat().read(1));
            }
            Boolean onGround = packet.getBooleans().read(0);
            handleMove(player, to, onGround != null && onGround);
        } else if (type.equals("USE_ENTITY")) {
            if (packet.getEntityUseActions().read(0) == EnumWrappers.EntityUseAction.ATTACK) {
                Integer target = packet.getIntegers().read(0);
                attack(player, target == null ? -1 : target);
            }
        } else if (type.equals("UPDATE_SIGN")) {
            handleUpdateSign(player, packet);
        } else if (type.equals("CLOSE_WINDOW")) {
            player.inventoryClosedByClient();
        } else if (type.equals("ENTITY_ACTION")) {
            EnumWrappers.PlayerAction action = packet.getPlayerActions().read(0);
            String name = action != null ? action.name() : "";
            if (name.equals("START_SNEAKING") || name.equals("STOP_SNEAKING")) {
                player.setSneaking(name.startsWith("START"));
            } else if (name.equals("START_SPRINTING") || name.equals("STOP_SPRINTING")) {
                player.setSprinting(name.startsWith("START"));
            }
        }
        // ARM_ANIMATION, CLIENT_COMMAND, CUSTOM_PAYLOAD, KEEP_ALIVE, TAB_COMPLETE: nothing more for the server to do here
    }

    // The move part of a movement packet: PlayerMoveEvent when the place changed (while it runs the player is still
    // at from), then on-ground and fall distance, landing hurts after a fall of more than 3 blocks.
    private void handleMove(StandInPlayer player, Location to, boolean onGround) {
        Location from = player.getLocation();
        // Any change fires PlayerMoveEvent here; CraftBukkit skips moves under 1/16 block and
        // turns under 10 degrees.
        if (!from.equals(to)) {
            int teleports = player.getTeleportCount();
            PlayerMoveEvent event = new PlayerMoveEvent(player, from, to.clone());
            pluginManager.callEvent(event);
            if (!player.isOnline()) {
                return;
            }
            if (event.isCancelled()) {
                logCancelled(event, player.getName());
                player.teleport(from);
                return;
            }
            if (player.getTeleportCount() != teleports) {
                return;
            }
            if (!to.equals(event.getTo())) {
                player.teleport(event.getTo());
                return;
            }
            player.setLocation(to);
        }
        double dy = to.getY() - from.getY();
        if (onGround) {
            float fallen = player.getFallDistance();
            player.setFallDistance(0f);
            if (fallen > 3f && !player.getAllowFlight() && !player.isDead()) {
                damage(player, player, EntityDamageEvent.DamageCause.FALL, Math.ceil(fallen - 3f));
            }
        } else if (dy < 0) {
            player.setFallDistance(player.getFallDistance() - (float) dy);
        }
        player.setOnGround(onGround);
        player.setVelocity(new Vector());
    }

    // Damage by the server's rules: the event (EntityDamageByEntityEvent when another entity deals it), then health.
    private void damage(StandInPlayer actor, StandInEntity target, EntityDamageEvent.DamageCause cause, double amount) {
        EntityDamageEvent event = actor != target
                ? new EntityDamageByEntityEvent(actor, target, cause, amount)
                : new EntityDamageEvent(target, cause, amount);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, actor.getName());
            return;
        }
        double health = Math.max(0.0, target.getHealth() - event.getDamage());
        log("[damage] " + target.getName() + " " + cause + " " + event.getDamage() + " -> health " + health);
        target.damage(event.getDamage());
    }

    private void attack(StandInPlayer player, int targetId) {
        StandInEntity target = world.getEntity(targetId);
        if (target == null || target == player || target.isDead()) {
            log("[server] " + player.getName() + " attacked entity " + targetId + ": no living entity there");
            return;
        }
        // Every hit deals 1 here, whatever is held; the real server takes the weapon and
        // attributes into account.
        damage(player, target, EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1.0);
    }

    // The server accepts sign text only for an editable sign; then SignChangeEvent, then the lines are kept.
    private void handleUpdateSign(StandInPlayer player, PacketContainer packet) {
        BlockPosition pos = packet.getBlockPositionModifier().read(0);
        if (pos == null || !world.isSignEditable(pos.getX(), pos.getY(), pos.getZ())) {
            log("[server] " + player.getName() + " tried to change non-editable sign" + (pos == null ? "" : " at " + pos));
            return;
        }
        String[] sent = packet.getStringArrays().read(0);
        String[] lines = new String[4];
        for (int i = 0; i < 4; i++) {
            lines[i] = sent != null && i < sent.length && sent[i] != null ? sent[i] : "";
        }
        Block block = world.getBlockAt(pos.getX(), pos.getY(), pos.getZ());
        SignChangeEvent event = new SignChangeEvent(block, player, lines);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, player.getName());
            return;
        }
        world.setSignLines(pos.getX(), pos.getY(), pos.getZ(), event.getLines());
        world.setSignEditable(pos.getX(), pos.getY(), pos.getZ(), false);
        log("[sign] " + pos.getX() + " " + pos.getY() + " " + pos.getZ() + ": " + String.join("|", event.getLines()));
    }

    // ---------------------------------------------------------------- actions

    // Action "move": a POSITION_LOOK packet from the player's client.
    public void move(String name, double x, double y, double z, float yaw, float pitch, boolean onGround) {
        StandInPlayer player = online(name);
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.POSITION_LOOK);
        packet.getDoubles().write(0, x).write(1, y).write(2, z);
        packet.getFloat().write(0, yaw).write(1, pitch);
        packet.getBooleans().write(0, onGround);
        receivePacket(player, packet);
    }

    // Action "hit": a USE_ENTITY ATTACK packet aimed at the entity.
    public void hit(String name, int targetEntityId) {
        StandInPlayer player = online(name);
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
        packet.getIntegers().write(0, targetEntityId);
        packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.ATTACK);
        receivePacket(player, packet);
    }

    // Action "swing": an ARM_ANIMATION packet.
    public void swing(String name) {
        receivePacket(online(name), new PacketContainer(PacketType.Play.Client.ARM_ANIMATION));
    }

    // Action "sign": an UPDATE_SIGN packet with the four lines.
    public void sign(String name, int x, int y, int z, String[] lines) {
        StandInPlayer player = online(name);
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.UPDATE_SIGN);
        packet.getBlockPositionModifier().write(0, new BlockPosition(x, y, z));
        packet.getStringArrays().write(0, lines.clone());
        receivePacket(player, packet);
    }

    // Action "block": sets a block directly (a sign set so is not editable).
    public void setBlock(int x, int y, int z, Material type) {
        world.setType(x, y, z, type);
    }

    // Action "place": the block is put in, BlockPlaceEvent runs, and a cancelled place is taken back.
    // A sign a player places is editable.
    public void place(String name, int x, int y, int z, Material type) {
        StandInPlayer player = online(name);
        Material before = world.getType(x, y, z);
        String[] signBefore = world.getSignLines(x, y, z);
        boolean editableBefore = world.isSignEditable(x, y, z);
        world.setType(x, y, z, type);
        BlockPlaceEvent event = new BlockPlaceEvent(world.getBlockAt(x, y, z), player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, name);
            world.setType(x, y, z, before);
            if (signBefore != null) {
                world.setSignLines(x, y, z, signBefore);
                world.setSignEditable(x, y, z, editableBefore);
            }
            return;
        }
        if (world.isSign(x, y, z)) {
            world.setSignEditable(x, y, z, true);
        }
    }

    // Action "chat": AsyncPlayerChatEvent; unless cancelled "<name> message" goes to every recipient.
    public void chat(String name, String message) {
        StandInPlayer player = online(name);
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<Player>(players.values()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, name);
            return;
        }
        String line = String.format(event.getFormat(), player.getName(), event.getMessage());
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage(line);
        }
    }

    // Action "cmd": PlayerCommandPreprocessEvent for "/command ..."; unless cancelled the command is printed.
    public void command(String name, String commandLine) {
        StandInPlayer player = online(name);
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player,
                commandLine.startsWith("/") ? commandLine : "/" + commandLine);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, name);
            return;
        }
        // Unlike CraftBukkit, the command is not run after the event; it is only logged.
        log("[player command] " + name + " " + event.getMessage());
    }

    // Action "click": PlayerInteractEvent, a left or right click on the block, with the item in hand.
    public void click(String name, int x, int y, int z, boolean left) {
        StandInPlayer player = online(name);
        PlayerInteractEvent event = new PlayerInteractEvent(player, left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK,
                world.getBlockAt(x, y, z));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, name);
        }
    }

    // Action "hold": the item in the player's hand.
    public void hold(String name, Material type) {
        online(name).setItemInHand(new ItemStack(type));
    }

    // Action "shoot": EntityShootBowEvent for a player holding a bow.
    public void shoot(String name, float force) {
        StandInPlayer player = online(name);
        if (player.getItemInHand().getType() != Material.BOW) {
            throw new IllegalStateException(name + " is not holding a bow");
        }
        EntityShootBowEvent event = new EntityShootBowEvent(player, force);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, name);
            return;
        }
        log("[server] " + name + " shot an arrow with force " + force);
    }

    // Action "velocity": PlayerVelocityEvent, then the velocity is set.
    public void velocity(String name, double x, double y, double z) {
        StandInPlayer player = online(name);
        PlayerVelocityEvent event = new PlayerVelocityEvent(player, new Vector(x, y, z));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            logCancelled(event, name);
            return;
        }
        player.setVelocity(event.getVelocity());
    }

    // Action "teleport": the player is teleported (PlayerTeleportEvent), keeping yaw and pitch.
    public boolean teleport(String name, double x, double y, double z) {
        StandInPlayer player = online(name);
        Location here = player.getLocation();
        return player.teleport(new Location(world, x, y, z, here.getYaw(), here.getPitch()));
    }

    // Action "inventory": opens a chest holding those items (the other slots empty).
    public void openInventory(String name, Material... items) {
        ItemStack[] contents = new ItemStack[Math.max(27, items.length)];
        for (int i = 0; i < items.length; i++) {
            contents[i] = new ItemStack(items[i]);
        }
        online(name).openInventory(new StandInInventory(contents));
    }

    // Action "close": the server closes the player's inventory.
    public void closeInventory(String name) {
        online(name).closeInventory();
    }

    // Action "metadata": the server sends the entity's ENTITY_METADATA (flags byte at index 0, health float at
    // index 6) to the viewer through ProtocolLib; unless cancelled it is recorded as sent.
    public void metadata(String viewerName, int entityId) {
        StandInPlayer viewer = online(viewerName);
        StandInEntity entity = world.getEntity(entityId);
        if (entity == null) {
            throw new IllegalArgumentException("No entity with id " + entityId);
        }
        List<WrappedWatchableObject> watchables = new ArrayList<WrappedWatchableObject>();
        watchables.add(new WrappedWatchableObject(0, Byte.valueOf(entity.getFlagByte())));
        watchables.add(new WrappedWatchableObject(6, Float.valueOf((float) entity.getHealth())));
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
        packet.getIntegers().write(0, entityId);
        packet.getWatchableCollectionModifier().write(0, watchables);
        PacketEvent event = ProtocolLibrary.getProtocolManager().send(viewer, packet);
        if (event.isCancelled()) {
            log("[cancelled packet] ENTITY_METADATA " + viewerName);
            return;
        }
        viewer.packetSent(event.getPacket());
    }

    // Action "mob": a living non-player entity (20 health) in the world.
    public StandInEntity spawnMob(String name, double x, double y, double z) {
        // No CreatureSpawnEvent is fired, unlike a spawn through a Bukkit world.
        StandInEntity mob = new StandInEntity(this, name);
        mob.setLocation(new Location(world, x, y, z));
        world.addEntity(mob);
        log("[server] Spawned " + name + " with entity id " + mob.getEntityId() + " at " + x + " " + y + " " + z);
        return mob;
    }

    // Action "tick": runs the scheduler for that many ticks (no waiting).
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }
}
