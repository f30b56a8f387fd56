/*
 * Model that SocketResponseConverter.buildChannel fills through fastjson when a frame's bus type
 * has no registered class. It carries only display data: ico, title, text and a jump URL. fastjson
 * ignores frame fields outside this shape by default.
 */
package app.im.message;

import common.BridgeMessage;

/**
 * 后端服务下发的兜底消息
 */
public class LinkMessage implements BridgeMessage {

	public String busType;
	public LinkContent content;

	public String getBusType() {
		return busType;
	}

	public LinkContent getContent() {
		return content;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public void setContent(LinkContent content) {
		this.content = content;
	}

	/**
	 * Read from the frame's content object; its own content field holds the text.
	 */
	public static class LinkContent {

		public String ico;
		public String title;
		public String content;
		public String jumpUrl;

		public String getContent() {
			return content;
		}

		public String getIco() {
			return ico;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setIco(String ico) {
			this.ico = ico;
		}

		public void setJumpUrl(String jumpUrl) {
			this.jumpUrl = jumpUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

}
