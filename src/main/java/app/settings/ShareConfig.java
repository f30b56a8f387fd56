package app.settings;

/**
 * Holds only aiShareInfo, which is null until set, so callers check it before reading title, link
 * or icon.
 */
public class ShareConfig {


	/**
	 * Static nested class, so it can be created without a ShareConfig instance.
	 */
	public static class ShareInfo {
		public String title;
		public String subtitle;
		public String link;
		public String icon;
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
		 * @param icon 要设置的 icon
		 */
		public void setIcon(String icon) {
			this.icon = icon;
		}
		/**
		 * @param link 要设置的 link
		 */
		public void setLink(String link) {
			this.link = link;
		}
		/**
		 * @param subtitle 要设置的 subtitle
		 */
		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}
		/**
		 * @param title 要设置的 title
		 */
		public void setTitle(String title) {
			this.title = title;
		}
		
	}

	public ShareInfo aiShareInfo;

	/**
	 * @return aiShareInfo
	 */
	public ShareInfo getAiShareInfo() {
		return aiShareInfo;
	}

	/**
	 * @param aiShareInfo 要设置的 aiShareInfo
	 */
	public void setAiShareInfo(ShareInfo aiShareInfo) {
		this.aiShareInfo = aiShareInfo;
	}

	
}
