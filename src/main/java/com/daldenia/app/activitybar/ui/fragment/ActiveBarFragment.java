/*
 * Shows three horizontal tag rows (types, labels, topics) above a vertical list of activity
 * templates, and serves as the View half of a presenter contract. The presenter's tag response
 * reaches showTags, which gives each non-empty category a leading "all" entry and an adapter.
 * Tapping a tag changes the selection flags in the shared lists and asks the presenter to refresh.
 * The presenter reads the filters back through getType, getLabel and getTopic, which join the
 * selected ids with commas. Tapping a list row stores its position in selectedIndex before routing
 * onward, and incrementCopyCount later uses that index to raise that row's use count.
 */
package com.daldenia.app.activitybar.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.router.Router;
import com.daldenia.app.activitybar.R;
import com.daldenia.app.activitybar.R2;
import com.daldenia.app.activitybar.model.ActiveListInfo;
import com.daldenia.app.activitybar.model.TagResponse;
import com.daldenia.app.activitybar.mvp.ActiveBarContract;
import com.daldenia.app.activitybar.mvp.ActiveBarPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.EventBusHelper;

import utils.DateUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import titlebar.TitleBarHelper;

import com.bumptech.glide.Glide;

import roundcorner.RoundedCornersTransformation;

import statusbar.StatusBarHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import route.Route;

/**
 * Reached through the router by the path given in this annotation.
 */
@Route(path = "activebar")
public class ActiveBarFragment extends BaseRecyclerRefreshFragment<ActiveBarContract.View, ActiveBarPresenter, ActiveListInfo> implements ActiveBarContract.View {

    /**
     * ButterKnife assigns these view fields by id when onCreateView calls ButterKnife.bind. The
     * companion binding class in this package does the assignment.
     */
    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBarLayout;
    @BindView(R2.id.recycler_view1)
    public RecyclerView recyclerView1;
    @BindView(R2.id.recycler_view2)
    public RecyclerView recyclerView2;
    @BindView(R2.id.recycler_view3)
    public RecyclerView recyclerView3;
    @BindView(R2.id.srl_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R2.id.rv_content)
    public RecyclerView recyclerView4;
    /**
     * Built in onCreateView. The three tag rows scroll horizontally and the template list scrolls
     * vertically.
     */
    public LinearLayoutManager typeLayoutManager;
    public LinearLayoutManager labelLayoutManager;
    public LinearLayoutManager topicLayoutManager;
    public LinearLayoutManager listLayoutManager;
    /**
     * These stay null until showTags finds a non-empty list for the matching category.
     */
    public TypeAdapter typeAdapter;
    public LabelAdapter labelAdapter;
    public LabelAdapter topicAdapter;
    public ActiveListAdapter listAdapter;
    /**
     * These are the same list objects held by the tag response, with the "all" entry at index 0.
     * Both the adapters and the filter getters read the selection flags from them.
     */
    public ArrayList<TagResponse.ActiveType> typeList;
    public ArrayList<TagResponse.Label> labelList;
    public ArrayList<TagResponse.Label> topicList;
    /**
     * Holds -1 until a list row is tapped. It is then set to that row's position and read by
     * incrementCopyCount.
     */
    public int selectedIndex = -1;

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Gives the base refresh fragment a new ActiveListAdapter instance, distinct from the
        // listAdapter that onCreateView attaches.
        return new ActiveListAdapter(context);
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void showTags(TagResponse tagResponse) {
        // Each block runs only when its list is non-null and non-empty. Otherwise that row gets no
        // adapter, and its getter returns "" because the field stays null.
        if (tagResponse.getActivity_types() != null && !tagResponse.getActivity_types().isEmpty()) {
            // The prepended entry has an empty type and starts selected. With only this entry
            // selected, getType builds "," and trims it to "".
            TagResponse.ActiveType type = new TagResponse.ActiveType();
            type.setName("全部");
            type.setSelect(true);
            type.setType("");
            // Inserting into the response's own list means typeList and the response share one
            // list.
            tagResponse.getActivity_types().add(0, type);
            typeList = tagResponse.getActivity_types();
            typeAdapter = new TypeAdapter(getContext());
            recyclerView1.setAdapter(typeAdapter);
        }
        // Same pattern for labels, using an empty id in place of an empty type.
        if (tagResponse.getLabels() != null && !tagResponse.getLabels().isEmpty()) {
            TagResponse.Label label = new TagResponse.Label();
            label.setId("");
            label.setSelect(true);
            label.setTag_name("全部");
            tagResponse.getLabels().add(0, label);
            labelList = tagResponse.getLabels();
            labelAdapter = new LabelAdapter(getContext(), labelList);
            recyclerView2.setAdapter(labelAdapter);
        }
        // Topics reuse the Label model and LabelAdapter, each with its own list.
        if (tagResponse.getTopics() != null && !tagResponse.getTopics().isEmpty()) {
            TagResponse.Label label = new TagResponse.Label();
            label.setId("");
            label.setSelect(true);
            label.setTag_name("全部");
            tagResponse.getTopics().add(0, label);
            topicList = tagResponse.getTopics();
            topicAdapter = new LabelAdapter(getContext(), topicList);
            recyclerView3.setAdapter(topicAdapter);
        }
    }

    @Override
    public void onRequestError(String msg) {
        // A failed request shows the message and then closes this screen.
        showToast(msg);
        closeView();

    }

    @Override
    public String getType() {
        // Joins the type of each selected entry with commas. For example, with "all" off and types
        // "2" and "5" selected, the builder holds "2,5," and the method returns "2,5".
        if (typeList == null || typeList.isEmpty()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (TagResponse.ActiveType type : typeList) {
                if (type.isSelect()) {
                    builder.append(type.getType()).append(",");
                }
            }
            String result = builder.toString();
            // This guard is needed because substring(0, -1) on an empty builder would throw. It
            // covers the case where no entry is selected.
            if (!TextUtils.isEmpty(result)) {
                return result.substring(0, result.length() - 1);
            } else {
                return "";
            }
        }
    }

    @Override
    public String getLabel() {
        // Same joining rule as getType, using label ids. If only "all" is selected, the result is
        // "".
        if (labelList == null || labelList.isEmpty()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (TagResponse.Label label : labelList) {
                if (label.isSelect()) {
                    builder.append(label.getId()).append(",");
                }
            }
            String result = builder.toString();
            if (!TextUtils.isEmpty(result)) {
                return result.substring(0, result.length() - 1);
            } else {
                return "";
            }
        }
    }

    @Override
    public String getTopic() {
        // Same joining rule, applied to the topic list's ids.
        if (topicList == null || topicList.isEmpty()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (TagResponse.Label label : topicList) {
                if (label.isSelect()) {
                    builder.append(label.getId()).append(",");
                }
            }
            String result = builder.toString();
            if (!TextUtils.isEmpty(result)) {
                return result.substring(0, result.length() - 1);
            } else {
                return "";
            }
        }
    }

    @Override
    public void incrementCopyCount() {
        // Only acts when the adapter's data list exists and is longer than selectedIndex. It then
        // adds one to that row's copy_num and redraws the whole list.
        if (((ActiveListAdapter) getRecyclerAdapter()).getDataList() != null && ((ActiveListAdapter) getRecyclerAdapter()).getDataList().size() > selectedIndex) {
            ActiveListInfo listInfo = (ActiveListInfo) ((ActiveListAdapter) getRecyclerAdapter()).getDataList().get(selectedIndex);
            listInfo.setCopy_num(listInfo.getCopy_num() + 1);
            getRecyclerAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.active_bar_fragment_home;
    }

    @Override
    public ActiveBarPresenter createPresenter() {
        // Stores the presenter in the inherited field as well as returning it.
        return presenter = new ActiveBarPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull-to-refresh is switched off. The tags are requested once, and the answer comes back
        // through showTags or onRequestError.
        setEnableRefresh(false);
        presenter.getTagList();
    }

    @Override
    public void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId's layout. The binding must come before any use of
        // the bound views below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Posts this fragment as a sticky event. onDestroy removes it again.
        EventBusHelper.postSticky(this);
        StatusBarHelper.setStatusBar(getActivity(), titleBarLayout, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, getActivity(), "活动吧", null, true);
        typeLayoutManager = new LinearLayoutManager(getContext());
        typeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView1.setLayoutManager(typeLayoutManager);
        labelLayoutManager = new LinearLayoutManager(getContext());
        labelLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView2.setLayoutManager(labelLayoutManager);
        topicLayoutManager = new LinearLayoutManager(getContext());
        topicLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView3.setLayoutManager(topicLayoutManager);
        listLayoutManager = new LinearLayoutManager(getContext());
        listLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView4.setLayoutManager(listLayoutManager);
        // The template list gets its own ActiveListAdapter, laid out vertically.
        listAdapter = new ActiveListAdapter(getContext());
        recyclerView4.setAdapter(listAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the sticky event posted in onCreateView before the base class tears down.
        EventBusHelper.removeStickyEvent(this);
        super.onDestroy();
    }


    /**
     * Reads the outer typeList field directly, so it shows whatever list showTags stored last.
     */
    public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;

        public TypeAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return typeList == null || typeList.isEmpty() ? 0 : typeList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TagHolder tagHolder = (TagHolder) holder;
            final TagResponse.ActiveType item = typeList.get(position);
            tagHolder.nameView.setText(item.getName());
            // Selected entries use the highlighted text colour and background. All others use the
            // plain pair.
            if (item.isSelect()) {
                tagHolder.nameView.setTextColor(Color.parseColor("#ff5747"));
                tagHolder.nameView.setBackgroundResource(R.drawable.fff1f0_bg);
            } else {
                tagHolder.nameView.setTextColor(Color.parseColor("#333333"));
                tagHolder.nameView.setBackgroundResource(R.drawable.f4f4f4_bg);
            }
            tagHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item 0 stands for "all": choosing it clears the others, choosing another clears it
                    if (position == 0) {
                        // Tapping "all" while it is off clears every entry before the toggle below
                        // turns it on. Tapping it while it is on skips the clearing, so the toggle
                        // simply turns it off.
                        if (!item.isSelect()) {
                            for (TagResponse.ActiveType item : typeList) {
                                item.setSelect(false);
                            }
                        }

                    } else {
                        typeList.get(0).setSelect(false);
                    }
                    // The toggle runs after the clearing. For example, tapping entry 2 clears
                    // "all" and then flips entry 2.
                    item.setSelect(!item.isSelect());
                    notifyDataSetChanged();
                    // The refresh reads the new selection back through getType, getLabel and
                    // getTopic.
                    presenter.onRefresh();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TagHolder(inflater.inflate(R.layout.activebar_tag_item, parent, false));
        }
    }


    /**
     * Serves both the label row and the topic row. Each instance keeps its own list reference, and
     * setList swaps that reference and redraws.
     */
    public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public LayoutInflater inflater;
        public ArrayList<TagResponse.Label> labels;

        public LabelAdapter(Context context, ArrayList<TagResponse.Label> labels) {
            inflater = LayoutInflater.from(context);
            this.labels = labels;
        }

        public void setList(ArrayList<TagResponse.Label> labels) {
            this.labels = labels;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return labels == null || labels.isEmpty() ? 0 : labels.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TagHolder tagHolder = (TagHolder) holder;
            final TagResponse.Label item = labels.get(position);
            tagHolder.nameView.setText(item.getTag_name());
            if (item.isSelect()) {
                tagHolder.nameView.setTextColor(Color.parseColor("#ff5747"));
                tagHolder.nameView.setBackgroundResource(R.drawable.fff1f0_bg);
            } else {
                tagHolder.nameView.setTextColor(Color.parseColor("#333333"));
                tagHolder.nameView.setBackgroundResource(R.drawable.f4f4f4_bg);
            }
            tagHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item 0 stands for "all": choosing it clears the others, choosing another clears it
                    if (position == 0) {
                        if (!item.isSelect()) {
                            for (TagResponse.Label item : labels) {
                                item.setSelect(false);
                            }
                        }

                    } else {
                        // Same "all" rule as the type row, applied to this adapter's own list.
                        labels.get(0).setSelect(false);
                    }
                    item.setSelect(!item.isSelect());
                    notifyDataSetChanged();
                    presenter.onRefresh();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TagHolder(inflater.inflate(R.layout.activebar_tag_item, parent, false));
        }
    }

    /**
     * Holds the single name view used by both tag adapters.
     */
    public class TagHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TagHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
        }
    }

    /**
     * Binds ActiveListInfo rows from the data that AbsAdapter holds, fetched with getItem.
     */
    public class ActiveListAdapter extends AbsAdapter<ActiveListInfo> {

        public Context context;

        public ActiveListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            ActiveItemHolder itemHolder = (ActiveItemHolder) holder;
            final ActiveListInfo info = (ActiveListInfo) getItem(position);
            // Loads the cover image as a bitmap, center-cropped and then rounded with radius 6. A
            // placeholder shows while it loads, and the transformed result is cached on disk.
            Glide.with(context).load(info.getTemplate_cover_img()).asBitmap().placeholder(R.drawable.ls_default_icon).transform(new CenterCrop(context), new RoundedCornersTransformation(context, 6)).diskCacheStrategy(DiskCacheStrategy.RESULT).into(itemHolder.picture);
            itemHolder.title.setText(info.getTitle());
            itemHolder.timeView.setText("活动时间:" + DateUtils.formatDate(info.getStart_time()) + "-" + DateUtils.formatDate(info.getEnd_time()));
            // Only the digits are coloured. With copy_num 12, the text is "12次使用" and the span
            // covers positions 0 to 2.
            SpannableString spannableString = new SpannableString(info.getCopy_num() + "次使用");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF892C"));
            spannableString.setSpan(colorSpan, 0, String.valueOf(info.getCopy_num()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            itemHolder.numberView.setText(spannableString);
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is recorded before navigating so that incrementCopyCount can
                    // later find this row.
                    selectedIndex = position;
                    presenter.recordActiveUse(info.getUuid());
                    // Passes the whole info object as the serializable extra "info".
                    Router.getInstance().build("activitycreate").withSerializable("info", info).navigation(context);
                }
            });
            // The divider is hidden only on the last row.
            final boolean isLastItem = position == (getItemCount() - 1);
            itemHolder.lineView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ActiveItemHolder(LayoutInflater.from(context).inflate(R.layout.activebar_active_item, parent, false));
        }
    }

    public class ActiveItemHolder extends RecyclerView.ViewHolder {

        public ImageView picture;
        public TextView title;
        public TextView timeView;
        public TextView numberView;
        public TextView copyView;
        public View lineView;

        public ActiveItemHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.pic);
            title = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            numberView = itemView.findViewById(R.id.number);
            copyView = itemView.findViewById(R.id.copy);
            lineView = itemView.findViewById(R.id.line);
        }
    }

    public void onEventMainThread(String event) {

    }
}
