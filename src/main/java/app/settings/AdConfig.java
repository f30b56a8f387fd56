package app.settings;

import java.util.List;

/**
 * enable holds a switch object rather than a boolean, and ad holds the groups; each part is set
 * independently.
 */
public class AdConfig {
	// 广告开关
	public AdSwitch enable;
	/**
	 * Each group pairs a list of scene type strings with its ad items.
	 */
	public List<AdGroup> ad;
	public List<AdGroup> getAd() {
		return ad;
	}

	/**
	 * Returns the switch object, not a flag; it is null when unset.
	 */
	public AdSwitch getEnable() {
		return enable;
	}

	public void setAd(List<AdGroup> ad) {
		this.ad = ad;
	}

	public void setEnable(AdSwitch enable) {
		this.enable = enable;
	}

	public static class AdItem {
		public String title;
		public String subtitle;
		public String icon;
		public String link;

		/**
		 * @return icon
		 */
		public String getIcon() {
			return icon;
		}

		/**
		 * @return link
		 */
		public String getLink() {
			return link;
		}

		/**
		 * @return subtitle
		 */
		public String getSubtitle() {
			return subtitle;
		}

		/**
		 * @return title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @param icon
		 *            要设置的 icon
		 */
		public void setIcon(String icon) {
			this.icon = icon;
		}

		/**
		 * @param link
		 *            要设置的 link
		 */
		public void setLink(String link) {
			this.link = link;
		}

		/**
		 * @param subtitle
		 *            要设置的 subtitle
		 */
		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		/**
		 * @param title
		 *            要设置的 title
		 */
		public void setTitle(String title) {
			this.title = title;
		}

	}

	/**
	 * sceneType and list are separate fields, so either may be null while the other is set.
	 */
	public static class AdGroup {
		public List<String> sceneType;
		public List<AdItem> list;
		/**
		 * @return list
		 */
		public List<AdItem> getList() {
			return list;
		}
		/**
		 * @return sceneType
		 */
		public List<String> getSceneType() {
			return sceneType;
		}
		/**
		 * @param list 要设置的 list
		 */
		public void setList(List<AdItem> list) {
			this.list = list;
		}
		/**
		 * @param sceneType 要设置的 sceneType
		 */
		public void setSceneType(List<String> sceneType) {
			this.sceneType = sceneType;
		}

	}

	/**
	 * Both flags are primitives defaulting to false, so unset flags read as off; the enclosing
	 * switch object may still be null.
	 */
	public static class AdSwitch {
		public boolean useGroupInfo;
		public boolean topItemsSwitch;
	
		/**
		 * @return topItemsSwitch
		 */
		public boolean isTopItemsSwitch() {
			return topItemsSwitch;
		}

		/**
		 * @return useGroupInfo
		 */
		public boolean isUseGroupInfo() {
			return useGroupInfo;
		}

		/**
		 * @param topItemsSwitch
		 *            要设置的 topItemsSwitch
		 */
		public void setTopItemsSwitch(boolean topItemsSwitch) {
			this.topItemsSwitch = topItemsSwitch;
		}

		/**
		 * @param useGroupInfo
		 *            要设置的 useGroupInfo
		 */
		public void setUseGroupInfo(boolean useGroupInfo) {
			this.useGroupInfo = useGroupInfo;
		}

	}
}
