// Stand-in for Minecraft (host stub): paints the GUI with Java2D into the render target's image.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
    /** There is no texture art: a blit fills its area with a blank paper colour. */
    private static final int PAPER = 0xFFEFE4C8;
    private static final java.awt.Font TEXT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    private final BufferedImage target;
    private final Graphics2D graphics;
    private final int guiScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<Shape> scissors = new ArrayDeque<>();

    public GuiGraphicsExtractor(BufferedImage target, int guiScale) {
        this.target = target;
        this.graphics = target.createGraphics();
        this.guiScale = guiScale;
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** GUI units through the pose, then the GUI scale, to the image's pixels. */
    private void transform() {
        Matrix3x2f m = pose;
        AffineTransform at = AffineTransform.getScaleInstance(guiScale, guiScale);
        at.concatenate(new AffineTransform(m.m00, m.m01, m.m10, m.m11, m.m20, m.m21));
        graphics.setTransform(at);
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        transform();
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        graphics.setTransform(new AffineTransform());
        scissors.push(graphics.getClip() == null ? new Rectangle(target.getWidth(), target.getHeight()) : graphics.getClip());
        graphics.setTransform(AffineTransform.getScaleInstance(guiScale, guiScale));
        // The scissor is scaled only by the GUI scale and ignores the pose, whereas the game moves
        // the scissor rectangle through the current pose.
        graphics.clipRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        graphics.setTransform(new AffineTransform());
        // Disabling with nothing pushed just clears the clip here, whereas the game's scissor
        // stack throws on underflow.
        graphics.setClip(scissors.isEmpty() ? null : scissors.pop());
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, Component.literal(text), x, y, color, shadow);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        transform();
        int at = x;
        for (FormattedCharSequence.Run run : text.runs()) {
            int argb = run.color() == null ? color : 0xFF000000 | run.color();
            // The font argument is not used: each character is drawn in Java2D's monospaced face
            // at size 8, a fixed six GUI pixels apart, and only each run's colour and italic flag
            // count, whereas the game draws its own glyphs.
            graphics.setFont(run.italic() ? TEXT.deriveFont(java.awt.Font.ITALIC) : TEXT);
            for (int i = 0; i < run.text().length(); i++) {
                String character = String.valueOf(run.text().charAt(i));
                if (shadow) {
                    graphics.setColor(new Color((argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2), true));
                    graphics.drawString(character, at + 1, y + 8);
                }
                graphics.setColor(new Color(argb, true));
                graphics.drawString(character, at, y + 7);
                at += Font.CHAR_WIDTH;
            }
        }
    }

    /** An item as a flat 16x16 square, coloured from its id. */
    public void item(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        int hue = stack.getItem().getDescriptionId().hashCode();
        fill(x + 1, y + 1, x + 15, y + 15, Color.HSBtoRGB((hue & 0xFFFF) / 65535.0F, 0.55F, 0.8F));
        fill(x + 1, y + 14, x + 15, y + 15, 0x55000000);
    }

    /** The stack's count, when it is more than one. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            text(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF, true);
        }
    }

    public void blit(Identifier texture, int x1, int y1, int x2, int y2, float u1, float u2, float v1, float v2) {
        fill(x1, y1, x2, y2, PAPER);
    }
}
