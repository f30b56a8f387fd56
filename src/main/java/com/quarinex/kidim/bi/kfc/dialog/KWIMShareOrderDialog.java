/*
 * Confirms sharing one order item: a centred, frameless dialog fragment shows the item's image,
 * title and price line, and on confirm hands a chat order-info message body and a list-dismiss
 * event to EventBusHelper.register. The item lives in orderModel, set through newInstance before
 * the fragment is shown and read when onViewCreated binds the views. Cancel only dismisses, and
 * onDestroy clears the model.
 */
package com.quarinex.kidim.bi.kfc.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfc.events.KWIMDismissOderListDialogEvent;

import app.event.EventBusHelper;

import bean.OrderItem;

import app.chat.util.ImageLoadHelper;

import app.chat.msg.ChatMsgFactory;

public class KWIMShareOrderDialog extends KidDialogFragment implements View.OnClickListener {

    public TextView cancelView;
    public TextView sureView;
    public TextView titleView;
    public TextView subinfoView;
    public ImageView productImage;
    public OrderItem orderModel;

    public static KWIMShareOrderDialog newInstance(OrderItem model) {
        KWIMShareOrderDialog dialog = new KWIMShareOrderDialog();
        // newInstance is the path that supplies the order; without it orderModel stays null and
        // the views show no order data.
        dialog.setOrderModel(model);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_order_cancel) {
            // dismissAllowingStateLoss lets cancel close the dialog even after the fragment's
            // state has been saved.
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_share_order_sure) {
            if (orderModel != null) {
                // The order message is built only when an order is present.
                EventBusHelper.register(ChatMsgFactory.newOrderInfoMsgBody(orderModel, "1"));
            }
            dismiss();
            // The dismiss event with argument 0 goes out after this dialog is dismissed, whether
            // or not an order message was sent.
            EventBusHelper.register(new KWIMDismissOderListDialogEvent(0));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, and share_dialog supplies the theme.
        setStyle(STYLE_NO_FRAME, R.style.share_dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(params);
        // Centre gravity is applied to the window, and a touch outside closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.kidim_dialog_share_order, container,
                false);
        // Minimum width is four fifths of the screen width in integer math, e.g. 1080 px gives
        // 1080 * 4 / 5 = 864 px.
        rootView.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels * 4 / 5);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the order reference once the fragment is destroyed.
        orderModel = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelView = view.findViewById(R.id.tv_share_order_cancel);
        sureView = view.findViewById(R.id.tv_share_order_sure);
        titleView = view.findViewById(R.id.tv_share_order_product_title);
        subinfoView = view.findViewById(R.id.tv_share_order_product_subinfo);
        productImage = view.findViewById(R.id.iv_share_order_product_img);

        // Without an order the views keep their layout defaults, but both buttons are still wired.
        if (orderModel != null) {
            ImageLoadHelper.loadImage(productImage, orderModel.getLogo());
            titleView.setText(orderModel.getTitle());
            subinfoView.setText(String.format("¥%s x %s", orderModel.getPrice(), orderModel.getNumber()));
        }

        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
    }

    public void setOrderModel(OrderItem model) {
        this.orderModel = model;
    }
}
