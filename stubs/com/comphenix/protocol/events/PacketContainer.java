// Stand-in for ProtocolLib's PacketContainer (com.comphenix.protocol.events): a packet as a type plus one list per kind of field.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.BlockPosition;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.World;
import org.bukkit.entity.Entity;

public class PacketContainer {
    private final PacketType type;
    /**
     * Every kind of field starts as an empty list whatever the packet type, unlike a ProtocolLib
     * packet, whose fields are fixed by the packet's class.
     */
    private final List<Integer> ints = new ArrayList<Integer>();
    private final List<String> strings = new ArrayList<String>();
    private final List<Double> doubles = new ArrayList<Double>();
    private final List<Float> floats = new ArrayList<Float>();
    private final List<Boolean> booleans = new ArrayList<Boolean>();
    private final List<String[]> stringArrays = new ArrayList<String[]>();
    private final List<EnumWrappers.EntityUseAction> entityUseActions = new ArrayList<EnumWrappers.EntityUseAction>();
    private final List<EnumWrappers.ClientCommand> clientCommands = new ArrayList<EnumWrappers.ClientCommand>();
    private final List<EnumWrappers.PlayerAction> playerActions = new ArrayList<EnumWrappers.PlayerAction>();
    private final List<WrappedGameProfile> gameProfiles = new ArrayList<WrappedGameProfile>();
    private final List<BlockPosition> blockPositions = new ArrayList<BlockPosition>();
    private final List<List<WrappedWatchableObject>> watchableCollections = new ArrayList<List<WrappedWatchableObject>>();

    public PacketContainer(PacketType type) {
        if (type == null) {
            throw new IllegalArgumentException("type is null");
        }
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return new StructureModifier<Integer>(ints);
    }

    public StructureModifier<String> getStrings() {
        return new StructureModifier<String>(strings);
    }

    public StructureModifier<Double> getDoubles() {
        return new StructureModifier<Double>(doubles);
    }

    public StructureModifier<Float> getFloat() {
        return new StructureModifier<Float>(floats);
    }

    public StructureModifier<Boolean> getBooleans() {
        return new StructureModifier<Boolean>(booleans);
    }

    public StructureModifier<String[]> getStringArrays() {
        return new StructureModifier<String[]>(stringArrays);
    }

    public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
        return new StructureModifier<EnumWrappers.EntityUseAction>(entityUseActions);
    }

    public StructureModifier<EnumWrappers.ClientCommand> getClientCommands() {
        return new StructureModifier<EnumWrappers.ClientCommand>(clientCommands);
    }

    public StructureModifier<EnumWrappers.PlayerAction> getPlayerActions() {
        return new StructureModifier<EnumWrappers.PlayerAction>(playerActions);
    }

    public StructureModifier<WrappedGameProfile> getGameProfiles() {
        return new StructureModifier<WrappedGameProfile>(gameProfiles);
    }

    public StructureModifier<BlockPosition> getBlockPositionModifier() {
        return new StructureModifier<BlockPosition>(blockPositions);
    }

    public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier() {
        return new StructureModifier<List<WrappedWatchableObject>>(watchableCollections);
    }

    /** The integer fields seen as entities of this world: reading looks the id up. */
    public StructureModifier<Entity> getEntityModifier(final World world) {
        return new StructureModifier<Entity>(new AbstractList<Entity>() {
            @Override
            public Entity get(int index) {
                return findEntity(world, ints.get(index));
            }

            @Override
            public int size() {
                return ints.size();
            }
        });
    }

    private static Entity findEntity(World world, Integer id) {
        if (id == null) {
            return null;
        }
        for (Entity entity : world.getEntities()) {
            if (entity.getEntityId() == id.intValue()) {
                return entity;
            }
        }
        return null;
    }

    /** A copy sharing nothing changeable with this packet: string arrays and watchable objects are copied too. */
    public PacketContainer deepClone() {
        PacketContainer copy = new PacketContainer(type);
        copy.ints.addAll(ints);
        copy.strings.addAll(strings);
        copy.doubles.addAll(doubles);
        copy.floats.addAll(floats);
        copy.booleans.addAll(booleans);
        for (String[] lines : stringArrays) {
            copy.stringArrays.add(lines == null ? null : lines.clone());
        }
        copy.entityUseActions.addAll(entityUseActions);
        copy.clientCommands.addAll(clientCommands);
        copy.playerActions.addAll(playerActions);
        copy.gameProfiles.addAll(gameProfiles);
        copy.blockPositions.addAll(blockPositions);
        for (List<WrappedWatchableObject> list : watchableCollections) {
            List<WrappedWatchableObject> listCopy = null;
            if (list != null) {
                listCopy = new ArrayList<WrappedWatchableObject>();
                for (WrappedWatchableObject watchable : list) {
                    listCopy.add(watchable == null ? null : new WrappedWatchableObject(watchable.getIndex(), watchable.getValue()));
                }
            }
            copy.watchableCollections.add(listCopy);
        }
        return copy;
    }

    /** The type and every kind of field that has values, e.g. {@code USE_ENTITY ints=[12] entityUseActions=[ATTACK]}. */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(type.name());
        append(text, "ints", ints);
        append(text, "strings", strings);
        append(text, "doubles", doubles);
        append(text, "floats", floats);
        append(text, "booleans", booleans);
        append(text, "stringArrays", stringArrays);
        append(text, "entityUseActions", entityUseActions);
        append(text, "clientCommands", clientCommands);
        append(text, "playerActions", playerActions);
        append(text, "gameProfiles", gameProfiles);
        append(text, "blockPositions", blockPositions);
        append(text, "watchableCollections", watchableCollections);
        return text.toString();
    }

    private static void append(StringBuilder text, String kind, List<?> values) {
        if (values.isEmpty()) {
            return;
        }
        text.append(' ').append(kind).append("=[");
        for (int i = 0; i < values.size(); i++) {
            Object value = values.get(i);
            text.append(i == 0 ? "" : ", ").append(value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        text.append(']');
    }
}
