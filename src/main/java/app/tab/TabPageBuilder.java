/*
 * Turns one tab's item list into pages of columns-times-rows slots. For tab type "1",
 * padWithPlaceholders first rewrites the list: it adds empty-tag packs and puts a delete-tag pack
 * after each block of size-1 items. buildTabPages then walks the list, and getOrCreatePage opens a
 * new page whenever the current one is full. Other types are paged as given, so their last page
 * may be short.
 */
package app.tab;

import android.text.TextUtils;

import app.config5.TabItemConfig;
import app.emoji.EmojiTabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象转换
 */
public class TabPageBuilder {

    /**
     * 页面构造
     * 构造对象
     */
    public static List<EmojiTabInfo> buildTabPages(TabItemConfig tabConfig) {
        List<EmojiTabInfo> tabInfoList = new ArrayList<>();

        // 因数据类型, 需要加分页标志
        padWithPlaceholders(tabConfig);

        EmojiTabInfo info = null;

        List<TabItemConfig.TabItemPack> packList = tabConfig.getTabItemPackList();
        if (packList != null) {
            for (TabItemConfig.TabItemPack pack : packList) {
                // Padding has to come first: it puts each delete tag in a page's last slot, which
                // fills that page, so the next pack starts a new one.
                info = getOrCreatePage(info, tabConfig, tabInfoList);
                info.getItemPackObjList().add(pack);
            }
        }

        return tabInfoList;
    }

    public static EmojiTabInfo getOrCreatePage(EmojiTabInfo info, TabItemConfig tabConfig, List<EmojiTabInfo> tabInfoList) {
        // Returns the same page until its list reaches columns*rows packs; a null page, as on the
        // first call, also starts a new one, which is appended to tabInfoList.
        if (info != null && info.getItemPackObjList().size() != (info.getColums() * info.getRows())) {
            return info;
        }
        info = new EmojiTabInfo();
        List<TabItemConfig.TabItemPack> objListPack = new ArrayList<TabItemConfig.TabItemPack>();
        info.setTabItemId(tabConfig.getTabItemId());
        info.setTabItemName(tabConfig.getTabItemName());
        info.setTabItemType(tabConfig.getTabItemType());
        info.setItemPackObjList(objListPack);
        tabInfoList.add(info);
        return info;
    }

    /**
     * 通过数量标志
     * 页面标志
     */
    public static void padWithPlaceholders(TabItemConfig tabConfig) {
        if (tabConfig == null) {
            return;
        }
        List<TabItemConfig.TabItemPack> packList = tabConfig.getTabItemPackList();
        if (packList == null) {
            return;
        }
        // 分页
        String type = tabConfig.getTabItemType();
        if (!TextUtils.equals(type, "1")) {
            return;
        }
        // An empty or delete tag already in the list means it was padded before, so a second call
        // leaves it unchanged.
        for (TabItemConfig.TabItemPack pack : packList) {
            if (TextUtils.equals(pack.getTitle(), "kw_del_tag")) {
                return;
            }
            if (TextUtils.equals(pack.getTitle(), "kw_empty_tag")) {
                return;
            }
        }

        // 查询数目
        EmojiTabInfo info = new EmojiTabInfo();
        info.setTabItemType(tabConfig.getTabItemType());
        int size = info.getColums() * info.getRows();
        int temp = packList.size();
        // Example, if columns*rows were 21: 45 packs give 45 % 20 = 5, so 15 empty tags bring the
        // list to 60; 40 packs give bSize 20, which equals size-1, so nothing is added.
        int bSize = (size - 1) - temp % (size - 1);
        if (bSize > 0 && bSize != size - 1) {
            for (int i = 0; i < bSize; i++) {
                TabItemConfig.TabItemPack pack = new TabItemConfig.TabItemPack();
                pack.setTitle("kw_empty_tag");
                packList.add(pack);
            }
        }
        List<TabItemConfig.TabItemPack> newPackList = new ArrayList<TabItemConfig.TabItemPack>();
        int count = 0;
        for (TabItemConfig.TabItemPack pack : packList) {
            ++count;
            boolean elementCheck = false;
            boolean lastElementCheck = false;
            // A delete tag follows every size-1th pack and the last pack, so 60 padded packs
            // become 63 entries, which fill 3 pages of 21.
            if (count % (size - 1) == 0) {
                elementCheck = true;
            }

            if (count == packList.size()) {
                lastElementCheck = true;
            }

            if (elementCheck) {
                newPackList.add(pack);
                pack = new TabItemConfig.TabItemPack();
                pack.setTitle("kw_del_tag");
                newPackList.add(pack);
            } else if (lastElementCheck) {
                newPackList.add(pack);
                pack = new TabItemConfig.TabItemPack();
                pack.setTitle("kw_del_tag");
                newPackList.add(pack);
            } else {
                if (TextUtils.equals(pack.getTitle(), "kw_del_tag")) {
                    return;
                }
                newPackList.add(pack);
            }
        }
        tabConfig.setTabItemPackList(newPackList);
    }

}
