// Stand-in for Minecraft (host stub): chat text, literal or translated when read, with colours.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public final class Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s|%%");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Integer color;
    private boolean italic;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    /** This text's own part, translated against the current language. */
    private String contents() {
        if (key == null) {
            return literal;
        }
        Matcher matcher = ARGUMENT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (!matcher.group().equals("%%")) {
                int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
                // A missing argument becomes empty text here, where Minecraft shows the whole
                // translation unformatted instead.
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(out).toString();
    }

    public String getString() {
        StringBuilder out = new StringBuilder(contents());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    public Component withColor(int rgb) {
        color = rgb;
        return this;
    }

    public Component withStyle(ChatFormatting format) {
        // Only ITALIC has an effect and other formats, colours and bold included, are ignored,
        // unlike Minecraft, which applies each one.
        italic |= format == ChatFormatting.ITALIC;
        return this;
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component copy() {
        Component copy = new Component(literal, key, args);
        copy.color = color;
        copy.italic = italic;
        // Siblings are copied one by one too, whereas Minecraft's copy shares the same sibling
        // components with the original.
        siblings.forEach(sibling -> copy.siblings.add(sibling.copy()));
        return copy;
    }

    public FormattedCharSequence getVisualOrderText() {
        List<FormattedCharSequence.Run> runs = new ArrayList<>();
        collect(runs, null, false);
        return new FormattedCharSequence(runs);
    }

    /** Siblings inherit the style of the text they are appended to, unless they set their own. */
    private void collect(List<FormattedCharSequence.Run> runs, Integer parentColor, boolean parentItalic) {
        Integer runColor = color != null ? color : parentColor;
        boolean runItalic = italic || parentItalic;
        String text = contents();
        if (!text.isEmpty()) {
            runs.add(new FormattedCharSequence.Run(text, runColor, runItalic));
        }
        siblings.forEach(sibling -> sibling.collect(runs, runColor, runItalic));
    }

    @Override
    public String toString() {
        return getString();
    }
}
