// Stand-in for Minecraft's Codecs (class_5699): a map codec, as a JSON array of [key, value] pairs.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

public class class_5699 {
    public static <K, V> Codec<Map<K, V>> method_53703(Codec<K> keyCodec, Codec<V> valueCodec) {
        return Codec.of(map -> {
            JsonArray entries = new JsonArray();
            map.forEach((key, value) -> {
                JsonArray entry = new JsonArray();
                entry.add(keyCodec.encode(key));
                entry.add(valueCodec.encode(value));
                entries.add(entry);
            });
            return entries;
        }, json -> {
            Map<K, V> map = new HashMap<>();
            for (JsonElement entry : json.getAsJsonArray()) {
                map.put(keyCodec.decode(entry.getAsJsonArray().get(0)), valueCodec.decode(entry.getAsJsonArray().get(1)));
            }
            return map;
        });
    }
}
