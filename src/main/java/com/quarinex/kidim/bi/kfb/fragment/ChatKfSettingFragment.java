package com.quarinex.kidim.bi.kfb.fragment;

import chatview.ChatPresenter;
import chatview.CommonView;
import chatview.KfStatusView;
import chatview.UserInfoView;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.ChatSdk;
import app.consult.StatusCodes;
import app.device.ToastUtils;
import app.event.EventBusHelper;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.module.KcspUserInfoResponse;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.model.base.ChatCommonResponse;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import image.LocalImageLoader;

import state.State;

/**
 * Settings screen where the agent picks online, busy or offline. One presenter handles the
 * user-info load, the status change and the offline pre-check, and reports back through the three
 * view callbacks.
 */
public class ChatKfSettingFragment extends KidBaseFragment implements UserInfoView, KfStatusView, CommonView, View.OnClickListener {

    public TitleBarLayout titleBar;
    public ImageView userIv;
    public TextView onLineStateTv;
    public TextView busyLineStateTv;
    public TextView offLineStateTv;
    public ImageView onLineIv;
    public ImageView busyLineIv;
    public ImageView offLineIv;
    public RelativeLayout onLineRl, busyLineRl, offLineRl;

    public DisplayImageOptions displayOptions;
    public ChatPresenter kfPresenter;

    /**
     * Paints the state held by the local callback straight away, then asks the presenter for the
     * server's copy. showUserInfo repaints if the server answers with code 0. This runs on every
     * resume.
     */
    private void loadUserState() {
        updateStateViews(ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserState());
        kfPresenter.loadUserInfo(false);
    }

    /**
     * state is a status code as a decimal string. A value matching none of ONLINE, BUSY or OFFLINE
     * reloads only the avatar and leaves all three rows as they were. initView must have run
     * first, because the views and displayOptions are set there.
     */
    private void updateStateViews(String state) {

        String userAvatar = ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserAvatar();
        if (TextUtils.isEmpty(userAvatar)) {
            // A non-empty placeholder is passed so the loader has a URI to fail on and shows the
            // failure image from displayOptions.
            userAvatar = "file://error";
        }
        LocalImageLoader.displayImage(userIv, userAvatar, displayOptions);

        // StatusCodes are ints but the state arrives as text from the callback, the server and
        // events, so each code is turned into its decimal string before comparing.
        if (TextUtils.equals(StatusCodes.ONLINE + "", state)) {

            // The chosen row gets kidim_FF397E, im_icon_kfsel and im_setting_online_bg, and the
            // other two get the unselected set. Every branch sets all three rows so no earlier
            // highlight is left behind.
            onLineStateTv.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            onLineIv.setImageResource(R.drawable.im_icon_kfsel);
            onLineRl.setBackgroundResource(R.drawable.im_setting_online_bg);

            busyLineStateTv.setTextColor(getResources().getColor(R.color.kidim_121212));
            busyLineIv.setImageResource(R.drawable.im_icon_kfunsel);
            busyLineRl.setBackgroundResource(R.drawable.im_setting_busyline_bg);

            offLineStateTv.setTextColor(getResources().getColor(R.color.kidim_121212));
            offLineIv.setImageResource(R.drawable.im_icon_kfunsel);
            offLineRl.setBackgroundResource(R.drawable.im_setting_busyline_bg);

        } else if (TextUtils.equals(StatusCodes.BUSY + "", state)) {

            onLineStateTv.setTextColor(getResources().getColor(R.color.kidim_121212));
            onLineIv.setImageResource(R.drawable.im_icon_kfunsel);
            onLineRl.setBackgroundResource(R.drawable.im_setting_busyline_bg);

            busyLineStateTv.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            busyLineIv.setImageResource(R.drawable.im_icon_kfsel);
            busyLineRl.setBackgroundResource(R.drawable.im_setting_online_bg);

            offLineStateTv.setTextColor(getResources().getColor(R.color.kidim_121212));
            offLineIv.setImageResource(R.drawable.im_icon_kfunsel);
            offLineRl.setBackgroundResource(R.drawable.im_setting_busyline_bg);

        } else if (TextUtils.equals(StatusCodes.OFFLINE + "", state)) {

            onLineStateTv.setTextColor(getResources().getColor(R.color.kidim_121212));
            onLineIv.setImageResource(R.drawable.im_icon_kfunsel);
            onLineRl.setBackgroundResource(R.drawable.im_setting_busyline_bg);

            busyLineStateTv.setTextColor(getResources().getColor(R.color.kidim_121212));
            busyLineIv.setImageResource(R.drawable.im_icon_kfunsel);
            busyLineRl.setBackgroundResource(R.drawable.im_setting_busyline_bg);

            offLineStateTv.setTextColor(getResources().getColor(R.color.kidim_FF397E));
            offLineIv.setImageResource(R.drawable.im_icon_kfsel);
            offLineRl.setBackgroundResource(R.drawable.im_setting_online_bg);

        }
    }

    /**
     * Progress is shown here and hidden by whichever callback ends the request: onStatusChanged,
     * onStatusError, onCommonError, or the non-submitting paths of showCommonResult.
     */
    private void onStateSelected(int state) {

        showLoadingProgress();
        // going offline first asks the server whether it is allowed, see showCommonResult
        if (state == StatusCodes.OFFLINE) {
            kfPresenter.loadCommon();
        } else {
            kfPresenter.submitKfState(state);
        }
    }

    public void initView(View view) {

        // Attached to the activity and this fragment here; a previous one is detached first and
        // onDestroy detaches the last.
        if (kfPresenter != null) {
            kfPresenter.detach();
        }
        kfPresenter = new ChatPresenter();
        kfPresenter.attach(getActivity(), this);

        initTitleBar(view);

        userIv = view.findViewById(R.id.userIv);
        onLineStateTv = view.findViewById(R.id.userStateOnLineTv);
        busyLineStateTv = view.findViewById(R.id.userStateBusyLineTv);
        offLineStateTv = view.findViewById(R.id.userStateOffLineTv);
        onLineIv = view.findViewById(R.id.userOnLineIv);
        busyLineIv = view.findViewById(R.id.userBusyLineIv);
        offLineIv = view.findViewById(R.id.userOffLineIv);

        TextView userCodeTv = view.findViewById(R.id.userCodeTv);
        userCodeTv.setText(ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode());

        onLineRl = view.findViewById(R.id.onLineRL);
        busyLineRl = view.findViewById(R.id.busyLineRL);
        offLineRl = view.findViewById(R.id.offLineRL);

        onLineRl.setOnClickListener(this);
        busyLineRl.setOnClickListener(this);
        offLineRl.setOnClickListener(this);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.im_icon_kfhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void initTitleBar(View contentView) {

        titleBar = contentView.findViewById(R.id.layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        titleBar.setTitleRes(R.string.im_chat_setting);
        titleBar.setLeftIcon(R.drawable.icon_back);
        // The click can arrive when the fragment is no longer attached and getActivity() returns
        // null.
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override

    public void onStatusChanged(ChatBaseResponse response, int state) {
        // Repaints from the int state the presenter reports, not from the row that was tapped.
        // response is not read.
        hideLoadingProgress();
        updateStateViews(state + "");
    }

    @Override
    public void onUserInfoError(String message) {

    }

    @Override
    public void onStatusError(Exception e) {
        hideLoadingProgress();
        ToastUtils.showErrorToast(getContext(), e);
    }

    @Override
    public void showCommonResult(ChatCommonResponse response) {

        // Only code 0 with content goes on. A result of "0", empty or null allows going offline,
        // so the request is sent and progress stays up until onStatusChanged or onStatusError. Any
        // other result shows im_off_line_tip and keeps the current state.
        boolean status = false;
        if (response != null) {
            if (response.getCode() == 0 && response.getContent() != null) {

                status = TextUtils.equals(response.getContent().getResult(), "0")
                        || TextUtils.isEmpty(response.getContent().getResult());

                if (status) {
                    kfPresenter.submitKfState(StatusCodes.OFFLINE);
                } else {
                    hideLoadingProgress();
                    ConfirmDialog.newInstance(R.string.im_off_line_tip, R.string.im_ok, null).show(getFragmentManager(), null);
                }
            } else {
                hideLoadingProgress();
                ToastUtils.showMessage(getContext(), response.getMsg());
            }
        } else {
            hideLoadingProgress();
            ToastUtils.showMessage(getContext(), null);
        }
    }

    @Override
    public void onCommonError(Exception e) {
        hideLoadingProgress();
        ToastUtils.showErrorToast(getContext(), e);
    }

    @Override
    public void onClick(View view) {

        if (view == null) {
            return;
        }

        if (view.getId() == R.id.onLineRL) {
            onStateSelected(StatusCodes.ONLINE);
        } else if (view.getId() == R.id.busyLineRL) {
            onStateSelected(StatusCodes.BUSY);
        } else if (view.getId() == R.id.offLineRL) {
            onStateSelected(StatusCodes.OFFLINE);
        }
    }

    @Override
    public void showUserInfo(KcspUserInfoResponse response) {
        // The null checks must come before the dereference. A non-zero code is dropped silently,
        // which keeps the locally painted state.
        if (response != null
                && response.getContent() != null
                && response.getContent().getResult() != null
                && response.getCode() == 0) {
            updateStateViews(response.getContent().getResult().getLineState());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; both must stay in the same lifecycle pair.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so root layout attributes that need a parent
        // are not applied.
        return inflater.inflate(R.layout.chatkf_setting_fragment, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (kfPresenter != null) {
            kfPresenter.detach();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * State events from the bus repaint the rows. A null event is ignored.
     */
    public void onEventMainThread(State state) {

        if (state == null) {
            return;
        }
        updateStateViews(state.getState());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up state changes made while the screen was hidden.
        loadUserState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

}
