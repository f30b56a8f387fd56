/*
 * Declares the HTTP calls a point-of-sale client makes, as a Retrofit interface that Retrofit
 * turns into requests at runtime from the annotations alone. Every method takes the full request
 * address as its first @Url argument, so the caller picks the endpoint. A request goes out in one
 * of three shapes: form-encoded fields, a JSON body, or GET query parameters. Each method returns
 * an RxJava Observable, and no request is sent until that Observable is subscribed. The methods
 * share no state and need no call order among themselves.
 */
package pos.api;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseContentEntity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.common.model.BaseDataEntity7;
import com.quarinex.common.model.BaseQueryResultEntity;
import com.quarinex.common.model.CMSBaseDataEntity;
import com.quarinex.common.model.PosAgriculturalBankResultModel;
import com.quarinex.pos.model.AfterOrderListResponse;
import com.quarinex.pos.model.AfterSaleListResponse;
import com.quarinex.pos.model.CanAfterSaleListResponse;
import com.quarinex.pos.model.CancelPayRequest;
import com.quarinex.pos.model.CardListResponse;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.CheckCenterWaterNoRequest;
import com.quarinex.pos.model.CheckCenterWaterNoResponse;
import com.quarinex.pos.model.CombinationValidityPeriodResponse;
import com.quarinex.pos.model.ConfirmOrderResponse;
import com.quarinex.pos.model.ConsumerInfo;
import com.quarinex.pos.model.ConsumerListResponse;
import com.quarinex.pos.model.CreatAfterSaleResponse;
import com.quarinex.pos.model.CreatOrder4PosResponse;
import com.quarinex.pos.model.CustReceiveRequest;
import com.quarinex.pos.model.DiaoDanResponse;
import com.quarinex.pos.model.EmployeePosOperationResponse;
import com.quarinex.pos.model.EmployeeResponse;
import com.quarinex.pos.model.GetKeyRequest;
import com.quarinex.pos.model.GetPrintTextRequest;
import com.quarinex.pos.model.GetPrintTextResponse;
import com.quarinex.pos.model.GetSystemParamsRequest;
import com.quarinex.pos.model.GiftStockModel;
import com.quarinex.pos.model.HandDiscountCheckRequest;
import com.quarinex.pos.model.HandDiscountCheckResponse;
import com.quarinex.pos.model.IsTryCardPayRequest;
import com.quarinex.pos.model.LoadCashierRequest;
import com.quarinex.pos.model.MealReturnResponse;
import com.quarinex.pos.model.MemberLoginInfoByName;
import com.quarinex.pos.model.OrderListIndexResponse;
import com.quarinex.pos.model.OrderListResponse;
import com.quarinex.pos.model.OrderReportModel;
import com.quarinex.pos.model.PayCreditResultResponse;
import com.quarinex.pos.model.PayInfoRequest;
import com.quarinex.pos.model.PayListRequest;
import com.quarinex.pos.model.PayReportModel;
import com.quarinex.pos.model.PayResponseModel;
import com.quarinex.pos.model.PayResultResponse;
import com.quarinex.pos.model.PayTypeListResponse;
import com.quarinex.pos.model.PayrecallRequest;
import com.quarinex.pos.model.PosAfterSaleSkuModel;
import com.quarinex.pos.model.PosAfterSaleSkuRequest;
import com.quarinex.pos.model.PosCashierPaymentPrintRequest;
import com.quarinex.pos.model.PosCashierPaymentPrintResponse;
import com.quarinex.pos.model.PosCashierPaymentRequest;
import com.quarinex.pos.model.PosCashierPaymentResponse;
import com.quarinex.pos.model.PosCashierPaymentSaveRequest;
import com.quarinex.pos.model.PosCashierResultModel;
import com.quarinex.pos.model.PosCountJiFenRequest;
import com.quarinex.pos.model.PosGetCryptInfoModel;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.PosGoodsSaleAddItemData;
import com.quarinex.pos.model.PosMarketCouponContent;
import com.quarinex.pos.model.PosMemberLoginModel;
import com.quarinex.pos.model.PosOrderGiftModel;
import com.quarinex.pos.model.PosPayInfoModel;
import com.quarinex.pos.model.PosProductDetailResultModel;
import com.quarinex.pos.model.PosRebateReasonRequest;
import com.quarinex.pos.model.PosRebateReasonResponse;
import com.quarinex.pos.model.PosRechargeModel;
import com.quarinex.pos.model.PosServiceSaleModel;
import com.quarinex.pos.model.PosVSCashierModel;
import com.quarinex.pos.model.PosVSCashierReturnModel;
import com.quarinex.pos.model.PosVSRechargeRuleModel;
import com.quarinex.pos.model.PosVerifyMarketVoucherModel;
import com.quarinex.pos.model.PosVsReturnSelectSaleList;
import com.quarinex.pos.model.PosWriteOffModel;
import com.quarinex.pos.model.PosWriteOffRequest;
import com.quarinex.pos.model.PrintResponse;
import com.quarinex.pos.model.QueryBatchInfoByGoodsRequest;
import com.quarinex.pos.model.QueryBatchInfoRequest;
import com.quarinex.pos.model.QueryBatchInfoResponse;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.pos.model.RefundNotice;
import com.quarinex.pos.model.RefundOrderRequest;
import com.quarinex.pos.model.RegisterDeviceResponse;
import com.quarinex.pos.model.ReturnTryRefundModel;
import com.quarinex.pos.model.SalesResponse;
import com.quarinex.pos.model.SingleValidityPeriodRequest;
import com.quarinex.pos.model.SingleValidityPeriodResponse;
import com.quarinex.pos.model.SpuBean;
import com.quarinex.pos.model.SpuDetailBean;
import com.quarinex.pos.model.StoreListResponse;
import com.quarinex.pos.model.StringResultResponse;
import com.quarinex.pos.model.SyParamsResponse;
import com.quarinex.pos.model.SystemParamsResponse;
import com.quarinex.pos.model.UpdateUidModel;
import com.quarinex.pos.model.ViolationOrderListResponse;
import com.quarinex.pos.model.ViolationOrderRequest;
import com.quarinex.pos.model.VirtualServiceSalableListModel;
import com.quarinex.pos.presenter.PosWriteOffPrintRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PosApiService {

    //pos基础功能：系统参数合集
    @POST
    @Headers({"Content-Type: application/json"})
    Observable<BaseAppEntity<SystemParamsResponse>> getSystemParams(@Url String url, @Body GetSystemParamsRequest request);

    //pos基础功能：带参打印
    @POST
    @Headers({"Content-Type: application/json"})
    Observable<BaseAppEntity<GetPrintTextResponse>> getPrintText(@Url String url, @Body GetPrintTextRequest request);

    /**
     * The map goes out as application/x-www-form-urlencoded fields, and a null map or a null value
     * inside it makes Retrofit throw instead of sending. The envelope has no type argument, so its
     * payload reaches the caller untyped.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> submitOrderData(@Url String url, @FieldMap Map<String, String> body);

    /** 订单查询Api */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<OrderListResponse>> queryOrderList(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Uses the same form-field rules as submitOrderData. The caller gets the untyped envelope and
     * must read any payload from it by hand.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> submitUserRecord(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post with the untyped envelope; keys and values come wholly from the caller's map, so
     * this interface enforces no field names.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> submitSalesRecord(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post, shaped like the other submit methods; only the URL and the map the caller builds
     * tell these calls apart.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> submitCounterData(@Url String url, @FieldMap Map<String, String> body);

    /** 获取购物车数据Api */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<QueryShopCarResponse>> queryShopCart(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Returns the same QueryShopCarResponse payload as queryShopCart, so one parser serves both;
     * the two differ only in the URL and fields the caller supplies.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<QueryShopCarResponse>> queryShopCartInfo(@Url String url, @FieldMap Map<String, String> body);

    /**
     * The result comes wrapped in BaseDataEntity3 rather than BApiDataEntity4, so callers unwrap a
     * differently shaped envelope than the other form posts.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3<SpuBean>> querySpuList(@Url String url,@FieldMap Map<String,String> body);

    /**
     * Same form-field contract and envelope type as querySpuList, with a SpuDetailBean payload
     * instead of SpuBean.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity3<SpuDetailBean>> querySpuDetail(@Url String url,@FieldMap Map<String,String> body);

    /**
     * Form post returning the untyped envelope; like the next two calls, any order between steps
     * is kept by the caller, not here.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> submitFormStep(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post with the untyped envelope, built the same way as submitFormStep.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> submitQueryForm(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post with the untyped envelope, built the same way as submitFormStep and
     * submitQueryForm.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> submitSaveForm(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post with the untyped envelope; a null value in the map throws rather than being
     * dropped.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> postDealRecord(@Url String url, @FieldMap Map<String, String> body);

    /** 券码校验 */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<PosVerifyMarketVoucherModel>> verifyMarketVoucher(@Url String url, @Body Map<String,Object> body);

    /**上报订单**/
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity> reportOrder(@Url String url, @Body OrderReportModel body);
    /**上报支付数据**/
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity> reportPay(@Url String url, @Body PayReportModel body);

    /**更新Uid**/
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<UpdateUidModel>> updateUid(@Url String url, @FieldMap Map<String, String> body);

    /**
     * The string map is serialized as a JSON object, and the response is parsed straight into
     * PosGetCryptInfoModel with no envelope around it.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<PosGetCryptInfoModel> getCryptInfo(@Url String url, @Body Map<String, String> body);

    /**
     * The response is parsed directly into PayResponseModel. payGateway, submitPaymentRetry and
     * submitPaymentFlow share that type, so one result handler can read all four.
     */
    @FormUrlEncoded
    @POST
    Observable<PayResponseModel> submitPayment(@Url String url, @FieldMap Map<String, String> body);

    /**
     * The pay gateway's services (pay, query, refund, refundquery) as the gateway tasks send them.
     */
    @FormUrlEncoded
    @POST
    Observable<PayResponseModel> payGateway(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Same form-field contract and PayResponseModel result as submitPayment; only the caller's URL
     * and fields set it apart.
     */
    @FormUrlEncoded
    @POST
    Observable<PayResponseModel> submitPaymentRetry(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post read into PayResponseModel, like submitPayment and submitPaymentRetry.
     */
    @FormUrlEncoded
    @POST
    Observable<PayResponseModel> submitPaymentFlow(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Posts a LoadCashierRequest as JSON for CashierPaidInfo, the same request and result types
     * that loadCashier declares.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<CashierPaidInfo>> loadCashierInfo(@Url String url, @Body LoadCashierRequest request);

    /**
     * Sends the PayrecallRequest as JSON and reads the reply as CashierPaidInfo, the payload that
     * loadCashierInfo and cancelPay also return.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<CashierPaidInfo>> payCallback(@Url String url, @Body PayrecallRequest request);

    /**
     * Form post with the untyped envelope; the map must hold no null values, or Retrofit throws
     * before sending.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> postCardFlow(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Takes the same CancelPayRequest as cancelPay and cancelPayment, but reads the reply as
     * PosCashierResultModel, the type queryCashierResult also returns.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<PosCashierResultModel>> reversePayment(@Url String url, @Body CancelPayRequest payrecallRequest);

    /**
     * Same request type as reversePayment, but the reply is parsed as CashierPaidInfo, so callers
     * of the two read different payloads.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<CashierPaidInfo>>  cancelPay(@Url String url, @Body CancelPayRequest bean);

    /**
     * Form post with the untyped envelope, shaped like postCardFlow.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> postStoreFlow(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post whose reply arrives in a BaseDataEntity7 envelope carrying PosPayInfoModel.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity7<PosPayInfoModel>> queryPosPayInfo(@Url String url,@FieldMap Map<String,String> params);
    /**
     * 获取配置
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<StringResultResponse>> getKey(@Url String url, @Body GetKeyRequest request);

    /**
     * 获取门店列表
     */
    @GET
    Observable<BaseAppEntity<StoreListResponse>> queryStoreList(@Url String url, @Query("_platform_num") String _platform_num, @Query("mobile") String mobile);

    /**
     * The form fields create an order, and the reply carries a typed CreatOrder4PosResponse inside
     * the BApiDataEntity4 envelope.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<CreatOrder4PosResponse>> createOrder(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Sends a PayInfoRequest as JSON. payCredit takes the same request type but reads the reply as
     * PayCreditResultResponse instead.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Observable<BaseAppEntity<PayResultResponse>> payResult(@Url String url, @Body PayInfoRequest payInfoRequest);

    /**
     * GET with five query parameters; a null argument drops that parameter from the query string
     * instead of sending it empty.
     */
    @GET
    Observable<BApiDataEntity4> queryRenterEntity(@Url String url, @Query("renterid") String renterId, @Query("entityid") String entityId,
                                                  @Query("posid") String posId, @Query("uid") String uid, @Query("cellphone") String cellphone);

    /**
     * 注册设备
     */
    @GET
    Observable<BaseAppEntity<RegisterDeviceResponse>> registerDevice(@Url String url, @Query("_platform_num") String _platform_num, @Query("deptCode") String deptCode,
                                                                     @Query("macAddress") String macAddress, @Query("sign") String sign);

    //---------------可售服务品相关接口-------------------------------------

    @GET
    Observable<BaseDataEntity6<List<PosServiceSaleModel>>> queryServiceSales(@Url String url, @Query("saleCode") String saleCode,
                                                                             @Query("page") String page, @Query("limit") String limit, @Query("giveFlag") String giveFlag);

    /**
     * Same as queryServiceSales plus nameOrCode. Page and limit go as strings, so the caller
     * formats the numbers, for example "1" and "20".
     */
    @GET
    Observable<BaseDataEntity6<List<PosServiceSaleModel>>> queryServiceSalesWithName(@Url String url, @Query("saleCode") String saleCode,
                                                                                     @Query("page") String page, @Query("limit") String limit, @Query("giveFlag") String giveFlag,
                                                                                     @Query("nameOrCode") String nameOrCode);

    //---------------------统计积分接口---------------------------------

    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity> countJiFen(@Url String url, @Body PosCountJiFenRequest request);


    //---------------接诊接口-------------------------------------------

    /**
     * 接诊
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity> receiveCustomer(@Url String requestUrl, @Body CustReceiveRequest sendBean);


    //---------------计次卡接口-------------------------------------------

    //查询卡内服务列表
    @GET
    Observable<CMSBaseDataEntity<ArrayList<VirtualServiceSalableListModel>>> queryVirtualServiceList(@Url String url,@QueryMap Map<String,String> params);

    //根据名称查询会员信息
    @GET
    Observable<BaseDataEntity7<ArrayList<MemberLoginInfoByName>>> queryMemberByName(@Url String url, @Query("name") String name, @Query("match") String match);

    /**
     * Form post whose reply uses BaseAppEntity, unlike most form posts here, which use
     * BApiDataEntity4.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<SalesResponse>> querySalesList(@Url String url, @FieldMap Map<String,String> params);


    //---------------倒单接口---------------------------------------------
    @GET
    Observable<BApiDataEntity4<DiaoDanResponse>> queryDiaoDan(@Url String url,@Query("renterid") String renterid,
                                                               @Query("entityid")String entityid,@Query("posid")String posid);

    /**
     * 撤单
     * @param oid 订单号
     * @param cancel_type 取消类型
     */
    @GET
    Observable<BApiDataEntity4> cancelDeal(@Url String url, @Query("bdealcode") String oid, @Query("canceltype") String cancel_type);

    /**
     * Takes no parameters beyond the URL, so every query value must already be part of that
     * string.
     */
    @GET
    Observable<BaseAppEntity<SyParamsResponse>> querySyParams(@Url String url);

    /**
     * 优惠券校验
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PosMarketCouponContent>> queryMarketCoupon(@Url String url, @Body Map<String, String> content);

    /**
     * GET with mobile and uid as query parameters; the BaseDataEntity6 envelope has no type
     * argument, so its payload is untyped.
     */
    @GET
    Observable<BaseDataEntity6> queryByMobile(@Url String url, @Query("mobile") String mobile, @Query("uid") String uid);


    /**
     * Shares the PayInfoRequest body with payResult but deserializes the reply as
     * PayCreditResultResponse.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PayCreditResultResponse>> payCredit(@Url String url, @Body PayInfoRequest payInfoRequest);


    /**
     * 查询支付方式列表
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PayTypeListResponse>> queryPayTypes(@Url String requestUrl, @Body PayListRequest request);


    /**
     * Form post for a typed GiftStockModel payload; a null map or value throws before sending.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<GiftStockModel>> queryGiftStock(@Url String requestUrl, @FieldMap Map<String, String> params);


    /**
     * Form post returning PosGiftSaleResponse inside BApiDataEntity4.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<PosGiftSaleResponse>> queryGiftSale(@Url String requestUrl, @FieldMap Map<String, String> params);

    /**
     * Reads the same PosGiftSaleResponse as queryGiftSale, but sends a fastjson JSONObject as a
     * JSON body and reads the reply from a BaseAppEntity envelope.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PosGiftSaleResponse>> queryGiftSaleByJson(@Url String requestUrl, @Body JSONObject object);

    /**
     * 查询农行交易结果
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseContentEntity<PosAgriculturalBankResultModel>> queryAgriculturalBankResult(@Url String requestUrl, @Body Map<String, String> params);

    /**
     * Same request and response types as getKey, so one GetKeyRequest can be sent to either
     * endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<StringResultResponse>> fetchKey(@Url String requestUrl, @Body GetKeyRequest request);

    /**
     * 查询订单
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<AfterOrderListResponse>> queryAfterOrderList(@Url String requestUrl, @FieldMap Map<String, String> params);

    /**
     * GET keyed by uid and orderCode; a null value leaves that parameter out of the URL.
     */
    @GET
    Observable<BaseDataEntity6<MealReturnResponse>> queryMealReturn(@Url String requestUrl, @Query("uid") String uid, @Query("orderCode") String orderCode);


    //-------------------查询会员登录信息-----------------------------
    @Headers("Content-Type: application/json")
    @POST
    Observable<PosMemberLoginModel> queryMemberLogin(@Url String requestUrl, @Body Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity7<CardListResponse>> queryCardList(@Url String requestUrl, @Field("tradeEnvironment") String tradeEnvironment,
                                                                @Field("virtualSkuList") String virtualSkuList);

    /**
     * The JSON body is the nested ConsumerInfo.GetConsumerRequest type, and the reply carries
     * ConsumerListResponse.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<ConsumerListResponse>> queryConsumerList(@Url String requestUrl, @Body ConsumerInfo.GetConsumerRequest request);


    /**
     * Form post with the untyped envelope; any status fields are read from the raw payload by the
     * caller.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> queryOrderStatus(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post with the untyped envelope, built the same way as queryOrderStatus.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4> queryRefundInfo(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Form post that reads ReturnTryRefundModel in a BaseDataEntity7 envelope, the same shape
     * queryTryRefundStatus returns.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity7<ReturnTryRefundModel>> queryReturnTryRefundStatus(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Sends an IsTryCardPayRequest as JSON and reads PosCashierResultModel, the result type
     * reversePayment also uses.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PosCashierResultModel>> queryCashierResult(@Url String url, @Body IsTryCardPayRequest requestBean);

    /**
     * Same request and response types as loadCashierInfo; either serves a caller that holds a
     * LoadCashierRequest.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<CashierPaidInfo>> loadCashier(@Url String url, @Body LoadCashierRequest request);

    //-----------计次卡核销------------
    @GET
    Observable<BaseDataEntity6<PosWriteOffModel>> queryWriteOffByOrder(@Url String url, @Query("saleCode") String saleCode,
                                                                          @Query("orderCode") String orderCode, @Query("nameOrCode") String nameOrCode);

    /**
     * One of four write-off lookups that all return PosWriteOffModel. This one keys on saleCode
     * and orderCode, without the nameOrCode filter that queryWriteOffByOrder adds.
     */
    @GET
    Observable<BaseDataEntity6<PosWriteOffModel>> queryWriteOffByOrderCode(@Url String url, @Query("saleCode") String saleCode,
                                                                           @Query("orderCode") String orderCode);

    /**
     * Write-off lookup keyed on saleCode and uid instead of an order code.
     */
    @GET
    Observable<BaseDataEntity6<PosWriteOffModel>> queryWriteOffByUid(@Url String url, @Query("saleCode") String saleCode,
                                                                     @Query("uid") String uid);

    /**
     * Same as queryWriteOffByUid plus a nameOrCode filter; a null nameOrCode drops the filter from
     * the query string.
     */
    @GET
    Observable<BaseDataEntity6<PosWriteOffModel>> queryWriteOffByUidWithName(@Url String url, @Query("saleCode") String saleCode,
                                                                             @Query("uid") String uid, @Query("nameOrCode") String nameOrCode);

    /** 下一个单号, type "11": 核销单 */
    @GET
    Observable<BaseDataEntity6<String>> getBillNumber(@Url String url, @Query("type") String type);

    /** 核销 */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseDataEntity6> postWriteOff(@Url String url, @Body PosWriteOffRequest body);

    /** 撤销支付 */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity> cancelPayment(@Url String url, @Body CancelPayRequest body);

    /**
     * Form post whose reply carries a typed ConfirmOrderResponse inside BApiDataEntity4.
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<ConfirmOrderResponse>> confirmOrder(@Url String url, @FieldMap Map<String, String> body);

    /**
     * Posts a PosCashierPaymentRequest as JSON; saveCashierPayment and submitCashierPrint use
     * separate request types for their steps.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PosCashierPaymentResponse>> queryCashierPayment(@Url String url, @Body PosCashierPaymentRequest body);

    /**
     * The payload is declared as Object, so the converter builds whatever generic structure it
     * produces for the reply data.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<Object>> saveCashierPayment(@Url String url, @Body PosCashierPaymentSaveRequest body);

    /**
     * JSON post whose reply carries a PosCashierPaymentPrintResponse payload.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PosCashierPaymentPrintResponse>> submitCashierPrint(@Url String url, @Body PosCashierPaymentPrintRequest body);

    //----------退款-----------

    @GET
    Observable<BApiDataEntity4> queryRefundStatus(@Url String requestUrl, @Query("brefundId") String bRefundId,
                                                  @Query("uid") String uid, @Query("refundEntityId") String refundEntityId,
                                                  @Query("employeeID") String employeeID, @Query("deviceId") String deviceId);

    /**
     * Sends the same RefundNotice body type as submitRefundNotice, and both read an untyped
     * BaseDataEntity7 envelope.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseDataEntity7> refundNotice(@Url String url, @Body RefundNotice body);

    //---------------

    @GET
    Observable<BApiDataEntity4<CanAfterSaleListResponse>> queryCanAfterSale(@Url String requestUrl, @Query("DealCode") String dealCode,
                                                                            @Query("DealCodeType") String DealCodeType);

    /**创建售后**/
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<CreatAfterSaleResponse>> createAfterSale(@Url String requestUrl, @FieldMap Map<String, String> params);

    /**
     * GET with five query parameters; any that are null are left off, which leaves it to the
     * server to treat the missing value as absent.
     */
    @GET
    Observable<BApiDataEntity4<AfterSaleListResponse>> queryAfterSaleList(@Url String requestUrl, @Query("uid") String uid, @Query("dealCode") String dealCode,
                                                                          @Query("dealSource") String dealSource, @Query("refundState") String refundState,
                                                                          @Query("refundEntityId") String refundEntityId);

    /**
     * Posts a PosAfterSaleSkuRequest as JSON and reads PosAfterSaleSkuModel from a BaseDataEntity3
     * envelope.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseDataEntity3<PosAfterSaleSkuModel>> queryAfterSaleSku(@Url String requestUrl, @Body PosAfterSaleSkuRequest request);

    /**
     * GET keyed by uid, storeCode and virtualSku; the BaseDataEntity7 envelope has no type
     * argument, so its payload is untyped.
     */
    @GET
    Observable<BaseDataEntity7> queryVirtualSku(@Url String url, @Query("uid") String uid, @Query("storeCode") String storeCode,
                                                @Query("virtualSku") String virtualSku);

    /**
     * Sends thirteen query parameters. Amounts and bill_time go as caller-formatted strings,
     * Retrofit URL-encodes each value, and a null value drops its parameter.
     */
    @GET
    Observable<BaseQueryResultEntity> reportBillToPlatform(@Url String requestUrl, @Query("pub_card_num") String pub_card_num,
                                                           @Query("sec_card_num") String sec_card_num, @Query("mobile_num") String mobile_num,
                                                           @Query("bill_type") String bill_type, @Query("bill_num") String bill_num,
                                                           @Query("bill_time") String bill_time, @Query("source_bill_num") String source_bill_num,
                                                           @Query("operator_id") String operator_id, @Query("operator_name") String operator_name,
                                                           @Query("store_id") String store_id, @Query("point_amount") String point_amount,
                                                           @Query("paid_amount") String paid_amount, @Query("_platform_num") String platformNum);

    /**
     * Sends a fastjson JSONObject as the JSON body, so the caller decides the field names; the
     * reply is typed as QueryGoodsResponse.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<QueryGoodsResponse>> queryProductJson(@Url String url, @Body JSONObject jsonObject);

    /**
     * The string map is serialized as a JSON object, not as form fields, and the reply is typed as
     * PosProductDetailResultModel.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PosProductDetailResultModel>> queryProductDetail(@Url String url, @Body Map<String, String> params);

    //---------------商品批次效期接口-------------------------------------------

    //多个商品查询批次效期信息
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<QueryBatchInfoResponse>> queryBatchInfo(@Url String url, @Body QueryBatchInfoRequest request);

    /**
     * Returns the same QueryBatchInfoResponse as queryBatchInfo but takes a
     * QueryBatchInfoByGoodsRequest body.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<QueryBatchInfoResponse>> queryBatchInfoByGoods(@Url String url, @Body QueryBatchInfoByGoodsRequest request);

    /**
     * The request type comes from the presenter package, and the reply uses a BaseDataEntity4
     * envelope carrying PrintResponse.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseDataEntity4<PrintResponse>> queryPrint(@Url String url, @Body PosWriteOffPrintRequest request);

    /**
     * JSON post of a RefundOrderRequest; the BaseAppEntity reply has no type argument, so its
     * payload is untyped.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity> submitRefundOrder(@Url String url, @Body RefundOrderRequest body);

    /**
     * 退货查询
     */
    @GET
    Observable<CMSBaseDataEntity<PosVsReturnSelectSaleList>> queryReturnSaleList(@Url String requestUrl,
                                                                                  @QueryMap Map<String, String> params);
    /**
     * 上报退货
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<CMSBaseDataEntity<String>> submitVsCashierReturn(@Url String requestUrl, @Body PosVSCashierReturnModel request);

    /**
     * 退款通知
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseDataEntity7> submitRefundNotice(@Url String requestUrl, @Body RefundNotice request);

    //上报混合支付（线上、线下）
    @Headers("Content-Type: application/json")
    @POST
    Observable<CMSBaseDataEntity<String>> postVsCashier(@Url String url, @Body PosVSCashierModel request);

    /**
     * Sends the same dealType parameter as queryDealTypes, but reads the reply from a
     * CMSBaseDataEntity envelope with a String payload.
     */
    @GET
    Observable<CMSBaseDataEntity<String>> queryDealTypeCms(@Url String requestUrl, @Query("dealType") String dealType);

    /**
     * Same query as queryDealTypeCms, read from a BaseDataEntity6 envelope instead.
     */
    @GET
    Observable<BaseDataEntity6<String>> queryDealTypes(@Url String url, @Query("dealType") String dealType);

    /**
     * Form post with the same response type as queryReturnTryRefundStatus.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataEntity7<ReturnTryRefundModel>> queryTryRefundStatus(@Url String requestUrl, @FieldMap Map<String, String> params);

    //赠品领取列表
    @GET
    Observable<BApiDataEntity4<PosOrderGiftModel>>  queryOrderGift(@Url String requestUrl,@QueryMap Map<String, String> params);

    /**
     * The QueryMap entries become query parameters; a null map, a null key or a null value throws
     * instead of being skipped.
     */
    @GET
    Observable<BaseAppEntity<String>> queryStringResult(@Url String requestUrl, @QueryMap Map<String, String> params);

    /**
     * 获取充值规则
     */
    @GET
    Observable<CMSBaseDataEntity<PosVSRechargeRuleModel>> queryRechargeRules(@Url String requestUrl, @Query("uid") String uid,
                                                                             @Query("page") int page, @Query("limit") String limit, @Query("sorted") String sorted);
    //查询充值信息
    @GET
    Observable<BaseDataEntity6<PosRechargeModel>> queryRechargeInfo(@Url String requestUrl, @Query("uid") String uid);

    //根据UID查询充值信息
    @GET
    Observable<BaseDataEntity6<PosRechargeModel>> queryRechargeByUid(@Url String requestUrl, @Query("uid") String uid, @Query("nameOrCode") String nameOrCode);


    //----------------副品加价购相关----------------------------
    /**
     * 副品加价购查询
     */
    @FormUrlEncoded
    @POST
    Observable<BApiDataEntity4<PosGoodsSaleAddItemData>> queryGoodsSaleAddItem(@Url String url, @FieldMap Map<String, String> body);

    //----------商品效期相关功能--------------
    /**
     * 查询单个商品的批次效期等信息
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<SingleValidityPeriodResponse>> queryIsHGBYValidity(@Url String url, @Body SingleValidityPeriodRequest request);

    /**
     * Takes the same SingleValidityPeriodRequest as queryIsHGBYValidity, but reads the reply as
     * CombinationValidityPeriodResponse.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<CombinationValidityPeriodResponse>> combinedValidity(@Url String url, @Body SingleValidityPeriodRequest request);

    /**
     * 查询该单号是否已经存在
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<CheckCenterWaterNoResponse>> checkCenterWaterNo(@Url String url, @Body CheckCenterWaterNoRequest request);

    /**
     * 手动抵扣查询
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<HandDiscountCheckResponse>> checkHandDiscount(@Url String url, @Body HandDiscountCheckRequest request);

    /**
     * Posts a PosRebateReasonRequest as JSON and reads a PosRebateReasonResponse payload.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<PosRebateReasonResponse>> queryRebateReason(@Url String url, @Body PosRebateReasonRequest request);

    /**
     * Posts a ViolationOrderRequest as JSON and reads a ViolationOrderListResponse payload.
     */
    @Headers("Content-Type: application/json")
    @POST
    Observable<BaseAppEntity<ViolationOrderListResponse>> queryViolationOrderList(@Url String url, @Body ViolationOrderRequest request);


    //订单查询
    @GET
    Observable<BaseAppEntity<OrderListIndexResponse>> queryOrderListIndex(@Url String url, @Query("req") String req, @Query("_platform_num") String _platform_num);


    /**
     * Form post whose reply uses the BaseAppEntity envelope, carrying
     * EmployeePosOperationResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseAppEntity<EmployeePosOperationResponse>> queryEmployeeOperation(@Url String url, @FieldMap Map<String, String> body);

    //员工库员工信息查询
    @GET
    Observable<BaseAppEntity<EmployeeResponse>> queryEmployee(@Url String url, @QueryMap Map<String, String> body);

}
