// Stand-in for Minecraft's MinecraftServer: the overworld and the nether, the players, ticks and the save folder.
package net.minecraft.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Path saveFolder;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_5455 registryManager = new class_5455();

    public MinecraftServer(Path saveFolder) throws IOException {
        this.saveFolder = saveFolder;
        class_2378<class_1937> dimensions = new class_2378<>();
        registryManager.put(class_7924.field_41223, dimensions);
        // Only the two listed worlds exist here, each read from one JSON file, while Minecraft
        // loads every dimension the save has.
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180)) {
            Path file = saveFolder.resolve(key.value().path() + ".json");
            JsonObject saved = Files.exists(file) ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
            class_3218 world = new class_3218(this, key, saved);
            worlds.put(key, world);
            class_2378.method_10230(dimensions, key.value(), world);
        }
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    @Nullable
    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_5455 getRegistryManager() {
        return registryManager;
    }

    public class_3222 join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(worlds.get(class_1937.field_25179), new GameProfile(id, name));
        playerManager.method_14571().add(player);
        System.out.println(name + " joined the game");
        return player;
    }

    /**
     * Only the players are ticked here, while Minecraft's server tick also advances each world.
     */
    public void tick() {
        for (class_3222 player : List.copyOf(playerManager.method_14571())) {
            player.method_5773();
        }
    }

    /**
     * Each world is written as one JSON file, while Minecraft saves chunks, players and level data
     * in its own formats.
     */
    public void save() throws IOException {
        Files.createDirectories(saveFolder);
        for (class_3218 world : worlds.values()) {
            Files.writeString(saveFolder.resolve(world.method_27983().value().path() + ".json"),
                    new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(world.save()));
        }
        System.out.println("Saved the worlds to " + saveFolder);
    }
}
