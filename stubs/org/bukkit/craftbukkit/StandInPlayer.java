// Stand-in for the body of CraftBukkit's CraftPlayer (the versioned CraftPlayer extends it): a connected player.
package org.bukkit.craftbukkit;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

// Keeps the player's state and records what the server did to it (messages, kicks, teleports, packets).
public class StandInPlayer extends StandInEntity implements Player {
    private final InetSocketAddress address;
    private boolean online;
    private boolean flying;
    private boolean allowFlight;
    private int ping;
    private ItemStack itemInHand = new ItemStack(Material.AIR);
    private InventoryView openInventory;
    private int teleportCount;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> kicks = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> packets = Collections.synchronizedList(new ArrayList<String>());

    public StandInPlayer(StandInServer server, String name, InetSocketAddress address) {
        super(server, name, offlineUuid(name));
        this.address = address;
        this.openInventory = craftingView();
    }

    // The id an offline-mode server gives a name.
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static InventoryView craftingView() {
        return new InventoryView(new StandInInventory(new ItemStack[5]));
    }

    // ---- records

    // Records a packet the server sent this player and logs it.
    public void packetSent(Object packet) {
        packets.add(String.valueOf(packet));
        server.log("[packet to " + getName() + "] " + packet);
    }

    public List<String> getMessages() { return messages; }

    public List<String> getKicks() { return kicks; }

    public List<String> getPackets() { return packets; }

    void recordKick(String reason) {
        kicks.add(reason);
        server.log("[kick " + getName() + "] " + reason);
    }

    // How many times the player has been teleported (the server uses it to see whether a move handler teleported).
    public int getTeleportCount() { return teleportCount; }

    // ---- connection

    @Override
    public boolean isOnline() { return online; }

    void setOnline(boolean online) { this.online = online; }

    @Override
    public Player getPlayer() { return this; }

    @Override
    public InetSocketAddress getAddress() { return address; }

    public int getPing() { return ping; }

    public void setPing(int ping) { this.ping = ping; }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.log("[to " + getName() + "] " + message);
    }

    // ---- permissions (kept by the server per name)

    @Override
    public boolean hasPermission(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Permission name cannot be null");
        }
        return server.hasPermission(getName(), name);
    }

    @Override
    public boolean isOp() { return server.isOp(getName()); }

    // ---- movement and state

    // Fires PlayerTeleportEvent; unless cancelled the player is put at the event's destination and it is recorded.
    @Override
    public boolean teleport(Location location) {
        // Unlike CraftBukkit, a dead or disconnected player is not refused here.
        Location from = getLocation();
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, from, location.clone());
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            server.logCancelled(event, getName());
            return false;
        }
        Location to = event.getTo();
        setLocation(to);
        teleportCount++;
        String line = to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch();
        server.log("[teleport " + getName() + "] " + line);
        return true;
    }

    @Override
    public boolean isFlying() { return flying; }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = flying;
    }

    @Override
    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean allow) {
        if (!allow) {
            flying = false;
        }
        this.allowFlight = allow;
    }

    @Override
    public boolean isSneaking() { return getFlag(FLAG_SNEAKING); }

    public void setSneaking(boolean sneaking) { setFlag(FLAG_SNEAKING, sneaking); }

    @Override
    public boolean isSprinting() { return getFlag(FLAG_SPRINTING); }

    public void setSprinting(boolean sprinting) { setFlag(FLAG_SPRINTING, sprinting); }

    @Override
    public double getEyeHeight() {
        return isSneaking() ? 1.54 : 1.62;
    }

    @Override
    protected void die() {
        super.die();
        PlayerDeathEvent event = new PlayerDeathEvent(this, getName() + " died");
        server.getPluginManager().callEvent(event);
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
            server.broadcastMessage(event.getDeathMessage());
        }
    }

    // ---- inventory

    @Override
    public ItemStack getItemInHand() { return itemInHand; }

    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    // The view open now; the player's own crafting view when nothing else is open.
    @Override
    public InventoryView getOpenInventory() { return openInventory; }

    /**
     * Fires no InventoryOpenEvent, unlike CraftBukkit, so no plug-in can cancel the opening.
     */
    public void openInventory(StandInInventory inventory) {
        openInventory = new InventoryView(inventory);
    }

    // The client closed its window: nothing to record, the view is back to the player's own.
    void inventoryClosedByClient() {
        openInventory = craftingView();
    }

    @Override
    public void closeInventory() {
        // Fires no InventoryCloseEvent, unlike CraftBukkit.
        server.log("[close inventory] " + getName());
        openInventory = craftingView();
    }
}
