/*
 * Inbound notice model that SocketResponseConverter selects for BusType.BUS_TYPE_PRIMARY frames
 * and fills through fastjson. Its content reuses ImNoticeMessage.NoticeBody, so a frame parses
 * into a bus type, a notice type and a nested info string.
 */
package app.im.message;

import common.BridgeMessage;

public class NoticeMessage implements BridgeMessage {

	public String busType;
	public ImNoticeMessage.NoticeBody content;

	public String getBusType() {
		return busType;
	}

	public ImNoticeMessage.NoticeBody getContent() {
		return content;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public void setContent(ImNoticeMessage.NoticeBody content) {
		this.content = content;
	}

	/**
	 * Has the same shape as ImNoticeMessage.NoticeBody, but the content field above is typed as
	 * that class, not this one.
	 */
	public static class NoticeContent {

		public String noticeType;

		public ImNoticeMessage.NoticeInfo content;

		public ImNoticeMessage.NoticeInfo getContent() {
			return content;
		}

		public String getNoticeType() {
			return noticeType;
		}

		public void setContent(ImNoticeMessage.NoticeInfo content) {
			this.content = content;
		}

		public void setNoticeType(String noticeType) {
			this.noticeType = noticeType;
		}
	}

	public static class InfoContent {

		public String info;

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}
	}

}
