// Stand-in for Minecraft (host stub): a plain title screen, shown while no world is open.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Minecraft"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xFF1E2A38);
        String name = title.getString();
        graphics.text(font, name, (width - font.width(name)) / 2, height / 3, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** The title screen stays: there is nothing beneath it. */
    @Override
    public void onClose() {
    }
}
