/*
 * Plain holder that pairs a list of tab headers with a list of emoji pages, set and read through
 * its accessors.
 */
package app.emoji3;

import java.util.List;

public class EmojiPanel {
	public List<TabItem> emojTabItemList;
	public List<EmojiTab> emojiPageList;

	public List<TabItem> getEmojTabItemList() {
		return emojTabItemList;
	}

	public List<EmojiTab> getEmojiPageList() {
		return emojiPageList;
	}

	public void setEmojTabItemList(List<TabItem> emojTabItemList) {
		this.emojTabItemList = emojTabItemList;
	}

	public void setEmojiPageList(List<EmojiTab> emojiPageList) {
		this.emojiPageList = emojiPageList;
	}
}
