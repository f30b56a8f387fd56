package statelayout;

import android.content.Context;
import android.util.AttributeSet;

import app.state.StateLayout2;

/**
 * The state layout (loading / empty / content) under the name the group buying screen uses.
 */
public class StateLayout extends StateLayout2 {

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
