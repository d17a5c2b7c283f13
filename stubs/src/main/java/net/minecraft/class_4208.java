// Stand-in for Minecraft's GlobalPos (class_4208): a dimension and a block position, with its codec.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public record class_4208(class_5321<class_1937> comp_2207, class_2338 comp_2208) {
    public static final Codec<class_4208> field_25066 = Codec.of(globalPos -> {
        JsonObject json = new JsonObject();
        json.addProperty("dimension", globalPos.comp_2207().toString());
        JsonArray pos = new JsonArray();
        pos.add(globalPos.comp_2208().x());
        pos.add(globalPos.comp_2208().y());
        pos.add(globalPos.comp_2208().z());
        json.add("pos", pos);
        return json;
    }, json -> {
        JsonArray pos = json.getAsJsonObject().getAsJsonArray("pos");
        return new class_4208(class_5321.of(json.getAsJsonObject().get("dimension").getAsString()),
                new class_2338(pos.get(0).getAsInt(), pos.get(1).getAsInt(), pos.get(2).getAsInt()));
    });

    public static class_4208 method_19443(class_5321<class_1937> dimension, class_2338 pos) {
        return new class_4208(dimension, pos);
    }
}
