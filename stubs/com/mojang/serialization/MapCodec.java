// Stand-in for DataFixerUpper's MapCodec: only the type that a block's codec() returns; no job
// serialises a block through it.
package com.mojang.serialization;

public class MapCodec<A> {
}
