/*
 * Declares the MVP contract for the goods list screen, whose rows are
 * QueryShopCarResponse.SkuListBean cart lines. The Presenter pages those lines and handles keyword
 * and barcode search, member selection, salesperson assignment, quantity and price changes,
 * selection and checkout. The View exposes the notices, error and alert messages and the cart
 * refresh hooks the presenter drives. SkuClickListener gathers the per-row actions.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.view.DelView;

import java.util.List;

public interface PosGoodsListContract {
    /**
     * Paging is typed on cart lines, the same type that showSkuList and every SkuClickListener
     * method receive.
     */
    interface Presenter extends BaseRecyclerRefreshContact.PageLoadContact<QueryShopCarResponse.SkuListBean> {

        void queryGoods(String keyword);

        void selectMember(String baseCustId);

        void getSysParams();

        void onBarcodeScanned(String barCode);

        void applySaleMan(String id, boolean add, String name);

        void queryByCode(String keyword);

        void changeQuantity(int type, boolean add, QueryShopCarResponse.SkuListBean skuListBean);

        void removeSku(QueryShopCarResponse.SkuListBean skuListBean);

        void updateSkuPrice(int changeType, boolean add, QueryShopCarResponse.SkuListBean skuListBean);

        void selectSku(QueryShopCarResponse.SkuListBean skuListBean);

        void toggleSelectAll(boolean checked);

        void submitOrder();

        void submitCheckout(String useIntegral, String activity, String pointsAmount, String dismount, boolean b);

        void clearCart();

        void copyItem(QueryShopCarResponse.SkuListBean skuListBean);

        void removeItem(QueryShopCarResponse.SkuListBean skuListBean);

        /**
         * Pairs with View.showSkuList, which takes the same list and SKU code arguments.
         */
        void updateSkuList(List<QueryShopCarResponse.SkuListBean> skuListBeans, String skuCode);

        void loadCart();

        /**
         * addProductToCart and updateProduct share a signature: the SKU and quantity as strings
         * plus the product row from a QueryGoodsResponse search.
         */
        void addProductToCart(String sku, String quantity, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean bean);

        void updateProduct(String sku, String quantity, QueryGoodsResponse.ResultBean.ProductsBean.RowsBean bean);

        void validateCode(String skuCode);
    }

    /**
     * Adds cart, alert and salesperson-dialog hooks to the base refresh view; isShowSaleManDialog
     * is the only member here that returns a value.
     */
    interface View extends BaseRecyclerRefreshContact.View {

        void showTip(String text);

        void showError(String skuCode);

        void showSkuList(List<QueryShopCarResponse.SkuListBean> skuListBeans, String skuCode);

        void showNotice(String txt);

        void setCheckedState(String code, boolean isChecked);

        void clearCart();

        void showAlert(String pcode);

        void notifyCartChanged();

        void refreshCart();

        void hideRefresh();

        void dismissSaleManDialog();

        boolean isShowSaleManDialog();

        void showToast6(String orderCode);

        void showMessage7(String billNo);
    }

    /**
     * Callbacks for a single cart row; each receives that row's SkuListBean, and bindTags and
     * bindDelete also receive the Android views to bind.
     */
    interface SkuClickListener{
        void setAddClickListener(QueryShopCarResponse.SkuListBean skuListBean);

        void setSubtractClickListener(QueryShopCarResponse.SkuListBean skuListBean);

        void setPriceClickListener(QueryShopCarResponse.SkuListBean skuListBean);

        void setSaleManClickListener(QueryShopCarResponse.SkuListBean skuListBean);

        void setValueOnClickListener(QueryShopCarResponse.SkuListBean skuListBean);

        void bindTags(android.view.View content, List<String> skuTags);

        void bindDelete(DelView flipperLayout, QueryShopCarResponse.SkuListBean skuListBean);

        void setDpzkClickListener(QueryShopCarResponse.SkuListBean skuListBean);
    }
}
