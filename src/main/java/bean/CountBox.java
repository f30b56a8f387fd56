package bean;

import app.chat.notice.NoticeMessage;

/**
 * A count box of the session list (system notices): a notice row that holds one count.
 */
public class CountBox extends NoticeMessage {
    private int num;

    public CountBox(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
