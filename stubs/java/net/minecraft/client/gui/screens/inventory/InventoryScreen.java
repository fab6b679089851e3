// Stand-in for Minecraft (host stub): there is no entity renderer, so a mob preview is a box with its name.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public final class InventoryScreen {
    private InventoryScreen() {
    }

    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        Font font = Minecraft.getInstance().font;
        graphics.fill(x1, y1, x2, y2, 0xFF5A4A3A);
        graphics.fill(x1 + 1, y1 + 1, x2 - 1, y2 - 1, 0xFFD8CBB0);
        String name = font.plainSubstrByWidth(entity.getType().getDescription().getString(), x2 - x1 - 4);
        graphics.text(font, name, x1 + (x2 - x1 - font.width(name)) / 2, (y1 + y2 - font.lineHeight) / 2, 0xFF3A2A18, false);
    }
}
