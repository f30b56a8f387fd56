/*
 * newInstance does not create this class: it builds a KWMsgSessionFragmentWithTabs and passes it
 * to ChatSessionFragment.withTitleOptions along with the title bar and back button flags.
 */
package com.quarinex.im.fragment;

import androidx.fragment.app.Fragment;

import com.quarinex.kidim.base.ui.fragment.KWMsgSessionFragmentWithTabs;
import com.quarinex.kidim.ui.ChatSessionFragment;
import com.quarinex.kidim.ui.MsgSessionFragment;

public class BaseMsgSessionFragment extends MsgSessionFragment {

    public static Fragment newInstance(boolean isShowTitleBar, boolean isShowBack) {
        Fragment fragment = new KWMsgSessionFragmentWithTabs();
        return ChatSessionFragment.withTitleOptions(fragment, isShowTitleBar, isShowBack);
    }
}
