package com.dornelia.client.gui.book;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * A page-turn arrow drawn as a filled chevron in the book's ink colour.
 *
 * <p>The widget's box is resized to fit the chevron exactly.
 */
public final class PageArrow extends Button {

    /**
     * True puts the tip on the right; false puts it on the left.
     */
    private final boolean forward;
    /** The number of columns from the chevron's base to its tip; the height is {@code reach * 2 - 1}. */
    private final int reach;
    /** The width of each column. */
    private final int thickness;

    public PageArrow(int x, int y, int width, int height, boolean forward, OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
        this.forward = forward;
        // At least 2 columns. A height of 9 gives reach 4, and the box shrinks to 7 rows.
        this.reach = Math.max(2, height / 2);
        // A width of 8 with reach 4 gives 2-pixel columns, so the box stays 8 wide.
        this.thickness = Math.max(1, width / reach);
        // Fit the box to the chevron it holds.
        setWidth(reach * thickness);
        // Always odd, so the tip sits on a single centre row.
        setHeight(reach * 2 - 1);
    }

    /**
     * Replaces the usual button click with a page-turn sound.
     */
    public void playDownSound(SoundManager sounds) {
        // The page-turn sound, so paging the book sounds like paging a book.
        sounds.play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1.0f));
    }

    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Read every frame, so a theme swap shows at once.
        int colour = isHoveredOrFocused() ? BookTheme.INK : BookTheme.INK_SOFT;
        // Each column steps one thickness away from the tip and grows one row above and below.
        int centreY = getY() + reach - 1;
        // Column 0 is the one-row tip; column reach-1 spans all 2*reach-1 rows of the box.
        for (int i = 0; i < reach; i++) {
            int left = forward
                    ? getX() + getWidth() - (i + 1) * thickness
                    : getX() + i * thickness;
            graphics.fill(left, centreY - i, left + thickness, centreY + i + 1, colour);
        }
    }
}
