package model;

import java.util.List;

/**
 * The message box icons above the session list (the answer of the msgbox icon list): one entry a
 * kind of message, with its unread count and where a tap leads.
 */
public class MsgTabModel {

    public List<MsgTabItem> result;

    public List<MsgTabItem> getResult() {
        return result;
    }

    public void setResult(List<MsgTabItem> result) {
        this.result = result;
    }

    public static class MsgTabItem {
        public String id;
        public String iconName;
        public String iconUrl;
        public String jumpUrl;
        /** Compared as text, even when all digits. */
        public String msgTypes;
        public String content;
        /** 1: the count shows as a dot, not a number. */
        public int isDisturb;
        public int count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIconName() {
            return iconName;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getMsgTypes() {
            return msgTypes;
        }

        public void setMsgTypes(String msgTypes) {
            this.msgTypes = msgTypes;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsDisturb() {
            return isDisturb;
        }

        public void setIsDisturb(int isDisturb) {
            this.isDisturb = isDisturb;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
