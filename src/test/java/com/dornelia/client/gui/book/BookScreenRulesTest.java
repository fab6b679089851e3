package com.dornelia.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.Palette;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class BookScreenRulesTest {

    /** Each line lands whole on exactly one page: the first page below the header, the rest below the shorter one. */
    @Test
    void paginateCoversEveryLine() throws ReflectiveOperationException {
        Minecraft client = TestGame.start(TestGame.directory("BookScreenRules"), false);
        DetailPage page = new DetailPage(client.font, 100, Palette.paper());
        for (int i = 0; i < 12; i++) {
            page.heading(net.minecraft.network.chat.Component.literal("H" + i)).paragraph("word ".repeat(20 + i));
        }
        List<Integer> starts = BookScreen.paginate(client.font, 150, page, 40);
        assertEquals(0, starts.getFirst());
        assertTrue(starts.size() > 2);
        Field field = DetailPage.class.getDeclaredField("lines");
        field.setAccessible(true);
        for (Object line : (List<?>) field.get(page)) {
            Field y = line.getClass().getDeclaredField("y");
            y.setAccessible(true);
            int top = y.getInt(line), k = starts.size() - 1;
            while (starts.get(k) > top) {
                k--;
            }
            int body = 150 - (k == 0 ? 40 : 24) - 27;
            assertTrue(top + 9 <= starts.get(k) + body, "line " + top + " cut off page " + k);
        }
    }
}
