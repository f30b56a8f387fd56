/*
 * Loads the products of one order through OrderApi and tells ProductOrderView to show them, an
 * empty state or an error. Results arriving after the view detaches are dropped, and a reply
 * lacking content or result is routed into the failure path.
 */
package productorder;

import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.bi.productorder.model.KWIMProductOrderResponseModel;

import chat.order.OrderApi;
import app.mvp.BasePresenter;

import net.ResponseCallback;

public class ProductOrderPresenter extends BasePresenter<ProductOrderView> {

    public OrderApi orderApi = new OrderApi();

    public void loadProducts(String orderId){
        // An empty or null id makes no request and leaves the view unchanged.
        if(TextUtils.isEmpty(orderId)){
            return;
        }
        orderApi.queryOrder(orderId, new ResponseCallback<KWIMProductOrderResponseModel>() {
            @Override
            public void onFail(KidException e) {
                // A null exception is ignored, so the view gets no error.
                if(e == null||!isViewAttached()){
                    return;
                }
                getView().showError(e.getMessage());
            }
            @Override
            public void onSuccess(KWIMProductOrderResponseModel model) {
                if(model == null||!isViewAttached()){
                    return;
                }
                // Code 1024 is checked first, so it shows the empty state even when content is
                // present.
                if(model.getCode() == 1024){
                    getView().showEmpty();
                }else if(model.getContent() == null||model.getContent().getResult() == null){
                    // Reuses the failure path, so the view shows this new exception's message.
                    onFail(new KidException());
                }else{
                    getView().showProducts(model.getContent().getResult().getRows());
                }
            }
        });
    }
}
