// Stand-in for Minecraft (host stub): a map-backed registry with tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    private final Map<Identifier, T> values = new LinkedHashMap<>();
    private final Function<T, Holder<T>> holders;

    /** {@code holders} gives each value's own holder, or null for values without tags. */
    public Registry(Function<T, Holder<T>> holders) {
        this.holders = holders;
    }

    public T register(Identifier id, T value) {
        values.put(id, value);
        Holder<T> holder = holders.apply(value);
        if (holder != null) {
            holder.bound = true;
        }
        return value;
    }

    /** Adds every value named to the tag. */
    public void tag(TagKey<T> tag, String... ids) {
        for (String id : ids) {
            holders.apply(getValue(Identifier.withDefaultNamespace(id))).tags.add(tag);
        }
    }

    /** The values in the tag, in registration order. */
    public List<T> tagged(TagKey<T> tag) {
        List<T> out = new ArrayList<>();
        values.values().stream().filter(value -> holders.apply(value).tags.contains(tag)).forEach(out::add);
        return out;
    }

    public boolean containsKey(Identifier id) {
        return values.containsKey(id);
    }

    public T getValue(Identifier id) {
        return values.get(id);
    }

    public Set<Identifier> keySet() {
        return values.keySet();
    }
}
