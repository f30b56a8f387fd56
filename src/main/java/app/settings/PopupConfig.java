package app.settings;

import java.util.Map;

/**
 * Two independent parts, alert and message; either may be null, so check each before reading its
 * fields.
 */
public class PopupConfig {

	/**
	 * Background and submit image are kept as strings; no format is enforced.
	 */
	public static class AlertConfig {
		public String background;
		public String submitImageUrl;

		/**
		 * @return background
		 */
		public String getBackground() {
			return background;
		}

		/**
		 * @return submitImageUrl
		 */
		public String getSubmitImageUrl() {
			return submitImageUrl;
		}

		/**
		 * @param background
		 *            要设置的 background
		 */
		public void setBackground(String background) {
			this.background = background;
		}

		/**
		 * @param submitImageUrl
		 *            要设置的 submitImageUrl
		 */
		public void setSubmitImageUrl(String submitImageUrl) {
			this.submitImageUrl = submitImageUrl;
		}

	}

	public static class MessageStyle {
		/**
		 * Four backgrounds cover the left and right sides in normal and disabled states. Each is
		 * its own field, so a missing disabled value stays null rather than taking its normal
		 * counterpart.
		 */
		public String backgroundLeftNormal;
		public String backgroundLeftDisabled;
		public String backgroundRightNormal;
		public String backgroundRightDisabled;
		public String title;
		public String icon;
		/**
		 * Separate from title; setting one leaves the other unchanged.
		 */
		public String typetitle;
		/**
		 * Maps a status key to its title. Lookups return null for absent keys, and the map itself
		 * may be null, so readers need a fallback title.
		 */
		public Map<String, String> statustitle;

		/**
		 * @return backgroundLeftDisabled
		 */
		public String getBackgroundLeftDisabled() {
			return backgroundLeftDisabled;
		}

		/**
		 * @return backgroundLeftNormal
		 */
		public String getBackgroundLeftNormal() {
			return backgroundLeftNormal;
		}

		/**
		 * @return backgroundRightDisabled
		 */
		public String getBackgroundRightDisabled() {
			return backgroundRightDisabled;
		}

		/**
		 * @return backgroundRightNormal
		 */
		public String getBackgroundRightNormal() {
			return backgroundRightNormal;
		}

		/**
		 * @return icon
		 */
		public String getIcon() {
			return icon;
		}

		/**
		 * @return statustitle
		 */
		public Map<String, String> getStatustitle() {
			return statustitle;
		}

		/**
		 * @return title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @return typetitle
		 */
		public String getTypetitle() {
			return typetitle;
		}

		/**
		 * @param backgroundLeftDisabled
		 *            要设置的 backgroundLeftDisabled
		 */
		public void setBackgroundLeftDisabled(String backgroundLeftDisabled) {
			this.backgroundLeftDisabled = backgroundLeftDisabled;
		}

		/**
		 * @param backgroundLeftNormal
		 *            要设置的 backgroundLeftNormal
		 */
		public void setBackgroundLeftNormal(String backgroundLeftNormal) {
			this.backgroundLeftNormal = backgroundLeftNormal;
		}

		/**
		 * @param backgroundRightDisabled
		 *            要设置的 backgroundRightDisabled
		 */
		public void setBackgroundRightDisabled(String backgroundRightDisabled) {
			this.backgroundRightDisabled = backgroundRightDisabled;
		}

		/**
		 * @param backgroundRightNormal
		 *            要设置的 backgroundRightNormal
		 */
		public void setBackgroundRightNormal(String backgroundRightNormal) {
			this.backgroundRightNormal = backgroundRightNormal;
		}

		/**
		 * @param icon
		 *            要设置的 icon
		 */
		public void setIcon(String icon) {
			this.icon = icon;
		}

		/**
		 * @param statustitle
		 *            要设置的 statustitle
		 */
		public void setStatustitle(Map<String, String> statustitle) {
			// Keeps the given map itself, so later changes made through the caller's reference
			// show up here.
			this.statustitle = statustitle;
		}

		/**
		 * @param title
		 *            要设置的 title
		 */
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * @param typetitle
		 *            要设置的 typetitle
		 */
		public void setTypetitle(String typetitle) {
			this.typetitle = typetitle;
		}

	}

	public AlertConfig alert;
	public MessageStyle message;

	/**
	 * @return alert
	 */
	public AlertConfig getAlert() {
		return alert;
	}

	/**
	 * @return message
	 */
	public MessageStyle getMessage() {
		return message;
	}

	/**
	 * @param alert
	 *            要设置的 alert
	 */
	public void setAlert(AlertConfig alert) {
		this.alert = alert;
	}

	/**
	 * @param message
	 *            要设置的 message
	 */
	public void setMessage(MessageStyle message) {
		this.message = message;
	}

}
