/*
 * Collects the sticker packs in the chat manager's sticker config whose scene types include a
 * given scene. Each matching pack becomes a tab item plus its pages. findItemImage searches those
 * pages for an item image by title, and it rebuilds the panel through loadForScene on every call.
 */
package app.emoji2;

import app.settings.TabItem;

import android.text.TextUtils;

import app.chat5.ChatManager;
import app.emoji3.EmojiPanelData;
import app.emoji3.EmojiTab;
import app.emoji3.EmojiTabItem;
import app.sticker.StickerPageConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按场景加载表情包数据
 */
public class EmojiDataLoader {

    /**
     * Builds the tabs and pages of all sticker packs of the scene,
     * null when no sticker pack is configured.
     */
    public static EmojiPanelData loadForScene(String sceneType) {
        List<EmojiTab> pageList = new ArrayList<>();
        List<EmojiTabItem> tabItemList = new ArrayList<>();
        // A null pack list gives null. A list with no pack for the scene still gives a panel, with
        // both lists empty.
        List<TabItem> stickerPack = ChatManager.getInstance().getStickerConfig().getData().getStickerPack();
        if (stickerPack != null) {
            for (TabItem pack : stickerPack) {
                List<String> sceneTypes = pack.getSceneType();
                // Packs without scene types are skipped. A matching pack is added once, however
                // many times it lists the scene.
                if (sceneTypes != null && sceneTypes.contains(sceneType)) {
                    EmojiTabItem tabItem = new EmojiTabItem();
                    tabItem.setTabItemId(pack.getTabItemId());
                    tabItem.setTabItemName(pack.getTabItemName());
                    tabItem.setTabItemIcon(pack.getTabItemIcon());
                    tabItemList.add(tabItem);
                    // Pages are appended in pack order, so tabs and pages keep the same order,
                    // though one tab may own several pages.
                    pageList.addAll(StickerPageConverter.toPages(pack));
                }
            }
            EmojiPanelData panelData = new EmojiPanelData();
            panelData.setEmojiPageList(pageList);
            panelData.setEmojTabItemList(tabItemList);
            return panelData;
        }
        return null;
    }

    /**
     * Image of the first item titled {@code title} in the type "1" pages of the scene.
     */
    public static String findItemImage(String sceneType, String title) {
        EmojiPanelData panelData = loadForScene(sceneType);
        if (panelData != null) {
            List<EmojiTab> emojiPageList = panelData.getEmojiPageList();
            if (emojiPageList != null) {
                for (EmojiTab page : emojiPageList) {
                    // Only pages whose type is exactly "1" are searched; null pages and pages of
                    // other types are passed over.
                    if (page == null || !TextUtils.equals(page.getTabItemType(), "1")) {
                        continue;
                    }
                    List<TabItem.PackItem> itemPackObjList = page.getItemPackObjList();
                    if (itemPackObjList == null) {
                        continue;
                    }
                    for (TabItem.PackItem item : itemPackObjList) {
                        if (item == null || !TextUtils.equals(item.getTitle(), title)) {
                            continue;
                        }
                        String itemImg = item.getItemImg();
                        // A matching title with an empty image does not end the search: later
                        // items and pages are still checked, and null comes back if none has an
                        // image.
                        if (!TextUtils.isEmpty(itemImg)) {
                            return itemImg;
                        }
                    }
                }
            }
        }
        return null;
    }
}
