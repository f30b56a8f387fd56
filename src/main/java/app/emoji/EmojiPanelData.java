/*
 * Holds the two lists an emoji panel is built from, the tab bar entries and the per-tab page data,
 * storing and returning them as given.
 */
package app.emoji;

import java.util.List;

public class EmojiPanelData {
    private List<EmojiTabItem>  emojTabItemList;
    private List<EmojiTabInfo>  emojiPageList;

    public List<EmojiTabItem> getEmojTabItemList() {
        return emojTabItemList;
    }

    public List<EmojiTabInfo> getEmojiPageList() {
        return emojiPageList;
    }

    public void setEmojTabItemList(List<EmojiTabItem> emojTabItemList) {
        this.emojTabItemList = emojTabItemList;
    }

    public void setEmojiPageList(List<EmojiTabInfo> emojiPageList) {
        this.emojiPageList = emojiPageList;
    }
}
