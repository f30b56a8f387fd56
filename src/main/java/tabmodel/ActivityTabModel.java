package tabmodel;

import android.content.Context;

import msgbox.MsgBoxState;

/**
 * The activity entry row at the top of the session list.
 */
public class ActivityTabModel extends MsgBoxState {

    /**
     * Whether the entry flipped between shown and hidden since the last check.
     */
    public boolean hasChanged(Context context) {
        return refreshActivityInfo(context);
    }
}
