/*
 * Bottom-styled dialog fragment that shows a red-bag notice built from a RedBagModel passed
 * through the fragment arguments. newInstance stores the model. onViewCreated looks up the views,
 * reads the model back and, when it is present, calls bindRedBag and wires the close, submit and
 * detail clicks. Status 0 shows the submit image, which calls the registered
 * OnRedBagClickListener; any other status shows a detail link that opens detailUrl. Touches
 * outside the dialog do not cancel it, and it is dismissed whenever it pauses.
 */
package com.quarinex.kidim.bi.redbag.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.kidim.R;

import java.io.Serializable;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;
import app.event.EventBusHelper;

public class KWIMRedBagTipDialog extends KidDialogFragment {
    /**
     * Bundle key under which newInstance stores the model and onViewCreated reads it back.
     */
    public static final String ARG_REDBAG = "redbagdialog";

    public ImageView backgroundImage;
    public ImageView headImage;
    public TextView nameText;
    public TextView tipTitleText;
    public TextView mainTitleText;
    public TextView invalidTitleText;
    public ImageView submitButton;
    public TextView detailText;
    /**
     * Kept only in this field and not in the arguments, so it must be set on each instance through
     * setKwimRedBagTipDialogListener. While it is null, a submit tap does nothing.
     */
    public OnRedBagClickListener listener;

    /**
     * The model is saved as a Serializable argument so onViewCreated can read it. A null model
     * leaves the dialog unbound.
     */
    public static KWIMRedBagTipDialog newInstance(RedBagModel mRedBagModel) {
        KWIMRedBagTipDialog fragment = new KWIMRedBagTipDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_REDBAG, mRedBagModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the view for null or empty text rather than leaving a blank line. A null view is
     * ignored.
     */
    private void setTextOrHide(TextView textView, String content) {
        if (textView == null) {
            return;
        }

        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the views found in onViewCreated, so calling it earlier fails on null fields. The name
     * is set as given, while the three titles go through setTextOrHide. For example, status 1 with
     * an empty invalidTitle shows the detail link and hides the invalid title.
     */
    public void bindRedBag(final RedBagModel redBagModel) {
        ImageLoadHelper.loadImage(backgroundImage, redBagModel.getBackground());
        ImageLoadHelper.loadImage(headImage, redBagModel.getHeadUrl());
        nameText.setText(redBagModel.getFromName());
        ImageLoadHelper.loadImage(submitButton, redBagModel.getSubmitImageUrl());

        if (redBagModel.getStatus() == 0) {
            submitButton.setVisibility(View.VISIBLE);
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        }

        setTextOrHide(tipTitleText, redBagModel.getTipTitle());
        setTextOrHide(mainTitleText, redBagModel.getMainTitle());
        setTextOrHide(invalidTitleText, redBagModel.getInvalidTitle());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Im_Dialog_Bottom);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_redbag_dialog, container, false);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.removeStickyEvent(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Dismissing on pause means the dialog never stays open once its host is paused; it has to
        // be shown again afterwards.
        dismiss();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backgroundImage = view.findViewById(R.id.backGroudIv);
        headImage = view.findViewById(R.id.headIv);
        nameText = view.findViewById(R.id.nameTv);
        tipTitleText = view.findViewById(R.id.tipTitleTv);
        mainTitleText = view.findViewById(R.id.mainTitleTv);
        invalidTitleText = view.findViewById(R.id.invalidTitleTv);
        submitButton = view.findViewById(R.id.buttonTv);
        detailText = view.findViewById(R.id.goToDetailTv);

        Bundle bd = getArguments();
        // A missing Bundle or entry yields null. In that case nothing is bound and no click
        // handlers are set, including the close button's.
        final RedBagModel redBagModel = bd != null ? (RedBagModel) bd.getSerializable(ARG_REDBAG) : null;
        if (redBagModel != null) {
            bindRedBag(redBagModel);

            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismissAllowingStateLoss avoids the IllegalStateException that dismiss()
                    // throws once the host's state has been saved.
                    dismissAllowingStateLoss();
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSubmit();
                    }
                }
            });

            detailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detailUrl of the model captured when the view was created.
                    UserCardHelper.openUrl(getActivity(), redBagModel.getDetailUrl());
                }
            });
        }
    }

    public void setKwimRedBagTipDialogListener(OnRedBagClickListener listener) {
        this.listener = listener;
    }

    public interface OnRedBagClickListener {
        void onSubmit();
    }

    /**
     * Serializable so it can travel in the argument Bundle. status selects submit mode (0) or
     * detail mode (any other value) in bindRedBag.
     */
    public static class RedBagModel implements Serializable {

        public String tipTitle;
        public String mainTitle;
        public String invalidTitle;
        public String headUrl;
        public String background;
        public String fromName;
        public String detailUrl;
        public String submitImageUrl;
        public int status;
        public int type;

        public String getBackground() {
            return background;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getFromName() {
            return fromName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getInvalidTitle() {
            return invalidTitle;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public int getStatus() {
            return status;
        }

        public String getSubmitImageUrl() {
            return submitImageUrl;
        }

        public String getTipTitle() {
            return tipTitle;
        }

        public int getType() {
            return type;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setInvalidTitle(String invalidTitle) {
            this.invalidTitle = invalidTitle;
        }

        public void setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubmitImageUrl(String submitImageUrl) {
            this.submitImageUrl = submitImageUrl;
        }

        public void setTipTitle(String tipTitle) {
            this.tipTitle = tipTitle;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
