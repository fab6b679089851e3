// Stand-in for Minecraft (host stub): a tag's id, such as minecraft:mineable/pickaxe.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
}
