/*
 * Base for page-editor fragments. Subclasses supply the RecyclerView and root view, and setCmsData
 * feeds CMSPackingModel rows into one adapter made on first use. The adapter shows each row from
 * decoration_cms_edit_item, named after its module. Flipping a row's switch updates the row, its
 * module and the cached page JSON under spKey. The edit button routes to the module's editor with
 * that same key and the module's id, and isChange records that a switch was flipped.
 */
package com.quarinex.decoration.theme.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.R;
import com.quarinex.decoration.theme.model.CMSPackingModel;
import com.quarinex.router.Router;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.quarinex.common.dialog.BaseDialogFragment;
import gi.ModuleHelper;
import util.SpUtil;

/**
 * Base of the page editor: the page's modules in a list, each with a switch (modules that may be
 * hidden) and an edit button (modules that have an editor). The page JSON is cached under the
 * adapter's key; switching a module writes its "enable" there, and an editor is opened with that
 * key and the module's id.
 */
public abstract class DecorationEditBaseFragment<V extends BSBaseView, P extends BSBasePresenter<V>> extends BSBaseFragment<V, P>
        implements CmsViewListener {

    public CmsEditAdapter adapter;

    public abstract RecyclerView getRecyclerView();

    public abstract ViewGroup getRootView();

    /**
     * Made lazily, so setCmsData and the subclasses all use the same instance.
     */
    public CmsEditAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CmsEditAdapter();
        }
        return adapter;
    }

    public void setCmsData(List<CMSPackingModel> models) {
        RecyclerView list = getRecyclerView();
        // The layout manager and adapter are set only when this adapter is not yet attached, so
        // later calls just replace the rows.
        if (list.getAdapter() != getAdapter()) {
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            list.setAdapter(getAdapter());
        }
        getAdapter().setData(models);
    }

    public void closeFloatView(View view, CmsModel model) {
    }

    public void onCmsFloatViewReportEvent(Object data, int action, String nodeId, String extras) {
    }

    public void showDialog(BaseDialogFragment dialog) {
        showFragmentDialog(dialog);
    }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    public void exitPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public class CmsEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Owned by the adapter; setData copies rows into it instead of keeping the caller's list.
         */
        public final List<CMSPackingModel> data = new ArrayList<>();
        /**
         * Set by setEnable and by setIsChange; nothing else here clears it.
         */
        public boolean isChange;
        public String spKey;
        /**
         * Only stored here; no code shown reads it.
         */
        public boolean refreshFloatButton = true;
        /**
         * The id passed to the last opened editor: the module's _id, or its numeric module id when
         * _id is null.
         */
        public String editingModuleId;

        public void setData(List<CMSPackingModel> models) {
            // Passing data itself skips the clear, which would otherwise empty the list before
            // copying it into itself.
            if (models != data) {
                data.clear();
                data.addAll(models);
            }
            notifyDataSetChanged();
        }

        public void setIsChange(boolean isChange) {
            this.isChange = isChange;
        }

        public boolean getIsChange() {
            return isChange;
        }

        public void setSpKey(String spKey) {
            this.spKey = spKey;
        }

        public void setRefreshFloatButton(boolean refreshFloatButton) {
            this.refreshFloatButton = refreshFloatButton;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.decoration_cms_edit_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CMSPackingModel model = data.get(position);
            CmsBaseModel module = (CmsBaseModel) model.getCmsData();
            ((TextView) holder.itemView.findViewById(R.id.tv_module_name)).setText(nameOf(module));
            CheckBox enable = holder.itemView.findViewById(R.id.cb_module_enable);
            // The old listener is removed first, so setChecked on a recycled row does not call
            // setEnable for the row it showed before.
            enable.setOnCheckedChangeListener(null);
            enable.setChecked(model.isEnable());
            // A hidden switch can't be tapped, so modules that aren't switchable never reach
            // setEnable from here.
            enable.setVisibility(model.isSwitchable() ? View.VISIBLE : View.GONE);
            enable.setOnCheckedChangeListener((button, checked) -> setEnable(model, checked));
            View edit = holder.itemView.findViewById(R.id.tv_module_edit);
            edit.setVisibility(model.isEdit() ? View.VISIBLE : View.GONE);
            edit.setOnClickListener(v -> openEditor(module));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        private String nameOf(CmsBaseModel module) {
            // Example names: id 1000000 titled Home gives 标题栏：Home, or 标题栏 without a title; a
            // module with no title or type and id 7 gives 模块7.
            if (module.getModuleId() == 1000000) {
                return "标题栏" + (TextUtils.isEmpty(module.getTitle()) ? "" : "：" + module.getTitle());
            }
            if (module.getModuleId() == 1000001) {
                return "页面背景";
            }
            if (!TextUtils.isEmpty(module.getTitle())) {
                return module.getTitle();
            }
            return TextUtils.isEmpty(module.getType()) ? "模块" + module.getModuleId() : module.getType();
        }

        private void openEditor(CmsBaseModel module) {
            String route = ModuleHelper.getEditRoute(module.getModuleId());
            // A null route means the module has no editor, so the tap does nothing.
            if (route == null) {
                return;
            }
            editingModuleId = module.get_id() == null ? String.valueOf(module.getModuleId()) : module.get_id();
            // The editor receives the module's id and spKey, so it reads and writes the same
            // cached page JSON that setEnable edits.
            Router.getInstance().build(route)
                    .withString("decoration_edit_module_id", editingModuleId)
                    .withString("decoration_edit_logic_data_key", spKey)
                    .navigation(getActivity());
        }

        /**
         * Shows or hides the module on the page: its "enable" in the cached page JSON follows.
         */
        public void setEnable(CMSPackingModel model, boolean enable) {
            // The row, the module and isChange are all updated even when the cache below can't be
            // written.
            model.setEnable(enable);
            ((CmsBaseModel) model.getCmsData()).setEnable(enable);
            isChange = true;
            String id = ((CmsBaseModel) model.getCmsData()).get_id();
            String json = TextUtils.isEmpty(spKey) ? null : SpUtil.get(spKey);
            // With no key, no cached JSON, or a module without _id, only the in-memory state
            // changes.
            if (TextUtils.isEmpty(json) || id == null) {
                return;
            }
            try {
                // Expects {"data":{"content":[...]}}; every content entry whose _id matches gets
                // the flag, so duplicated ids all change. A missing data or content leaves the
                // JSON as it was.
                JSONObject page = new JSONObject(json);
                JSONObject pageData = page.optJSONObject("data");
                JSONArray content = pageData == null ? null : pageData.optJSONArray("content");
                for (int i = 0; content != null && i < content.length(); i++) {
                    JSONObject entry = content.optJSONObject(i);
                    if (entry != null && id.equals(entry.optString("_id"))) {
                        entry.put("enable", enable);
                    }
                }
                // Writes the whole page back under the same key; a JSON error thrown earlier skips
                // this write.
                SpUtil.put(spKey, page.toString());
            } catch (Exception e) {
                // the cached page stays as it was
            }
        }
    }
}
