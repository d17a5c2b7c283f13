// Stand-in for Minecraft's GlobalPos (class_4208): a dimension and a block position, with its codec.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public record class_4208(class_5321<class_1937> comp_2207, class_2338 comp_2208) {
    public static final Codec<class_4208> field_25066 = Codec.of(globalPos -> {
        JsonObject json = new JsonObject();
        json.addProperty("dimension", globalPos.comp_2207().toString());
        json.add("pos", class_2338.field_25064.encode(globalPos.comp_2208()));
        return json;
    }, json -> new class_4208(class_5321.of(json.getAsJsonObject().get("dimension").getAsString()),
            class_2338.field_25064.decode(json.getAsJsonObject().get("pos"))));

    public static class_4208 method_19443(class_5321<class_1937> dimension, class_2338 pos) {
        return new class_4208(dimension, pos);
    }
}
