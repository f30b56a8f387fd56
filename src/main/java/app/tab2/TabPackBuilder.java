/*
 * Splits a TabItem's packs into EmojiTab pages of columns times rows entries. For tab type 1,
 * addPaddingAndDividers first pads the list with empty tags and inserts a delete tag after each
 * page's worth of items, so every page ends with one. buildTabRows then fills pages in order
 * through createRow.
 */
package app.tab2;

import app.settings.TabItem;

import app.emoji3.EmojiTab;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TabPackBuilder {

    public static List<EmojiTab> buildTabRows(TabItem vo) {

        EmojiTab tab = null;

        // 解析
        List<EmojiTab> emotionVOS = new ArrayList<>();
        // Runs before the list is read so that pages are cut from the padded list; vo must be
        // non-null, since it is used right after.
        addPaddingAndDividers(vo);

        List<TabItem.TabItemPack> itemDatas = vo.getTabItemPackList();

        if (itemDatas != null) {

            for (TabItem.TabItemPack itemPack : itemDatas) {

                tab = createRow(tab, vo, emotionVOS);
                tab.getItemPackObjList().add(itemPack);
            }
        }
        return emotionVOS;
    }

    public static EmojiTab createRow(EmojiTab tab, TabItem vo, List<EmojiTab> emotionVOS) {
        // Opens a new page when there is none yet or the current one holds exactly columns*rows
        // packs, copying the tab's id, name and type onto it and appending it to the output list.
        if (tab == null || (tab.getItemPackObjList().size() == (tab.getColums() * tab.getRows()))) {

            tab = new EmojiTab();
            List<TabItem.TabItemPack> itemPackList = new ArrayList<>();

            tab.setTabItemId(vo.getTabItemId());
            tab.setTabItemName(vo.getTabItemName());
            tab.setTabItemType(vo.getTabItemType());
            tab.setItemPackObjList(itemPackList);
            emotionVOS.add(tab);
        }
        return tab;
    }

    public static void addPaddingAndDividers(TabItem vo) {
        if (vo == null) {
            return;
        }
        List<TabItem.TabItemPack> pacs = vo.getTabItemPackList();
        if (pacs == null) {
            return;
        }

        // Only type 1 tabs are padded, and a list that already holds an empty or delete tag is
        // left alone, so a second call does not pad it twice.
        if (!TextUtils.equals(vo.getTabItemType(), "1")) {
            return;
        }

        for (TabItem.TabItemPack pack : pacs) {

            if (TextUtils.equals(pack.getTitle(), "kw_del_tag")) {
                return;
            }
            if (TextUtils.equals(pack.getTitle(), "kw_empty_tag")) {
                return;
            }
        }

        EmojiTab tab = new EmojiTab();
        tab.setTabItemType(vo.getTabItemType());
        // step leaves one slot per page for the delete tag. With a 21-slot page, step is 20 and 45
        // packs give 45 % 20 = 5 and left 15, padding the list to 60; delete tags after items 20,
        // 40 and 60 then make 63 entries, three full pages. A count that is zero or already a
        // multiple of 20 gets no padding.
        int sum = tab.getColums() * tab.getRows();
        int total = pacs.size();
        int step = sum - 1;
        int left = step - total % step;

        if (left > 0 && left != step) {

            for (int i = 0; i < left; i++) {
                TabItem.TabItemPack pack = new TabItem.TabItemPack();
                pack.setTitle("kw_empty_tag");
                pacs.add(pack);
            }
        }

        List<TabItem.TabItemPack> cloned = new ArrayList<>();

        int index = 0;
        for (TabItem.TabItemPack pack : pacs) {
            int tmp = (index + 1);
            boolean isStep = tmp % step == 0;
            // isEnd adds a trailing delete tag only when the last item does not already close a
            // step.
            boolean isEnd = index == (pacs.size() - 1);

            if (isStep) {
                cloned.add(pack);
                TabItem.TabItemPack pk = new TabItem.TabItemPack();
                pk.setTitle("kw_del_tag");
                cloned.add(pk);
            } else if (isEnd) {
                cloned.add(pack);
                TabItem.TabItemPack pk = new TabItem.TabItemPack();
                pk.setTitle("kw_del_tag");
                cloned.add(pk);
            } else {

                if (TextUtils.equals(pack.getTitle(), "kw_del_tag")) {
                    return;
                }

                cloned.add(pack);
            }
            index++;
        }

        vo.setTabItemPackList(cloned);
    }
}
