// Stand-in for DataFixerUpper's App: the type-constructor marker of RecordCodecBuilder.
package com.mojang.datafixers.kinds;

public interface App<F, A> {}
