/*
 * Shows the order list for one business key and message id in a dialog pinned to the bottom of the
 * screen. showDialog packs both values into the arguments, onCreate reads them back, and
 * onViewCreated hands them to a child KWIMOrderListFragment placed in fl_order_list. The cancel
 * icon reports action "2" through a lazily created OrderService and dismisses once that call
 * answers; onDestroy cancels the service. onStart posts this fragment as a sticky event and onStop
 * removes it. A received KWIMDismissOderListDialogEvent dismisses the dialog.
 */
package com.quarinex.kidim.bi.kfc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import density.DensityUtil;
import app.event.EventBusHelper;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfc.events.KWIMDismissOderListDialogEvent;
import com.quarinex.kidim.model.base.ChatBaseResponse;

import logging.Logger;

import net.ResponseCallback;

import service.OrderService;

public class KWIMOrderListDialogFragment extends KidDialogFragment implements View.OnClickListener {

    public ImageView cancelButton;
    public String businessKey;

    public OrderService orderService;
    public String msgId;

    /**
     * The fragment is added through a tagged transaction instead of show().
     * commitAllowingStateLoss lets this run even after the activity has saved its state. Any
     * throwable is logged and no dialog appears.
     */
    public static void showDialog(FragmentActivity activity, String businessKey, String msgId) {
        try {
            Fragment fragment = new KWIMOrderListDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("businessKey", businessKey);
            bundle.putString("msgId", msgId);
            fragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction().add(fragment, KWIMOrderListDialogFragment.class.getName()).commitAllowingStateLoss();

        } catch (Throwable e) {
            Logger.error("KWIMOrderListDialogFragment showDialog error", e);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_kidim_dialog_order_cancel) {
            // The service is created on the first tap and reused on later taps; onDestroy only has
            // something to cancel once it exists.
            if (orderService == null) {
                orderService = new OrderService();
            }

            // Dismissal waits for the report callback, and both success and failure dismiss. The
            // dialog stays open until the service answers.
            orderService.reportAction(businessKey, "2", msgId, new ResponseCallback<ChatBaseResponse>() {
                @Override
                public void onSuccess(ChatBaseResponse response) {
                    dismissAllowingStateLoss();
                }

                @Override
                public void onFail(KidException e) {
                    dismissAllowingStateLoss();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom_dialog style is applied with no frame; it has to be set in onCreate, before
        // the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.bottom_dialog);

        if (getArguments() != null) {
            businessKey = getArguments().getString("businessKey");
            msgId = getArguments().getString("msgId");
        }
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Bottom gravity anchors the window to the lower screen edge. onWindowAttributesChanged
        // applies the edited attributes to the window.
        attributes.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(attributes);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kidim_dialog_order_list, container, false);
        // A minimum width of the full display width keeps the content from shrinking to its
        // measured width inside the dialog.
        view.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The service exists only if the cancel icon was tapped, so a dialog closed any other way
        // has nothing to cancel.
        if (this.orderService != null) {
            this.orderService.cancel();
        }
    }

    /**
     * Any non-null event dismisses the dialog. Plain dismiss is used here, unlike the
     * state-loss-tolerant dismissal in onClick.
     */
    public void onEventMainThread(KWIMDismissOderListDialogEvent event) {
        if (event != null) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog().getWindow() != null && getContext() != null) {
            // The height is 400dp converted to pixels; at a density of 2 that gives 800px. It is
            // reapplied on every resume, while the width matches the parent.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 400.0f));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment posts itself as a sticky event, so subscribers registering while it is
        // started can receive it; onStop removes it again.
        EventBusHelper.postSticky(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.removeStickyEvent(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton = view.findViewById(R.id.iv_kidim_dialog_order_cancel);
        cancelButton.setOnClickListener(this);

        // The child receives the same businessKey and msgId. commitNowAllowingStateLoss attaches
        // it synchronously, so it is in place before this method returns.
        Fragment fragment = new KWIMOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("businessKey", businessKey);
        bundle.putString("msgId", msgId);
        fragment.setArguments(bundle);

        getChildFragmentManager().beginTransaction().replace(R.id.fl_order_list, fragment).commitNowAllowingStateLoss();
    }
}
