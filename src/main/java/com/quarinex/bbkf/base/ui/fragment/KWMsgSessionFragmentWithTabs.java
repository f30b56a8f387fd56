package com.quarinex.bbkf.base.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.base.ui.module.KWIMChatSessionIconResponse;
import com.quarinex.bbkf.ui.ChatSessionFragment;
import com.quarinex.bbkf.ui.event.KWNewMsgBoxActionCreatedEvent;
import com.quarinex.bbkf.ui.view.barrageview.KWIMBarrageView;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;

import app.messaging.UnreadMonitorManager;

import app.util.CommonUtils;

import app.chat.model.GroupInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import msgbox.MsgBoxResponse;

import app.chat.helper.UserCardHelper;

import callback.ResponseCallback;

import app.chat5.ChatManager;

import app.chat.ui.JoinGroupMsgView;
import app.chat.ui.JoinGroupMsgPresenter;

import app.chat.helper2.AppConfigHelper;

import app.chat.action.KidimNavHelper;

/**
 * Message box session list. Its title bar is styled from app config, and it can show a barrage of
 * recommended join-group messages.
 */
public class KWMsgSessionFragmentWithTabs extends ChatSessionFragment implements JoinGroupMsgView {
    public JoinGroupMsgPresenter sessionHelper;

    public static Fragment newInstance(boolean showLeft, boolean showRight) {

        return attachArguments(new KWMsgSessionFragmentWithTabs(), showLeft, showRight);
    }


    /**
     * mergeDelayError holds back an error from either source until the other finishes, so a failed
     * icon config does not cut off the session list.
     */
    @Override
    public Observable createObservable() {
        return Observable.mergeDelayError(createSessionObservable(), loadSessionIcon());
    }


    @Override
    public void initTitleBar(View contentView) {
        super.initTitleBar(contentView);
        titleBar.setTitleText(getString(R.string.im_msgbox_title));


        // Runs after super.initTitleBar, so the colors and icons set here are applied last.
        initTitleBarStyle();

        if (!AppConfigHelper.isHideMsgBoxMarquee()) {
            // The barrage stays hidden until join-group messages have been loaded.
            if (barrageView != null) {
                barrageView.setVisibility(View.GONE);
            }
            // sessionHelper is created and attached in onCreate, and this call needs it to exist.
            sessionHelper.loadJoinGroupMsgs(getContext(), "");
        }
    }

    /**
     * With the icon list hidden, colors come from config and a blank value keeps the current
     * color. Otherwise the title is white text over the message box drawable, with a transparent
     * divider.
     */
    private void initTitleBarStyle() {
        if (AppConfigHelper.isHideMsgboxIconList()) {
            if (!TextUtils.isEmpty(AppConfigHelper.getMsgBoxNavTintColor())) {
                int color = CommonUtils.parseColorOrDefault(AppConfigHelper.getMsgBoxNavTintColor());
                titleBar.setTitleTextColor(color);
            }
            if (!TextUtils.isEmpty(AppConfigHelper.getMsgBoxNavTintBgColor())) {
                titleBar.setTitleBarBackgroundColor(CommonUtils.parseColorOrDefault(AppConfigHelper.getMsgBoxNavTintBgColor()));
            }
        } else {
            titleBar.setTitleTextColor(getResources().getColor(R.color.kidim_FFFFFF));
            titleBar.setTitleBarBackground(getResources().getDrawable(R.drawable.im_bg_msgbox_titlebar));
            titleBar.setBottomDivideView(getResources().getColor(R.color.kidim_transparent));
        }
        // The back icon is the white arrow unless config asks for icon_back.
        if (!AppConfigHelper.isMsgBoxUseBlackLeftBackIcon()) {
            titleBar.setLeftActionIcon(R.drawable.im_icon_white_left_arrow);
        } else {
            titleBar.setLeftActionIcon(R.drawable.icon_back);
        }
    }

    @Override
    public void initBarHelper() {
        KidimNavHelper barHelper = new KidimNavHelper(titleBar, getActivity(), chatSessionApi);
        barHelper.loadNavConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionHelper = new JoinGroupMsgPresenter();
        sessionHelper.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onEventMainThread(LoginEvent event) {
        // A login event is handled as the page turning invisible.
        onPageVisibilityChanged(false);
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
    }


    @Override
    public void handleBanner(MsgBoxResponse banner) {
        super.handleBanner(banner);
        // The superclass handles the banner first, then msgBoxResponse is assigned and the list
        // refreshed on the UI thread.
        runOnUiThreadSafely(new Runnable() {
            @Override
            public void run() {
                msgBoxResponse = banner;
                refreshList();
            }
        });
    }

    @Override
    public void showEmpty() {
        if (barrageView != null) {
            barrageView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showJoinGroupMsgs(final List<GroupInfo> groups) {


        if (barrageView != null) {

            barrageView.setVisibility(View.VISIBLE);
            barrageView.showMessages(groups, 0);
            barrageView.setBarrageViewAnimationListener(new KWIMBarrageView.AnimationListener() {
                @Override
                public void onItemClicked(int position) {

                    // onFinished clears groups in place, so clicks that arrive after the barrage
                    // ends fall outside the bounds and are dropped.
                    if (position < 0 || position >= groups.size()) {
                        return;
                    }

                    final GroupInfo group = groups.get(position);
                    if (getActivity() == null || group == null || TextUtils.isEmpty(group.getBusinessKey())) {
                        return;
                    }
                    String link = String.format("http://www.app.example?cmd=imgroupmap&type=2&title=推荐群聊&isrecommend=1&businessKey=%s", group.getBusinessKey());
                    UserCardHelper.openWebUrl(getActivity(), link);
                }

                @Override
                public void onFinished() {
                    // Empties the list passed into showJoinGroupMsgs, which is the same list the
                    // click bounds check reads.
                    groups.clear();
                    barrageView.startHideAnimation();
                }
            });
        }
    }

    /**
     * One-shot source that emits the config content once and completes, or errors. Subscription
     * and downstream delivery both use the io scheduler.
     */
    public Observable loadSessionIcon() {
        return Observable.create(new ObservableOnSubscribe<MsgBoxResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<MsgBoxResponse> emitter) throws Exception {

                chatSessionApi.getCustomerChatConfig(new ResponseCallback<KWIMChatSessionIconResponse>() {
                    @Override
                    public void onFail(KidException re) {
                        emitter.onError(re);
                    }

                    @Override
                    public void onSuccess(KWIMChatSessionIconResponse popResponse) {
                        if (!popResponse.getSuccess()) {
                            // An unsuccessful reply goes through onFail, so both failure paths end
                            // in onError with a KidException.
                            onFail(new KidException(popResponse.getMsg()));
                            return;
                        }
                        Activity activity = getActivity();
                        // The unread listener is reloaded only while the activity is alive, but
                        // the content is emitted either way.
                        if (activity != null && !activity.isFinishing()) {
                            UnreadMonitorManager.reloadUnreadListener(ChatManager.getInstance().getChatParams().getUserId(), activity, popResponse);

                        }

                        // Under RxJava 2, a null content becomes a NullPointerException error
                        // instead of an item.
                        emitter.onNext(popResponse.getContent());
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }


    @Override
    public void handleItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        super.handleItemClick(parent, view, position, id, item);
    }

    public void onEventMainThread(KWNewMsgBoxActionCreatedEvent event) {
    }

}
