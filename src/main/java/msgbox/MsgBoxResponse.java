/*
 * Data model for a message box response shaped like the sample above: a top-level list of
 * MsgBoxItem entries, each a flat set of string and int fields with getters and setters and no
 * logic of its own.
 */
package msgbox;

import java.util.List;

/*
"result": [
    {
        "msgTypes": "1616565559",
        "isDisturb": 1,
        "iconName": "未回复",
        "id": "1",
        "count": 1,
        "content": "访客已等待30分钟"
    },
    {
        "msgTypes": "1616565559",
        "isDisturb": 1,
        "iconName": null,
        "id": "2",
        "count": 0,
        "content": "邀你参加新生活节无门槛满500-1000-2000app独享"
    }
]*/

public class MsgBoxResponse {


    /**
     * result : [{"msgTypes":"1616565559","isDisturb":1,"iconName":"未回复","id":"1","count":1,"content":"访客已等待30分钟"},{"msgTypes":"1616565559","isDisturb":1,"iconName":null,"id":"2","count":0,"content":"邀你参加新生活节无门槛满500-1000-2000app独享"}]
     */



    public List<MsgBoxItem> items;

    /**
     * The list is stored in items but exposed as result, the key the sample payload uses; it stays
     * null until set.
     */
    public List<MsgBoxItem> getResult() {
        return items;
    }

    public void setResult(List<MsgBoxItem> items) {
        this.items = items;
    }

    /**
     * Static, so items can be created without a MsgBoxResponse instance.
     */
    public static class MsgBoxItem{
        /**
         * msgTypes : 1616565559
         * isDisturb : 1
         * iconName : 未回复
         * id : 1
         * count : 1
         * content : 访客已等待30分钟
         */

        public String iconUrl;
        /**
         * Kept as a String even though the sample value is all digits.
         */
        public String msgTypes;
        /**
         * Int fields default to 0 when never set.
         */
        public int isDisturb;
        /**
         * May be null, as in the second sample item.
         */
        public String iconName;
        /**
         * Ids arrive as strings in the sample, for example "1" and "2".
         */
        public String id;
        public int count;
        /**
         * jumpUrl and iconUrl have no key in the sample, so they keep the null default unless set.
         */
        public String jumpUrl;
        public String content;

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public String getIconName() {
            return iconName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getId() {
            return id;
        }

        public int getIsDisturb() {
            return isDisturb;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getMsgTypes() {
            return msgTypes;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIconName(String iconName) {
            this.iconName = iconName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsDisturb(int isDisturb) {
            this.isDisturb = isDisturb;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setMsgTypes(String msgTypes) {
            this.msgTypes = msgTypes;
        }
    }


}
