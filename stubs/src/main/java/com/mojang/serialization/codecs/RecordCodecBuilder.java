// Stand-in for DataFixerUpper's RecordCodecBuilder: builds an object codec from its fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public final BiConsumer<O, JsonObject> encoder;
    public final Function<JsonObject, F> decoder;

    public RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public interface Mu<O> {}

    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }
    }

    /**
     * Only one-field records can be built here, and decoding a non-object JSON throws, where
     * DataFixerUpper gives an error result instead.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            record.encoder.accept(value, json);
            return json;
        }, json -> record.decoder.apply(json.getAsJsonObject()));
    }
}
