// Stand-in for Minecraft (host stub): the text styles the mod applies.
package net.minecraft;

public enum ChatFormatting {
    ITALIC
}
