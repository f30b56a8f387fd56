package bean;

import app.chat.notice.NoticeMessage;

/**
 * A count box of the session list (phone notices): a notice row that holds one count.
 */
public class NumBox extends NoticeMessage {
    private int num;

    public NumBox(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
