// Stand-in for Minecraft's ReadView (class_11368): where a block entity reads its saved data from.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Optional;

public interface class_11368 {
    <T> Optional<T> method_71426(String key, Codec<T> codec);
}
