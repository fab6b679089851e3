// Stand-in for Minecraft (host stub): a font of fixed metrics, 6 pixels a character and 9 a line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class Font {
    /** The width of every character, in GUI pixels. */
    public static final int CHAR_WIDTH = 6;

    public final int lineHeight = 9;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** The longest start of {@code text} that fits in {@code width}. */
    public String plainSubstrByWidth(String text, int width) {
        int fits = Math.max(0, width / CHAR_WIDTH);
        return text.length() <= fits ? text : text.substring(0, text.offsetByCodePoints(0, fits));
    }

    /** Wraps the text to {@code width} at spaces and line breaks, breaking a word only when it alone is too wide. */
    public List<FormattedCharSequence> split(Component text, int width) {
        FormattedCharSequence all = text.getVisualOrderText();
        String plain = all.plain();
        int fits = Math.max(1, width / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start <= plain.length()) {
            int newline = plain.indexOf('\n', start);
            int end = newline < 0 ? plain.length() : newline;
            if (end - start > fits) {
                int space = plain.lastIndexOf(' ', start + fits);
                end = space > start ? space : start + fits;
            }
            lines.add(all.sub(start, end));
            start = end < plain.length() && (plain.charAt(end) == ' ' || plain.charAt(end) == '\n') ? end + 1 : end;
            if (end == plain.length()) {
                break;
            }
        }
        return lines;
    }
}
