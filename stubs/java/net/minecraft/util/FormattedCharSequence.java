// Stand-in for Minecraft (host stub): one line of text as runs of styled characters.
package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

public final class FormattedCharSequence {

    /** Characters sharing a style; a null colour takes the colour the text is drawn in. */
    public record Run(String text, Integer color, boolean italic) {
    }

    private final List<Run> runs;

    public FormattedCharSequence(List<Run> runs) {
        this.runs = List.copyOf(runs);
    }

    public List<Run> runs() {
        return runs;
    }

    /** The characters without their styles. */
    public String plain() {
        StringBuilder out = new StringBuilder();
        runs.forEach(run -> out.append(run.text()));
        return out.toString();
    }

    /** The characters from {@code start} to {@code end}, styles kept. */
    public FormattedCharSequence sub(int start, int end) {
        List<Run> out = new ArrayList<>();
        int at = 0;
        for (Run run : runs) {
            int from = Math.max(start, at);
            int to = Math.min(end, at + run.text().length());
            if (from < to) {
                out.add(new Run(run.text().substring(from - at, to - at), run.color(), run.italic()));
            }
            at += run.text().length();
        }
        return new FormattedCharSequence(out);
    }
}
