/*
 * Builds the pages of a large sticker tab from 25 packs and checks how TabPackBuilder pads them.
 * Each page has 21 cells and ends with the delete cell, blank cells fill out the final page, and
 * every page keeps the tab's id.
 */
package app.tab2;

import static org.junit.Assert.assertEquals;

import app.emoji3.EmojiTab;
import app.settings.TabItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPackBuilderTest {

    /** A large tab (7 x 3 cells) of 25 stickers: blanks fill the last page, each page ends with the delete cell. */
    @Test
    public void largeTabIsSplitIntoFullPagesEndingWithDelete() {
        TabItem vo = new TabItem();
        vo.setTabItemId("t1");
        vo.setTabItemType("1");
        List<TabItem.TabItemPack> packs = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            TabItem.TabItemPack pack = new TabItem.TabItemPack();
            pack.setTitle("s" + i);
            packs.add(pack);
        }
        vo.setTabItemPackList(packs);

        List<EmojiTab> pages = TabPackBuilder.buildTabRows(vo);
        // a second pass finds the delete cells already there and adds nothing
        TabPackBuilder.addPaddingAndDividers(vo);

        // Two pages of 21 cells each give 42. Page one holds s1 to s20 plus delete. Page two holds
        // s21 to s25 at indices 0 to 4, blanks at 5 to 19 and delete at 20. The count also shows
        // that buildTabRows padded the tab's own pack list.
        assertEquals(42, vo.getTabItemPackList().size());
        assertEquals(2, pages.size());
        List<TabItem.TabItemPack> first = pages.get(0).getItemPackObjList();
        List<TabItem.TabItemPack> second = pages.get(1).getItemPackObjList();
        assertEquals(21, first.size());
        assertEquals("s20", first.get(19).getTitle());
        assertEquals("kw_del_tag", first.get(20).getTitle());
        assertEquals("s25", second.get(4).getTitle());
        assertEquals("kw_empty_tag", second.get(5).getTitle());
        assertEquals("kw_del_tag", second.get(20).getTitle());
        assertEquals("t1", pages.get(1).getTabItemId());
    }
}
