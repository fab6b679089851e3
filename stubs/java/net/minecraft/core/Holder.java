// Stand-in for Minecraft (host stub): a registered value's tags, bound when it is registered.
package net.minecraft.core;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public final class Holder<T> {
    final Set<TagKey<T>> tags = new LinkedHashSet<>();
    boolean bound;

    public Stream<TagKey<T>> tags() {
        return tags.stream();
    }

    public boolean areComponentsBound() {
        return bound;
    }
}
