/*
 * Shows the shop's tags as a selectable list, plus one extra row that opens the custom-tag screen,
 * on a refreshable recycler screen whose items the TagListPresenter supplies. The presenter gets
 * the intent extras when it is created, and it handles deletes, the selection limit and the final
 * commit from the title-bar action. It reloads the list when an AddNewTag event arrives. Selection
 * is kept on each TagItem and toggled in the adapter, and the activity stays registered with the
 * event bus from onCreate to onDestroy.
 */
package com.quarinex.decoration.marketing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.adapter.adapters.AbsAdapter;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.model.AddNewTag;
import com.quarinex.decoration.marketing.model.TagItem;
import com.quarinex.decoration.marketing.presenter.TagListContract;
import com.quarinex.decoration.marketing.presenter.TagListPresenter;
import com.quarinex.router.Router;

import app.event.EventBusHelper;
import route.Route;
import titlebar.TitleBarAction;
import titlebar.TitleBarHelper;

/**
 * 服务特色: picks up to 10 of the shop's tags. Callers pass the tags chosen so far as "tag_data";
 * the choice goes back through ChooseTagEvent. The last row opens the custom-tag screen, and a new
 * tag reloads the list.
 */
@Route(path = "tag_list")
public class TagListActivity extends BaseRecyclerRefreshActivity<TagListContract.View, TagListPresenter, Object>
        implements TagListContract.View {

    @Override
    public TagListPresenter createPresenter() {
        // The presenter receives the intent extras before it is returned, so it can read them when
        // it loads; getExtras gives null when the intent carries none.
        TagListPresenter presenter = new TagListPresenter();
        presenter.setBundle(getIntent().getExtras());
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without this call the AddNewTag handler below
        // would never receive events.
        EventBusHelper.register(this);
        TitleBarHelper.setupTitleBar(titleBarLayout, this, "服务特色", null, true);
        // The 确定 action passes the current selection on through the presenter's commit.
        titleBarLayout.addAction(new TitleBarAction("确定") {
            @Override
            public void onClick(View v) {
                presenter.commit();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * A tag added on the custom-tag screen.
     */
    public void onEventMainThread(AddNewTag tag) {
        // Reloads through the presenter so the new tag appears in the list.
        presenter.onRefresh();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new TagAdapter();
    }

    public class TagAdapter extends AbsAdapter<Object> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a real tag and type 1 is any other item, which binds as the custom-tag
            // row.
            return getItem(position) instanceof TagItem ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both view types inflate the same layout; onBindViewHolder decides what each row
            // shows.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yingxiao_item_tag, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = getItem(position);
            TextView name = holder.itemView.findViewById(R.id.tv_tag_name);
            TextView desc = holder.itemView.findViewById(R.id.tv_tag_desc);
            TextView delete = holder.itemView.findViewById(R.id.tv_tag_delete);
            if (item instanceof TagItem) {
                TagItem tag = (TagItem) item;
                name.setText(tag.getTag_name());
                desc.setText(tag.getTag_desc());
                holder.itemView.setSelected(tag.isSelected());
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(v -> presenter.deleteTag(tag));
                holder.itemView.setOnClickListener(v -> {
                    // Only a new selection is checked against the presenter's limit; deselecting
                    // always goes through, so a user at the limit can still drop a tag.
                    if (!tag.isSelected() && presenter.isTagLimitReached()) {
                        showToast("最多选择10个标签");
                        return;
                    }
                    // The selected flag is stored on the TagItem itself, so it survives rebinding
                    // and recycling of the row.
                    tag.setSelected(!tag.isSelected());
                    // Uses the holder's position at click time rather than the position it was
                    // bound at, which may be stale if items moved since binding.
                    notifyItemChanged(holder.getAdapterPosition());
                });
            } else {
                // Non-tag rows get the add-tag label, an empty description and no delete button;
                // every field is set on each bind, so a row shows nothing left over from earlier
                // binds.
                name.setText("+ 自定义标签");
                desc.setText(null);
                delete.setVisibility(View.GONE);
                // Opens the add_new_tag route; a tag saved there comes back through
                // onEventMainThread, which reloads this list.
                holder.itemView.setOnClickListener(v -> Router.getInstance().build("add_new_tag").navigation(context));
            }
        }
    }
}
