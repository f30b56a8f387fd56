/*
 * Shows a centered dialog where the user picks one of three satisfaction levels, can type some
 * text, and submits a chat evaluation through ChatApiClient.evaluateChat. The target id and
 * comment type come from the constructor. The tapped row's position is stored in selectedIndex and
 * turned into a score through ratingScores when the commit button is pressed. While the request
 * runs, a loading indicator is shown if the context is a KidBaseActivity. On success a toast
 * appears and the dialog closes; a failure or an unsuccessful response shows the error message and
 * leaves the dialog open.
 */
package com.quarinex.kidim.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ToastUtils;

import chat.api2.ChatApiClient;
import chat.popup.BaseDialog;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.ChatCommonResponse;

import java.util.ArrayList;

import callback.ResponseCallback;

public class ChatCommentServiceDialog extends BaseDialog {

    public Context context;
    public RecyclerView commentList;
    public LinearLayoutManager layoutManager;
    public Button commitButton;
    public ImageView cancelButton;
    public EditText editText;
    public ChatApiClient service = new ChatApiClient();
    public String targetId = "";
    /**
     * Position of the chosen option in getAdapterList(). It starts at 0, the row that
     * onBindViewHolder first draws as selected, so submitting without tapping sends
     * ratingScores[0], which is 4.
     */
    public int selectedIndex = 0;
    // score sent for each option of getAdapterList(), by position
    public int[] ratingScores = new int[]{4, 2, 0};
    /**
     * Passed unchanged to evaluateChat together with the score.
     */
    public int commentType;

    /**
     * Stores context after delegating to the theme constructor. initViews builds the layout
     * manager and adapter from this field, so the dialog should be created through this
     * constructor.
     */
    public ChatCommentServiceDialog(Context context, String targetId, int commentType) {
        this(context, R.style.im_dialog);
        this.targetId = targetId;
        this.context = context;
        this.commentType = commentType;
    }

    public ChatCommentServiceDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowLayout(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_comment_dialog;
    }

    private void initViews() {
        commentList = (RecyclerView) findViewById(R.id.comment_recyclerview);
        commitButton = (Button) findViewById(R.id.commit);
        cancelButton = (ImageView) findViewById(R.id.cancel_button);
        editText = (EditText) findViewById(R.id.edit_tv);
        // Kept in a field because refreshStars reads the row views through it.
        layoutManager = new LinearLayoutManager(context);
        commentList.setLayoutManager(layoutManager);
        CommentAdapter adapter = new CommentAdapter(context, getAdapterList());
        commentList.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading indicator exists only when the dialog was opened from a
                // KidBaseActivity; with any other context the request is sent without it.
                if (context instanceof KidBaseActivity) {
                    ((KidBaseActivity) context).showLoadingProgress();
                }
                // The text may be empty; it is sent as typed.
                String content = editText.getText().toString();
                // The score is looked up by position. For example, tapping the second row sets
                // selectedIndex to 1, so ratingScores[1] sends 2.
                service.evaluateChat(targetId,
                        content,
                        ratingScores[selectedIndex],
                        commentType,
                        new ResponseCallback<ChatCommonResponse>() {
                            @Override
                            public void onFail(KidException e) {
                                if (context instanceof KidBaseActivity) {
                                    ((KidBaseActivity) context).hideLoadingProgress();
                                }
                                ToastUtils.showMessage(context, e.getMessage());
                            }

                            @Override
                            public void onSuccess(ChatCommonResponse response) {
                                if (context instanceof KidBaseActivity) {
                                    ((KidBaseActivity) context).hideLoadingProgress();
                                }
                                // A delivered response can still report failure. That case goes
                                // through onFail with the server message, so both failure paths
                                // hide the progress, show a toast and keep the dialog open.
                                if (response.getSuccess()) {
                                    ToastUtils.showMessage(context, "评价成功");
                                    dismiss();
                                } else {
                                    onFail(new KidException(response.getMsg()));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Rows write the dialog's selectedIndex directly and call refreshStars to clear every icon
     * before marking the tapped one.
     */
    public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        public Context context;
        public ArrayList<String> items = new ArrayList<String>();

        public CommentAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final CommentViewHolder holder, final int position) {
            // Only row 0 gets the selected icon at bind time; the other rows keep the icon from
            // the item layout until a tap changes it.
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.im_comment_select);
            }
            holder.text.setText(items.get(position));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the visible rows to the normal drawable and then marks this row, so
                    // only the tapped row shows the selected icon.
                    refreshStars(getItemCount());
                    selectedIndex = position;
                    holder.icon.setImageResource(R.drawable.im_comment_select);
                }
            });

        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_comment_item, parent, false);
            return new CommentViewHolder(view);
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView text;
        public LinearLayout container;

        public CommentViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_comment);
            text = (TextView) itemView.findViewById(R.id.tv_comment);
            container = (LinearLayout) itemView.findViewById(R.id.ll_item);

        }
    }

    /**
     * Labels in display order. Each position must have a matching entry in ratingScores, or
     * ratingScores[selectedIndex] would go out of range, so adding an option also needs a score.
     */
    public ArrayList<String> getAdapterList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("非常满意");
        list.add("一般");
        list.add("不满意");
        return list;
    }

    /**
     * getChildAt returns only views attached to the layout manager, so this relies on every row
     * being laid out as a child at the time of the tap.
     */
    private void refreshStars(int size) {
        for (int i = 0; i < size; i++) {
            View view = layoutManager.getChildAt(i);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_comment);
            icon.setImageResource(R.drawable.im_comment_normal);
        }
    }
}
