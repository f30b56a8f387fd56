/*
 * Ties an MVP editor screen to DecorationEditPresenter. onCreate hands the intent extras to the
 * presenter, which calls back setTitle, setAdapter and refreshList through
 * DecorationEditContract.View. ModuleAdapter shows the items in the RecyclerView and sends stick,
 * remove and text edits back to the presenter. refreshList then switches the state layout between
 * its empty and content views. Save and back both go through the presenter, and back asks first
 * while changes are unsaved.
 */
package com.quarinex.decoration.editer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.presenter.DecorationEditContract;
import com.quarinex.decoration.editer.presenter.DecorationEditPresenter;

import java.util.List;

import app.state.StateLayout2;
import event.ProductInfoEvent;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

/**
 * Base of the CMS module editors opened with "decoration_edit_module_id" and
 * "decoration_edit_logic_data_key": a title bar with save, and the module's items in a list (the
 * products of a pool, or the one text of a cover or corner tab). Subclasses give the layout, which
 * holds titleBarLayout, stStateLayout, rvContent and tv_save.
 */
public abstract class DecorationEditActivity extends BSBaseActivity<DecorationEditContract.View, DecorationEditPresenter>
        implements DecorationEditContract.View {

    /**
     * Filled by DecorationEditActivity_ViewBinding; null again after unbind.
     */
    @BindView(R.id.titleBarLayout)
    public TitleBarLayout titleBarLayout;
    @BindView(R.id.stStateLayout)
    public StateLayout2 stStateLayout;
    @BindView(R.id.rvContent)
    public RecyclerView rvContent;

    /**
     * Null until setAdapter runs; getAdapter returns it as it stands.
     */
    public ModuleAdapter adapter;

    @Override
    public DecorationEditPresenter createPresenter() {
        return new DecorationEditPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras can be null when the activity is started without extras; the presenter
        // receives whatever is there.
        presenter.setBundle(getIntent().getExtras());
    }

    @Override
    public void setTitle(String title) {
        // Styles the status bar on every call as well as setting the title, so a repeated setTitle
        // repeats both steps.
        StatusBarHelper.setStatusBar(this, titleBarLayout, R.drawable.decoration_icon_status_bg, 255, true);
        TitleBarHelper.initTitleBar(titleBarLayout, this, title, null, true);
        // The back arrow goes through onBackPressed so the unsaved-change check also covers it.
        titleBarLayout.setNavigationOnClickListener(v -> onBackPressed());
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(List<Object> dataList) {
        // A new adapter is built on each call and keeps dataList itself, not a copy. Later changes
        // to that same list appear after refreshList, but a different list needs another
        // setAdapter.
        adapter = new ModuleAdapter(dataList, presenter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        // Chooses the empty or content view right away for the first data.
        refreshList();
    }

    @Override
    public void refreshList() {
        // Call only after setAdapter, since adapter is null before then. The full notify redraws
        // every row, so moved or removed items need nothing more specific.
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            stStateLayout.showEmpty();
        } else {
            stStateLayout.showContent();
        }
    }

    /**
     * Products picked on the add-product screen; the editors that take them override this.
     */
    public void onEventMainThread(ProductInfoEvent event) {
    }

    @OnClick(R.id.tv_save)
    public void onSaveClicked() {
        presenter.save();
    }

    /**
     * With unsaved changes the presenter's exit dialog decides; otherwise the activity closes
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (presenter.hasModifyUnSave()) {
            presenter.showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Products show name and price with "stick to top" and "remove"; a text item is edited in
     * place.
     */
    public static class ModuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Any item that is not a ProductInfo counts as text, so the list may mix products and
         * other objects.
         */
        private static final int TYPE_PRODUCT = 0;
        private static final int TYPE_TEXT = 1;

        /**
         * The same list object the activity received; positions here are the presenter's
         * positions.
         */
        private final List<Object> items;
        private final DecorationEditContract.Presenter presenter;

        public ModuleAdapter(List<Object> items, DecorationEditContract.Presenter presenter) {
            this.items = items;
            this.presenter = presenter;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position) instanceof ProductInfo ? TYPE_PRODUCT : TYPE_TEXT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_PRODUCT ? R.layout.decoration_edit_module_product_item
                    : R.layout.decoration_edit_module_text_item;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; child views
            // are looked up by id at bind time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = items.get(position);
            if (item instanceof ProductInfo) {
                ProductInfo info = (ProductInfo) item;
                ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText(info.getSkuName());
                ((TextView) holder.itemView.findViewById(R.id.tv_price))
                        .setText(TextUtils.isEmpty(info.getSkuReferPrice()) ? "" : "¥" + info.getSkuReferPrice());
                // The position is read when the click happens, not when the row was bound, so the
                // action applies to the row's current place after items move.
                holder.itemView.findViewById(R.id.iv_stick).setOnClickListener(v -> presenter.stickTop(holder.getAdapterPosition()));
                holder.itemView.findViewById(R.id.iv_remove).setOnClickListener(v -> presenter.remove(holder.getAdapterPosition()));
            } else {
                EditText editText = holder.itemView.findViewById(R.id.et_text);
                // A recycled text row still holds the watcher from its last bind in its tag.
                // Removing it first stops setText and later typing from reporting through an old
                // watcher.
                Object old = editText.getTag();
                if (old instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) old);
                }
                // String.valueOf turns a null item into the text "null".
                editText.setText(String.valueOf(item));
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only the text is passed, with no position, so each change replaces the
                        // module's single text.
                        presenter.updateText(s.toString());
                    }
                };
                // The watcher is added after setText, so filling the field does not itself call
                // updateText.
                editText.setTag(watcher);
                editText.addTextChangedListener(watcher);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
