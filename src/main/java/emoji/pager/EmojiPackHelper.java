/*
 * Builds emoji panel data for a scene from the SDK's sticker pack configuration and looks up an
 * emoji's image URL within it. Each findEmojiImage call rebuilds the panel data from the
 * configuration.
 */
package emoji.pager;

import android.text.TextUtils;

import app.chat.ChatSdk;
import app.config5.TabItemConfig;
import app.emoji.EmojiPanelData;
import app.emoji.EmojiTabInfo;
import app.emoji.EmojiTabItem;
import app.tab.TabPageBuilder;

import java.util.ArrayList;
import java.util.List;

public class EmojiPackHelper {

    public static EmojiPanelData loadEmojiData(String scene) {
        List<EmojiTabInfo> pages = new ArrayList<>();
        List<EmojiTabItem> packs = new ArrayList<>();
        List<TabItemConfig> list = ChatSdk.getInstance().createSdk().getData().getStickerPack();
        // A missing configuration gives null, while a configuration with no pack for the scene
        // gives empty page and tab lists.
        if (list == null) {
            return null;
        }
        for (TabItemConfig item : list) {
            List<String> sceneList = item.getSceneType();
            // Packs whose scene list is null or lacks the scene are skipped. Each kept pack adds
            // one tab plus all the pages TabPageBuilder makes from it, in configuration order.
            if (sceneList != null && sceneList.contains(scene)) {
                EmojiTabItem pack = new EmojiTabItem();
                pack.setTabItemId(item.getTabItemId());
                pack.setTabItemName(item.getTabItemName());
                pack.setTabItemIcon(item.getTabItemIcon());
                packs.add(pack);
                pages.addAll(TabPageBuilder.buildTabPages(item));
            }
        }

        EmojiPanelData data = new EmojiPanelData();
        data.setEmojiPageList(pages);
        data.setEmojTabItemList(packs);
        return data;
    }

    public static String findEmojiImage(String sceneType, String emoji) {
        EmojiPanelData emojiPanelData = loadEmojiData(sceneType);
        if (emojiPanelData == null) {
            return null;
        }
        List<EmojiTabInfo> emojiTabInfoList = emojiPanelData.getEmojiPageList();
        if (emojiTabInfoList == null) {
            return null;
        }
        for (EmojiTabInfo eti : emojiTabInfoList) {
            if (eti == null) {
                continue;
            }
            // Only pages whose tab item type equals "1" are searched; all other pages are skipped.
            if (TextUtils.equals(eti.getTabItemType(), "1")) {
                List<TabItemConfig.TabItemPack> itemPackObjList = eti.getItemPackObjList();
                if (itemPackObjList == null) {
                    continue;
                }
                for (TabItemConfig.TabItemPack pack : itemPackObjList) {
                    if (pack == null) {
                        continue;
                    }
                    // The first item whose title matches the emoji exactly and has a non-empty
                    // image wins; an empty image lets the search go on.
                    if (TextUtils.equals(pack.getTitle(), emoji)) {
                        String url = pack.getItemImg();
                        if (!TextUtils.isEmpty(url)) {
                            return url;
                        }
                    }
                }
            }
        }
        return null;
    }

}
