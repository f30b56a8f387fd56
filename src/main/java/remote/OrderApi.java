package remote;

import com.quarinex.common.model.BaseDataEntity4;
import com.daldenia.printer.model.OrderListModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The orders whose tickets the shop prints.
 */
public interface OrderApi {

    /**
     * One page of orders, printed ("isCPrinted" 1) or not yet printed (0).
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity4<OrderListModel>> getOrderList(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Marks the orders in "cOrderNums" (a JSON array) as printed.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity4> updatePrinted(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Reports the network printer that is about to print.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity4> reportPrinter(@Url String url, @Field("ip") String ip, @Field("printerType") String printerType, @Field("state") String state);
}
