// Stand-in for Minecraft's ServerWorld (class_3218): a dimension of the server, saved to and loaded from JSON;
// its blocks are written again only when they are unsaved.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager;
    private JsonArray savedBlocks = new JsonArray();

    public class_3218(MinecraftServer server, class_5321<class_1937> key, JsonObject saved) {
        super(server, key);
        this.persistentStateManager = new class_26(saved.has("data") ? saved.getAsJsonObject("data") : new JsonObject());
        // All saved blocks load at once here, whereas Minecraft loads a world one chunk at a time
        // as needed.
        if (saved.has("blocks")) {
            savedBlocks = saved.getAsJsonArray("blocks");
            for (JsonElement element : savedBlocks) {
                JsonObject block = element.getAsJsonObject();
                class_2338 pos = class_2338.field_25064.decode(block.get("pos"));
                class_2680 state = class_2680.parse(block.get("state").getAsString());
                blocks.put(pos, state);
                if (block.has("block_entity")) {
                    loadBlockEntity(pos, state, block.getAsJsonObject("block_entity"));
                }
            }
        }
    }

    private void loadBlockEntity(class_2338 pos, class_2680 state, JsonObject data) {
        String id = data.get("id").getAsString();
        class_2591<?> type = class_7923.field_41181.get(class_2960.method_60654(id));
        if (type == null || !type.supports(state)) {
            System.out.println("Skipping block entity with id " + id + " at " + pos);
            return;
        }
        class_2586 blockEntity = type.instantiate(pos, state);
        blockEntity.readData(data);
        addBlockEntity(blockEntity);
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public JsonObject save() {
        // One unsaved flag covers the whole dimension, so any change rewrites all its blocks;
        // Minecraft saves only the chunks that changed.
        if (unsaved) {
            savedBlocks = saveBlocks();
            unsaved = false;
        }
        JsonObject json = new JsonObject();
        json.add("blocks", savedBlocks);
        json.add("data", persistentStateManager.save());
        return json;
    }

    private JsonArray saveBlocks() {
        JsonArray saved = new JsonArray();
        blocks.forEach((pos, state) -> {
            JsonObject block = new JsonObject();
            block.add("pos", class_2338.field_25064.encode(pos));
            block.addProperty("state", state.toString());
            class_2586 blockEntity = blockEntities.get(pos);
            if (blockEntity != null) {
                JsonObject data = blockEntity.writeData();
                data.addProperty("id", class_7923.field_41181.getId(blockEntity.getType()).toString());
                block.add("block_entity", data);
            }
            saved.add(block);
        });
        return saved;
    }
}
