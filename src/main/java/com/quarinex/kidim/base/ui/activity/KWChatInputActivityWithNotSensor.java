package com.quarinex.kidim.base.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.quarinex.kidim.base.ui.view.KWImInputBar;
import com.quarinex.kidim.ui.base.BaseActivity;

/**
 * The chat screens that have an input bar but play no voice messages, so they leave out the
 * proximity sensor and audio routing of KWSensorActivity. The input bar is the one the screen's
 * layout holds.
 */
public abstract class KWChatInputActivityWithNotSensor extends BaseActivity {

    public KWImInputBar imInputBar;

    public KWImInputBar getImInputBar() {
        if (imInputBar == null) {
            imInputBar = findInputBar(getWindow().getDecorView());
        }
        return imInputBar;
    }

    private static KWImInputBar findInputBar(View view) {
        if (view instanceof KWImInputBar) {
            return (KWImInputBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                KWImInputBar found = findInputBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
