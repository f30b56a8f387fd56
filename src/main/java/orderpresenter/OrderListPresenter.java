package orderpresenter;

import app.chat.ChatSdk;
import app.config.ApiUrls;

import callback.ResponseCallback;

import chat.api2.InterceptFilter;

import com.quarinex.kidim.model.base.KWIMChatTResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import orderitem.OrderItem;

/**
 * Loads the signed-in user's orders page by page for the order list screen.
 */
public class OrderListPresenter extends InterceptFilter {

    /**
     * @param loadMore 0 for the first page, 1 for a later one
     */
    public void loadOrders(int pageSize, int page, int loadMore, ResponseCallback<KWIMChatTResponse<List<OrderItem>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", ChatSdk.getInstance().getUserId());
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(page));
        params.put("loadMore", String.valueOf(loadMore));
        post(ApiUrls.KtalkUrls.QUERY_ORDER_LIST_URL, params, callback);
    }
}
