// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public class MapCodec<A> {
    private final Codec<A> codec;
    private final String name;

    MapCodec(Codec<A> codec, String name) {
        this.codec = codec;
        this.name = name;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // A missing field hands the codec null here, where DataFixerUpper reports an error.
        return new RecordCodecBuilder<>((object, json) -> json.add(name, codec.encode(getter.apply(object))),
                json -> codec.decode(json.get(name)));
    }
}
