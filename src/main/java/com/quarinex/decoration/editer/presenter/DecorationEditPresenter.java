/*
 * Keeps one parsed copy of the cached page JSON in cmsData and edits it in place. module points
 * into that tree and data() into the module, so changes made through them are already part of
 * cmsData when save serializes the whole tree back to the same key. Goods edits go to the products
 * list, while cover or corner text goes straight into data. items is rebuilt from whichever of
 * these the current tab shows, and it is the same list the view's adapter holds. The changed flag
 * tracks unsaved edits for the exit prompt.
 */
package com.quarinex.decoration.editer.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.ProductInfo;
import com.quarinex.decoration.editer.model.UnsalePoolGoodsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ProductApi;
import app.decoration.callback.ProductSelectListener;
import app.event.EventBusHelper;
import app.host.MetaJsonFinder;
import app.url.ApiUrls;
import dialog.ConfirmCallback;
import event.CmsDataKeyEvent;
import login.LoginManager;
import service.ServiceFactory;
import store.StoreUtils;
import util.SpUtil;

/**
 * Edits one product pool module of a CMS page. The page JSON is cached under
 * "decoration_edit_logic_data_key"; the module is the content entry whose meta._id is
 * "decoration_edit_module_id" ("edit-31202" edits the root itself). Its data holds poolId, goods
 * (the product list), cover and corner. Module ids ending in "-cover" or "-corner" show and edit
 * that text; any other id shows the goods. Save writes the module back and posts the data key.
 */
public class DecorationEditPresenter extends BSBasePresenterImpl<DecorationEditContract.View> implements DecorationEditContract.Presenter {

    /**
     * The module id from the bundle; it is used to find the module and as the first tab shown.
     */
    public String moduleId;
    public String logicDataKey;
    public JSONObject cmsData;
    public JSONObject module;
    /**
     * The tab being shown; after switchModuleId it can differ from moduleId, and through textKey
     * it decides whether items holds products or one text.
     */
    public String currentModuleId;
    public String poolId;
    public List<ProductInfo> products = new ArrayList<>();
    /**
     * Handed once to setAdapter and afterwards only cleared and refilled, so the adapter always
     * sees the current contents.
     */
    public final List<Object> items = new ArrayList<>();
    /**
     * Set by any edit that alters products or text and cleared only by save; hasModifyUnSave
     * reports it.
     */
    public boolean changed;

    @Override
    public void setBundle(Bundle args) {
        if (args != null && args.containsKey("decoration_edit_module_id")) {
            moduleId = args.getString("decoration_edit_module_id");
            logicDataKey = args.getString("decoration_edit_logic_data_key");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getView().setTitle("商品池");
        // A missing data key, a missing entry or an empty string all fall back to an empty object,
        // and so does JSON that fails to parse.
        String json = TextUtils.isEmpty(logicDataKey) ? null : SpUtil.getString(logicDataKey);
        try {
            cmsData = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
        } catch (Exception e) {
            cmsData = new JSONObject();
        }
        // When this is null, data() stays null: no goods or poolId are read, loadUnsaleGoods
        // returns at once and save shows 模块不存在.
        module = new MetaJsonFinder().findContentById(moduleId, cmsData);
        JSONObject data = data();
        if (data != null) {
            poolId = data.optString("poolId");
            JSONArray goods = data.optJSONArray("goods");
            if (goods != null) {
                // The goods array is re-parsed with fastjson into ProductInfo objects; these
                // objects, not the JSON array, are edited until save writes them back.
                products.addAll(JSON.parseArray(goods.toString(), ProductInfo.class));
            }
        }
        currentModuleId = moduleId;
        fillItems();
        getView().setAdapter(items);
        // Runs after poolId is read, because it returns early while poolId is empty.
        loadUnsaleGoods();
    }

    /**
     * Returns the module's data object. When it is absent, an empty one is created and attached,
     * so text written into it becomes part of cmsData. Returns null only when there is no module
     * or the attach fails.
     */
    private JSONObject data() {
        if (module == null) {
            return null;
        }
        JSONObject data = module.optJSONObject("data");
        if (data == null) {
            data = new JSONObject();
            try {
                module.put("data", data);
            } catch (Exception e) {
                return null;
            }
        }
        return data;
    }

    /**
     * "cover" or "corner" for the text tabs, null for the goods list.
     */
    private String textKey() {
        if (currentModuleId == null) {
            return null;
        }
        // For example "edit-31202-cover" gives "cover"; only a suffix counts, not the word
        // elsewhere in the id.
        if (currentModuleId.endsWith("-cover")) {
            return "cover";
        }
        if (currentModuleId.endsWith("-corner")) {
            return "corner";
        }
        return null;
    }

    private void fillItems() {
        items.clear();
        String key = textKey();
        if (key == null) {
            // The goods tab lists the ProductInfo objects themselves.
            items.addAll(products);
        } else {
            JSONObject data = data();
            // A text tab holds exactly one string item, which is empty when there is no data or no
            // value under the key.
            items.add(data == null ? "" : data.optString(key));
        }
    }

    private void refresh() {
        fillItems();
        // items is refilled even without an attached view; only the redraw needs the view.
        if (isViewAttached()) {
            getView().refreshList();
        }
    }

    /**
     * Asks for the pool's goods that are off sale in the current store; the screen shows its
     * "off-sale goods" bar when there are any.
     */
    public void loadUnsaleGoods() {
        if (TextUtils.isEmpty(poolId)) {
            return;
        }
        // The store id is read once and used both in the request and to pick that store's list out
        // of the result map.
        final String storeId = StoreUtils.getCurrentStoreId();
        ServiceFactory.get(ProductApi.class)
                .getUnsalePoolGoods(ApiUrls.unsalePoolGoods, LoginManager.getInstance().getPlatformNum(), poolId, storeId)
                .compose(this.<BaseAppEntity<UnsalePoolGoodsResponse>>loginTransformer(false))
                .subscribe(entity -> {
                    List<ProductInfo> unsale = null;
                    if (entity.getContent() != null && entity.getContent().getResult() != null) {
                        unsale = entity.getContent().getResult().get(storeId);
                    }
                    // Only a view that implements ProductSelectListener is told, and it gets an
                    // empty list when the store has no entry; errors go to the empty handler and
                    // change nothing.
                    if (isViewAttached() && getView() instanceof ProductSelectListener) {
                        ((ProductSelectListener) getView()).onProductsSelected(
                                unsale == null ? new ArrayList<ProductInfo>() : unsale, poolId);
                    }
                }, throwable -> {
                });
    }

    @Override
    public void switchModuleId(String moduleId) {
        // Switching tabs only changes what items shows; goods stay in products and text stays in
        // data, so nothing edited is lost.
        currentModuleId = moduleId;
        refresh();
    }

    /**
     * Adds the picked products after those already in the pool; a product already there is not
     * added twice.
     */
    @Override
    public void addProducts(List<ProductInfo> picked) {
        if (picked == null) {
            return;
        }
        // Each pick is compared by skuId against the list as it grows, so repeats within one call
        // are also added once. For example, pool [A] with picks [B, A, B] becomes [A, B].
        // TextUtils.equals treats two null skuIds as equal.
        for (ProductInfo info : picked) {
            boolean present = false;
            for (ProductInfo p : products) {
                if (TextUtils.equals(p.getSkuId(), info.getSkuId())) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                products.add(info);
                changed = true;
            }
        }
        // refresh runs even when nothing was added.
        refresh();
    }

    @Override
    public void stickTop(int position) {
        // Does nothing on a text tab, for position 0 (already first) or for an out-of-range index.
        // Example: [A, B, C] with position 2 becomes [C, A, B].
        if (textKey() != null || position <= 0 || position >= products.size()) {
            return;
        }
        products.add(0, products.remove(position));
        changed = true;
        refresh();
    }

    @Override
    public void remove(int position) {
        // Ignored on a text tab or for an index outside products.
        if (textKey() != null || position < 0 || position >= products.size()) {
            return;
        }
        products.remove(position);
        changed = true;
        refresh();
    }

    @Override
    public void updateText(String text) {
        String key = textKey();
        JSONObject data = data();
        // Nothing is marked changed when no text tab is shown, there is no data, or the text
        // equals what is stored. optString gives "" for a missing key, so an empty text on a
        // missing key counts as no change.
        if (key == null || data == null || TextUtils.equals(data.optString(key), text)) {
            return;
        }
        try {
            data.put(key, text);
            changed = true;
        } catch (Exception e) {
        }
        // The single item is replaced directly rather than through refresh, so refreshList is not
        // called for text edits.
        items.clear();
        items.add(text);
    }

    /**
     * The add-product screen was left without picking: an editor whose pool is still empty has
     * nothing to edit and closes.
     */
    @Override
    public void finishActivityIfNeed() {
        // Only products is checked, whichever tab is shown.
        if (products.isEmpty() && isViewAttached()) {
            getView().closeView();
        }
    }

    @Override
    public boolean hasModifyUnSave() {
        return changed;
    }

    @Override
    public void save() {
        if (!isViewAttached()) {
            return;
        }
        // Text edits already live in data, so only the goods need writing here.
        JSONObject data = data();
        if (data == null) {
            getView().showToast("模块不存在");
            return;
        }
        try {
            // products is serialized by fastjson and re-parsed into an org.json array to fit the
            // org.json tree; if either step fails, nothing is stored and the screen stays open.
            data.put("goods", new JSONArray(JSON.toJSONString(products)));
        } catch (Exception e) {
            return;
        }
        // The whole page tree, not only this module, replaces the cached JSON under the same key;
        // the event then carries that key to its listeners.
        SpUtil.putString(logicDataKey, cmsData.toString());
        changed = false;
        CmsDataKeyEvent event = new CmsDataKeyEvent();
        event.setCmsDataKey(logicDataKey);
        EventBusHelper.post(event);
        getView().closeView();
    }

    @Override
    public void showExitDialog() {
        ConfirmCallback confirmCallback = new ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Confirming closes without saving, which drops the edits; cancelling keeps the
                // editor open.
                getView().closeView();
            }

            @Override
            public void onCancel() {
            }
        };
        String message = getView().provideContext().getResources().getString(R.string.decoration_edit_modify_un_save_warning);
        String title = getView().provideContext().getResources().getString(R.string.decoration_tips);
        BaseConfirmDialog dialog = BaseConfirmDialog.newInstance(title, message, false, confirmCallback);
        getView().showFragmentDialog(dialog);
    }
}
