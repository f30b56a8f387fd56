/*
 * Shows one category tab's materials in a two-column grid built in code, with no layout file for
 * the list. onCreateView reads the tab id, provider id and pid from the arguments, attaches an
 * inline adapter over materials and calls loadMaterials. That method shows the list cached under
 * getCacheKey if there is one; otherwise it requests up to PAGE_SIZE materials for tabId, caches
 * the converted list and shows it. A tapped material opens MaterialDetailActivity with the
 * material and providerId, and onDestroyView disposes the request.
 */
package com.quarinex.material.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.material.R;
import com.quarinex.material.activity.MaterialDetailActivity;
import com.quarinex.material.adapter.MaterialHomeAdapter;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialBean;

import java.util.ArrayList;
import java.util.List;

import cache.CacheManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mr.MaterialConstants;
import rr.MaterialApi;
import service.ServiceFactory;

/**
 * One category tab: its materials in two columns. The list is kept in CacheManager under
 * "providerId_tabId" until the page drops it (pull to refresh, close), so paging back to a tab
 * does not load it again. A tapped material opens its detail, which hands it back to the page
 * with this providerId.
 */
public class MaterialCategoryItemFragment extends Fragment {

    /**
     * Passed as the size of the single request loadMaterials makes; no further pages are
     * requested.
     */
    public static final int PAGE_SIZE = 50;

    public String tabId;
    public int providerId;
    public String pid;
    public RecyclerView recyclerView;
    public ArrayList<Material> materials = new ArrayList<>();
    public Disposable request;

    public static MaterialCategoryItemFragment newInstance(String tabId, int providerId, String pid) {
        MaterialCategoryItemFragment fragment = new MaterialCategoryItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_tab_id", tabId);
        bundle.putInt("key_provide_id", providerId);
        bundle.putString("key_pid", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    public String getCacheKey() {
        // For example, providerId 7 and tabId "12" give "7_12", so tabs of different pages that
        // share a tabId keep separate lists.
        return providerId + "_" + tabId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            tabId = args.getString("key_tab_id");
            providerId = args.getInt("key_provide_id");
            pid = args.getString("key_pid");
        }
        // A new RecyclerView is made on each onCreateView, so coming back to the tab rebuilds the
        // view and loads again, from the cache when it holds this key.
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerViewHolder>() {
            @NonNull
            @Override
            public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return RecyclerViewHolder.create(parent.getContext(),
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.material_grid_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
                // Reads the field at bind time, so showMaterials can swap in a new list and then
                // notify.
                final Material material = materials.get(position);
                MaterialHomeAdapter.bindMaterial(holder.itemView.getContext(), holder.itemView, material);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), MaterialDetailActivity.class);
                        intent.putExtra("KEY_MATERIAL", material);
                        // The detail page gets this page's providerId so that the material it
                        // picks is tagged for the page that opened it.
                        intent.putExtra("key_provide_id", providerId);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return materials.size();
            }
        });
        loadMaterials();
        return recyclerView;
    }

    @SuppressWarnings("unchecked")
    public void loadMaterials() {
        // A cached value that is not a List is ignored, and the materials are requested again.
        Object cached = CacheManager.getInstance().get(getCacheKey());
        if (cached instanceof List) {
            showMaterials((List<Material>) cached);
            return;
        }
        request = ServiceFactory.create(MaterialApi.class)
                .getMaterials(MaterialConstants.LIST_PATH, tabId, 1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An unsuccessful result, like an error whose handler does nothing, keeps the
                    // current list and caches nothing, so the next load tries again.
                    if (result.isSuccessful()) {
                        ArrayList<Material> list = MaterialBean.toMaterials(result.getData());
                        // Cached before showing, so a rebuilt view of this tab reads the list
                        // instead of requesting it.
                        CacheManager.getInstance().put(getCacheKey(), list);
                        showMaterials(list);
                    }
                }, throwable -> {
                });
    }

    private void showMaterials(List<Material> list) {
        // Copies the list, so the adapter does not read the same list object that sits in the
        // cache.
        materials = new ArrayList<>(list);
        // The adapter is attached before loadMaterials runs, so a cached list is shown right away.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * True while the list is scrolled to its top, so the page may pull to refresh.
     */
    public boolean isTop() {
        // canScrollVertically(-1) is false once the list is at its top; with no view yet, the tab
        // counts as being at its top.
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a request still in flight when the view goes, so its result isn't shown on a
        // dropped view.
        if (request != null) {
            request.dispose();
        }
    }
}
