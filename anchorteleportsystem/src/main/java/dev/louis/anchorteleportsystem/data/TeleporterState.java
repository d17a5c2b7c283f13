/*
 * Persistent data holding anchor links as a HashBiMap between class_4208 positions, saved under
 * "links". Each link is stored once, from pos1 to pos2, so queries check both the key side and the
 * value side. Every change calls method_80.
 */
package dev.louis.anchorteleportsystem.data;

import com.google.common.collect.HashBiMap;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.Optional;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_26;
import net.minecraft.class_4208;
import net.minecraft.class_5699;
import net.minecraft.server.MinecraftServer;

public class TeleporterState extends class_18 {

    private HashBiMap<class_4208, class_4208> teleporters;

    /**
     * TeleporterState::new in getServerState resolves to this constructor, so teleporters starts
     * null for newly created data.
     */
    protected TeleporterState() {}

    public TeleporterState(Map<class_4208, class_4208> map){
        teleporters = HashBiMap.create(map);
    }

    public static final Codec<TeleporterState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_5699.method_53703(class_4208.field_25066, class_4208.field_25066).fieldOf("links").forGetter(teleporterState -> teleporterState.teleporters)
    ).apply(instance, TeleporterState::new));

    // Links are stored one way, so look up both directions
    public Optional<class_4208> getLinkedTeleporter(class_4208 pos){
        class_4208 forward = teleporters.get(pos);
        if(forward != null)
            return Optional.of(forward);

        class_4208 backward = teleporters.inverse().get(pos);
        if(backward != null)
            return Optional.of(backward);

        return Optional.empty();
    }

    /**
     * Removes pos whether it is stored as a key or as a value, so a link goes away from either
     * end.
     */
    public void removeLink(class_4208 pos){
        teleporters.remove(pos);
        teleporters.inverse().remove(pos);
        method_80();
    }

    public boolean doesLinkExist(class_4208 pos){
        return teleporters.containsKey(pos) || teleporters.containsValue(pos);
    }

    /**
     * put replaces any link already stored for pos1. Guava throws IllegalArgumentException when
     * pos2 is already bound to another key, so true only means nothing was thrown.
     */
    public boolean link(class_4208 pos1, class_4208 pos2) {
        teleporters.put(pos1, pos2);
        method_80();
        return true;
    }

    public static TeleporterState getServerState(MinecraftServer server) {
        class_26 persistentStateManager = server.method_3847(class_1937.field_25179).method_17983();
        // Loaded from the world named by class_1937.field_25179 under
        // "anchorteleportsystem-teleporters".
        TeleporterState teleporterState = persistentStateManager.method_17924(new class_10741<>("anchorteleportsystem-teleporters", TeleporterState::new, CODEC, null));

        if(teleporterState.teleporters == null)
            teleporterState.teleporters = HashBiMap.create();

        return teleporterState;
    }
}
