// Stand-in for Minecraft (host stub): the context a slot display resolves in: the open world.
package net.minecraft.util.context;

import net.minecraft.world.level.Level;

public record ContextMap(Level level) {
}
