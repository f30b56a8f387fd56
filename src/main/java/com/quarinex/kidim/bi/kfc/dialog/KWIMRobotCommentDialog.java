/*
 * Shows a centred dialog listing feedback phrases for a robot answer, lets the user mark one, and
 * passes the marked phrase to a CommentSelectListener on commit. The phrases come from
 * ConfigAccessor's robot answers, or four built-in phrases when that list is null or empty.
 * onCreate sizes the window and then calls initViews, which wires the RecyclerView, its
 * CommentAdapter and the two buttons. The selection lives in selectedIndex, shared by the
 * adapter's click handler and the commit button.
 */
package com.quarinex.kidim.bi.kfc.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.popup.BaseDialog;

import com.quarinex.kidim.R;

import java.util.ArrayList;
import java.util.List;

import app.app.info.ConfigAccessor;

public class KWIMRobotCommentDialog extends BaseDialog {

    public RecyclerView recyclerView;
    public Button commitButton;
    public ImageView cancelButton;
    /**
     * Set only by the listener constructor; the theme constructor leaves this and listener null,
     * and initViews uses it for the layout manager and adapter.
     */
    public Context context;

    public LinearLayoutManager layoutManager;
    /**
     * Index into the phrase list; starts at 0 because onBindViewHolder draws row 0 as selected.
     */
    public int selectedIndex = 0;
    public CommentSelectListener listener;

    public KWIMRobotCommentDialog(Context context, CommentSelectListener listener) {
        // Delegates to the theme constructor with im_dialog, then stores context and listener,
        // which initViews and the commit button read later.
        this(context, R.style.im_dialog);
        this.context = context;
        this.listener = listener;
    }

    public KWIMRobotCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.comment_recyclerview);
        commitButton = findViewById(R.id.commit);
        cancelButton = findViewById(R.id.cancel_button);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        CommentAdapter adapter = new CommentAdapter(context, getAdapterList());
        recyclerView.setAdapter(adapter);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the phrase list through getAdapterList and takes the entry at
                // selectedIndex; the dialog closes here only when a listener is present.
                String content = getAdapterList().get(selectedIndex);
                if (listener != null) {
                    listener.onCommentSelected(content);
                    dismiss();
                }
            }
        });
    }

    // Resets the icon of the first visible items to the unselected state; only attached children,
    // at most length of them.
    private void highlightStars(int length) {
        // getChildCount counts only rows currently laid out, e.g. with 6 phrases and 4 rows on
        // screen, count = min(6, 4) = 4.
        int count = Math.min(length, layoutManager.getChildCount());
        for (int i = 0; i < count; i++) {
            View itemView = layoutManager.getChildAt(i);
            ImageView starView = itemView.findViewById(R.id.iv_comment);
            starView.setImageResource(R.drawable.im_comment_normal);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_robot_comment_dialog;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView starView;
        public TextView contentView;
        public LinearLayout itemLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);

            starView = itemView.findViewById(R.id.iv_comment);
            contentView = itemView.findViewById(R.id.tv_comment);
            itemLayout = itemView.findViewById(R.id.ll_item);
        }
    }

    public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        public Context context;
        public ArrayList<String> items = new ArrayList<>();

        public CommentAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.im_robot_comment_item, parent, false);
            CommentViewHolder holder = new CommentViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CommentViewHolder holder, final int position) {
            // Only row 0 gets the selected icon here; other rows are left as they are.
            if (position == 0) {
                holder.starView.setImageResource(R.drawable.im_comment_select);
            }

            holder.contentView.setText(items.get(position));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visible icons are reset first, then the index and this row's icon are set,
                    // so at most one visible row shows as selected.
                    highlightStars(getItemCount());
                    selectedIndex = position;
                    holder.starView.setImageResource(R.drawable.im_comment_select);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is centred and sized to wrap its content before the views are wired.
        super.onCreate(savedInstanceState);
        setWindowLayout(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    /**
     * Returns a new list on each call, copying the configured answers when there is at least one
     * and the four built-in phrases otherwise, so the dialog always has entries.
     */
    public ArrayList<String> getAdapterList() {
        ArrayList<String> list = new ArrayList<>();
        List<String> robotAnswers = ConfigAccessor.getEvaluteRobotAnswers();
        if (robotAnswers != null && robotAnswers.size() > 0) {
            list.addAll(robotAnswers);
        } else {
            list.add("答非所问");
            list.add("答案方法不可行");
            list.add("内容看不懂");
            list.add("找不到人工");
        }
        return list;
    }

    public interface CommentSelectListener {
        void onCommentSelected(String content);
    }
}
