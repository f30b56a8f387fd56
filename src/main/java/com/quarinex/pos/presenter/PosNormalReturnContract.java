/*
 * Declares the contract between the normal-return screen and its presenter. The view receives
 * product details, cart data, system parameters, salesman and bill or order numbers, plus success,
 * warning and failure messages. The presenter takes the user's actions: looking up goods, batches,
 * members and products, changing quantities and amounts, removing items and submitting the return.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.model.SystemParamsInfo;

import java.util.ArrayList;

public interface PosNormalReturnContract {

    /**
     * Extends BSBaseView, so an implementation must also provide the base view methods besides
     * these callbacks.
     */
    interface View extends BSBaseView {
        void showProductName(String productName);

        void showPrice(String price);

        void getProductDiscountSuccess();

        boolean isShowSaleManDialog();

        /**
         * Takes an order id, not a message text, unlike the other error callbacks.
         */
        void showBarcodeError(String orderId);

        void showSuccessMessage(String message);

        void showErrorMessage(String message);

        void showWarning(String message);

        void notifyDataChanged();

        void refreshList();

        /**
         * showShopCar and refreshShopCar take the same cart response; the contract does not fix
         * how they differ.
         */
        void showShopCar(QueryShopCarResponse shopCar);

        void refreshShopCar(QueryShopCarResponse shopCar);

        void showFailMessage(String message);

        void showSystemParams(ArrayList<SystemParamsInfo> result);

        void resetInput();

        void showSaleMan(String saleMan);

        void finishPage();

        void clearShopCar();

        void showBillNumber(String message);

        void showOrderId(String orderId);
    }

    /**
     * Declares only actions; it adds no methods for attaching or detaching a view.
     */
    interface Presenter {
        void setBatchMode(boolean batchMode);


        void changeSalesman(String posId, String saleMan);

        /**
         * getSysParams and getSystemParams are separate methods, so an implementation must define
         * both.
         */
        void getSysParams();

        void saveCashierSetting(String parameName, boolean setting);

        void setDiscountEnabled(boolean discountEnabled);

        void queryGoodsByCode(String goodsCode);

        void queryBatch(String goodsNumber);

        void submitReturn();

        void getSystemParams();

        void loadShopCar();

        void changeQuantity(String quantity, int flag, String skuCode);

        void updateSkuNum(int num, boolean b, QueryShopCarResponse.SkuListBean skuListBean, String skuCode, String batchNumber);

        void updateSkuAmount(int totalAmount, boolean discount, QueryShopCarResponse.SkuListBean skuListBean, String money, String oriPrice);

        void removeItem(String cashierId);

        void removeSku(QueryShopCarResponse.SkuListBean skuListBean);

        /**
         * selectProduct and unselectProduct take the same row type as
         * PosNormalSelectProductContract, so one goods row object can be passed to either
         * contract.
         */
        void selectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean);

        void unselectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean rowsBean);


        void queryMember(String cellPhone, String operId);

        void verifyPassword(String psw, String type);

        void queryProduct(String keyword);


    }
}
