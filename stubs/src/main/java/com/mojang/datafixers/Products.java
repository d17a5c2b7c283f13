// Stand-in for DataFixerUpper's Products: the one-field group of a RecordCodecBuilder.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class Products {
    public static final class P1<F, T1> {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1) {
            this.t1 = t1;
        }

        /**
         * The instance argument is ignored here, unlike DataFixerUpper, which maps the function
         * through it.
         */
        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            RecordCodecBuilder<Object, T1> field = (RecordCodecBuilder<Object, T1>) t1;
            return (App<F, R>) new RecordCodecBuilder<>(field.encoder, json -> function.apply(field.decoder.apply(json)));
        }
    }
}
