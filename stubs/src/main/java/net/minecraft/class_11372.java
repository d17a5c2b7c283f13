// Stand-in for Minecraft's WriteView (class_11372): where a block entity writes its saved data.
package net.minecraft;

import com.mojang.serialization.Codec;

import org.jetbrains.annotations.Nullable;

public interface class_11372 {
    <T> void method_71477(String key, Codec<T> codec, @Nullable T value);
}
