// Stand-in for Minecraft (host stub): a wrapped text area that takes typing and Enter while focused.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class MultiLineEditBox extends AbstractWidget {
    private final Font font;
    private final Builder style;
    private String value = "";
    private Consumer<String> listener = value -> { };

    private MultiLineEditBox(Font font, int width, int height, Component message, Builder style) {
        super(style.x, style.y, width, height, message);
        this.font = font;
        this.style = style;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setValueListener(Consumer<String> listener) {
        this.listener = listener;
    }

    public void setValue(String value) {
        this.value = value;
        listener.accept(value);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        // Each character is appended at the end with no limit, whereas the game's box inserts at
        // its cursor and keeps a character limit.
        setValue(value + event.codepointAsString());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 257) {
            setValue(value + "\n");
            return true;
        }
        if (event.key() == 259) {
            if (!value.isEmpty()) {
                setValue(value.substring(0, value.length() - 1));
            }
            return true;
        }
        return false;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (style.showBackground) {
            graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
        }
        boolean empty = value.isEmpty() && style.placeholder != null;
        Component text = Component.literal(empty ? style.placeholder.getString() : value);
        int y = getY();
        int x = getX();
        for (FormattedCharSequence line : font.split(text, getWidth())) {
            // Lines past the bottom are not drawn and nothing scrolls here, whereas the game's box
            // scrolls to keep its cursor in view.
            if (y + font.lineHeight > getY() + getHeight()) {
                break;
            }
            graphics.text(font, line, getX(), y, empty ? (style.textColor & 0xFFFFFF) | 0x80000000 : style.textColor, style.textShadow);
            x = getX() + font.width(line.plain());
            y += font.lineHeight;
        }
        if (isFocused() && !empty) {
            // The cursor is always drawn after the last character, because every edit here happens
            // at the end of the text.
            int top = value.endsWith("\n") ? y : y - font.lineHeight;
            int left = value.endsWith("\n") ? getX() : x;
            graphics.fill(left, top, left + 1, top + font.lineHeight, style.cursorColor);
        }
    }

    public static final class Builder {
        private int x;
        private int y;
        private boolean showBackground = true;
        private boolean showDecorations = true;
        private boolean textShadow = true;
        private int textColor = 0xFFE0E0E0;
        private int cursorColor = 0xFFD0D0D0;
        private Component placeholder;

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setShowBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        /** There is no scroll bar to decorate here; kept for the caller. */
        public Builder setShowDecorations(boolean showDecorations) {
            this.showDecorations = showDecorations;
            return this;
        }

        public Builder setTextShadow(boolean textShadow) {
            this.textShadow = textShadow;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setCursorColor(int cursorColor) {
            this.cursorColor = cursorColor;
            return this;
        }

        public Builder setPlaceholder(Component placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public MultiLineEditBox build(Font font, int width, int height, Component message) {
            return new MultiLineEditBox(font, width, height, message, this);
        }
    }
}
