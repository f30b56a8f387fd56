/*
 * Shows the message-box chat session list as a ChatSessionFragment, with a barrage strip of
 * join-group members and a title bar styled from ConfigAccessor. onCreate creates a
 * JoinGroupMsgPresenter and attaches this fragment as its view, and initTitleBar later asks it to
 * load join-group messages, which arrive in showJoinGroupMsgs. createSessionObservable merges the
 * inherited session stream with an icon request whose successful response also reloads
 * UnreadMonitor. Recommended groups arrive through onRecommendResult and are stored in
 * recommendGroup before the list is refreshed on the UI thread.
 */
package com.quarinex.kidim.base.ui.fragment;

import app.app.state.UnreadMonitor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.app.info.ConfigAccessor;
import app.chat.ChatSdk;
import app.chat.util.UserCardHelper;
import app.chatui.MsgBoxNavHelper;
import app.device.ChatUtils;
import app.im.presenter.JoinGroupMsgPresenter;
import app.im.presenter.JoinGroupMsgView;
import app.model2.GroupMember;

import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.module.KWIMChatSessionIconResponse;
import com.quarinex.kidim.ui.ChatSessionFragment;
import com.quarinex.kidim.ui.event.KWNewMsgBoxActionCreatedEvent;
import com.quarinex.kidim.ui.view.barrageview.KWIMBarrageView;

import model.MsgTabModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import callback.ResponseCallback;

/**
 * 消息盒子聊天列表
 */

public class KWMsgSessionFragmentWithTabs extends ChatSessionFragment implements JoinGroupMsgView {

    /**
     * Builds a new instance and hands it to ChatSessionFragment.withTitleOptions with both
     * title-bar flags, returning whatever that call returns.
     */
    public static Fragment newInstance(boolean showTitleBar, boolean showBackButton) {
        return ChatSessionFragment.withTitleOptions(new KWMsgSessionFragmentWithTabs(), showTitleBar, showBackButton);
    }

    /**
     * Null until onCreate assigns it, and initTitleBar dereferences it without a check, so
     * initTitleBar must run after onCreate.
     */
    public JoinGroupMsgPresenter msgBoxHelper;


    @Override
    public Observable createSessionObservable() {
        // mergeDelayError interleaves both streams and holds back an error from either one until
        // the other has finished, so a failed icon request does not stop session emissions that
        // are still pending.
        return Observable.mergeDelayError(buildSessionObservable(), loadSessionIcon());

    }




    @Override
    public void showJoinGroupMsgs(final List<GroupMember> data) {
        // With no barrage view, the member list is ignored and no listener is set.
        if (barrageView != null) {
            barrageView.setVisibility(View.VISIBLE);
            barrageView.startBarrage(data, 0);
            // Each call installs a new listener that captures this call's list, so clicks always
            // index into the latest data.
            barrageView.setBarrageViewAnimationListener(new KWIMBarrageView.AnimationListener() {
                @Override
                public void onItemClick(int position) {
                    // Once onFinished has cleared the list, every position fails this check. With
                    // three members, for example, only positions 0 to 2 open a page, and -1 or 3
                    // are ignored.
                    if (position >= 0 && position < data.size()) {
                        GroupMember member = data.get(position);
                        // The business key is the only member value placed in the URL, so a member
                        // without one, or a detached fragment, opens nothing.
                        if (getActivity() == null || member == null || TextUtils.isEmpty(member.getBusinessKey())) {
                            return;
                        }

                        UserCardHelper.openUrl(getActivity(), String.format("https://www.babystore.example?cmd=imgroupmap&type=2&title=推荐群聊&isrecommend=1&businessKey=%s", member.getBusinessKey()));
                    }
                }

                @Override
                public void onFinished() {
                    // This empties the presenter's list in place, so later clicks find no members.
                    // The barrage is then hidden with an animation rather than made GONE directly.
                    data.clear();
                    barrageView.startHideAnimation();
                }
            });
        }
    }

    @Override
    public void onItemClicked(AdapterView<?> a, View v, int position, long id, Object o) {
        super.onItemClicked(a, v, position, id, o);
    }

    @Override
    public void onRecommendResult(final MsgTabModel result) {
        super.onRecommendResult(result);
        // refreshList reads recommendGroup, so the field is assigned inside the same UI-thread
        // runnable, just before the refresh.
        postOnUiThread(new Runnable() {
            @Override
            public void run() {
                recommendGroup = result;
                refreshList();
            }
        });
    }

    /**
     * 加载会话图标数据
     */
    public Observable<MsgTabModel> loadSessionIcon() {
        // Wraps the callback-based request in an Observable. On success it emits exactly one
        // MsgTabModel and then completes; otherwise it ends with an error. Both subscribeOn and
        // observeOn use the io scheduler, so downstream receives the value off the main thread.
        return Observable
                .create(new ObservableOnSubscribe<MsgTabModel>() {
                    @Override
                    public void subscribe(final ObservableEmitter<MsgTabModel> emitter) throws Exception {
                        requestTask.queryAppVersion(new ResponseCallback<KWIMChatSessionIconResponse>() {

                            @Override
                            public void onFail(KidException t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onSuccess(KWIMChatSessionIconResponse data) {
                                // A response that arrives but carries a false success flag is
                                // turned into a KidException with the server message and routed
                                // through onFail. Both kinds of failure therefore end the stream
                                // the same way.
                                if (!data.getSuccess()) {
                                    onFail(new KidException(data.getMsg()));
                                    return;
                                }
                                Activity activity = getActivity();
                                // UnreadMonitor is reloaded only while the activity is alive, but
                                // the content is still emitted when the activity is gone, so the
                                // session stream does not stall.
                                if (activity != null && !activity.isFinishing()) {
                                    UnreadMonitor.reload(ChatSdk.getInstance().getChatParams().getAppCode(), activity, data);
                                }
                                emitter.onNext(data.getContent());
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    @Override
    public void showEmpty() {
        if (barrageView != null) {
            barrageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initTitleBar(View root) {
        super.initTitleBar(root);
        titleBar.setTitle(getString(R.string.im_msgbox_title));
        applyTitleBarStyle();
        // The barrage is hidden while the join-group messages load, and showJoinGroupMsgs makes it
        // visible again. When the marquee is configured hidden, no load is requested at all.
        if (!ConfigAccessor.isHideMarquee()) {
            if (barrageView != null) {
                barrageView.setVisibility(View.GONE);
            }
            msgBoxHelper.loadJoinGroupMsgs(getContext(), "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here rather than in the view callbacks, so it exists once per
        // fragment instance before initTitleBar uses it.
        msgBoxHelper = new JoinGroupMsgPresenter();
        msgBoxHelper.attach(this);
    }

    @Override
    public void initHelper() {
        // The nav helper is given the title bar and the shared requestTask, so initHelper depends
        // on titleBar already being set.
        new MsgBoxNavHelper(titleBar, getActivity(), requestTask)
                .loadNavBar();
    }


    public void onEventMainThread(KWNewMsgBoxActionCreatedEvent event) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onEventMainThread(LoginEvent loginEvent) {
        // A login event marks the page as not visible, and no other state changes here.
        onPageVisible(false);
    }

    /**
     * 本页的 titlebar 由 ConfigAccessor 相应的 color 决定
     */
    private void applyTitleBarStyle() {
        // When the icon list is hidden, each configured color is applied only if its string is
        // non-empty, and parseColorOrDefault converts it. Otherwise the fixed white title, the
        // message-box background drawable and a transparent divider are used. The back arrow is
        // chosen separately from both branches.
        if (ConfigAccessor.isHideMsgboxIconList()) {
            if (!TextUtils.isEmpty(ConfigAccessor.getMsgBoxNavTintColor())) {
                titleBar.setTitleTextColor(ChatUtils.parseColorOrDefault(ConfigAccessor.getMsgBoxNavTintColor()));
            }
            if (!TextUtils.isEmpty(ConfigAccessor.getMsgBoxNavTintBgColor())) {
                titleBar.setBackgroundColor(ChatUtils.parseColorOrDefault(ConfigAccessor.getMsgBoxNavTintBgColor()));
            }
        } else {
            titleBar.setTitleTextColor(getResources().getColor(R.color.kidim_FFFFFF));
            titleBar.setBackground(getResources().getDrawable(R.drawable.im_bg_msgbox_titlebar));
            titleBar.setBottomDivideView(getResources().getColor(R.color.kidim_transparent));
        }
        if (!ConfigAccessor.isMsgBoxUseBlackLeftBackIcon()) {
            titleBar.setLeftBackImage(R.drawable.im_icon_white_left_arrow);
        } else {
            titleBar.setLeftBackImage(R.drawable.icon_back);
        }
    }
}
