package com.dornelia.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.Palette;
import com.dornelia.client.gui.Rect;
import com.dornelia.client.gui.Tab;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class BookScreenRulesTest {

    /** Each line lands whole on exactly one page: the first page below the header, the rest below the shorter one. */
    @Test
    void paginateCoversEveryLine() throws ReflectiveOperationException {
        Minecraft client = TestGame.start(TestGame.directory("BookScreenRules"), false);
        DetailPage page = new DetailPage(client.font, 100, Palette.paper());
        // Twelve headings, each with a longer paragraph, which is enough for more than two pages.
        for (int i = 0; i < 12; i++) {
            page.heading(net.minecraft.network.chat.Component.literal("H" + i)).paragraph("word ".repeat(20 + i));
        }
        // Pages are 150 tall, and the first carries a 40-tall header.
        List<Integer> starts = BookScreen.paginate(client.font, 150, page, 40);
        assertEquals(0, starts.getFirst());
        assertTrue(starts.size() > 2);
        Field field = DetailPage.class.getDeclaredField("lines");
        field.setAccessible(true);
        for (Object line : (List<?>) field.get(page)) {
            Field y = line.getClass().getDeclaredField("y");
            y.setAccessible(true);
            // Finds the page the line starts on: the last start at or above the line's top.
            int top = y.getInt(line), k = starts.size() - 1;
            while (starts.get(k) > top) {
                k--;
            }
            // Usable height: 150 − 40 − 27 = 83 on the first page and 150 − 24 − 27 = 99 on later
            // ones.
            int body = 150 - (k == 0 ? 40 : 24) - 27;
            // The whole 9-tall line must end inside that page.
            assertTrue(top + 9 <= starts.get(k) + body, "line " + top + " cut off page " + k);
        }
    }

    /** End shows the last row whole, though the rows' area holds no whole number of rows; an empty match drops the last entry's mob preview. */
    @Test
    void drawingFollowsTheList() {
        Minecraft client = TestGame.start(TestGame.directory("BookScreenRules"), true);
        client.setScreen(BookScreens.open(Tab.ITEMS, null));
        // 269 is End, which selects the last item.
        Main.keyPress(client, 269);
        TestGame.ticks(client, 1);
        assertTrue(painted(client, BookPage.content(((BookScreen<?>) client.screen).leftPage(), true), BookTheme.ROW_MARKER));
        client.setScreen(BookScreens.open(Tab.MOBS, null));
        Rect right = BookPage.content(((BookScreen<?>) client.screen).rightPage(), false);
        TestGame.ticks(client, 1);
        assertTrue(painted(client, right, 0xFF5A4A3A)); // the preview box's border
        "zzz".chars().forEach(c -> Main.charTyped(client, c));
        TestGame.ticks(client, 1);
        assertFalse(painted(client, right, 0xFF5A4A3A));
    }

    /** Whether any pixel of the GUI-scaled {@code area} on the last frame is {@code colour}. */
    private static boolean painted(Minecraft client, Rect area, int colour) {
        BufferedImage image = client.getMainRenderTarget().image;
        int scale = client.getWindow().getGuiScale();
        // The area is in GUI units and the image in framebuffer pixels, hence the scale.
        for (int y = area.y() * scale; y < area.bottom() * scale; y++) {
            for (int x = area.x() * scale; x < area.right() * scale; x++) {
                if (image.getRGB(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
