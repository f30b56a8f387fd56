/*
 * Serializable response wrapper holding a list of PushMessageBean entries plus a cancel flag. data
 * stays null and cancel stays false until they are set.
 */
package push2;

import java.io.Serializable;
import java.util.List;

public class PushResponse implements Serializable {
    public List<PushMessageBean> data;
    public boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public List<PushMessageBean> getData() {
        return data;
    }

    public void setData(List<PushMessageBean> data) {
        this.data = data;
    }
}
