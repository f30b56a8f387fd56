/*
 * Runs the cart side of a point-of-sale goods screen: it sends cart requests to the backend
 * through one PosApiService and reports results to a PosGoodsListContract.View. setPosInfo fills
 * the shared uid, posId, jifen and companyCode fields, and the cart calls send whatever those
 * fields hold together with the store's dept code and the login's platform number, so setPosInfo
 * is expected to run first. Cart edits (remove, price, discount, salesperson, quantity) post to
 * the server and, on success, call refresh, which loops back through setPosInfo; most failures end
 * in a toast. initCashier, queryRecentOrders, loadCashierByBill and queryCashierInfo chain
 * together to open a cart or pick up the newest recent order.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import callback.ResultCallback;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.pos.R;
import com.quarinex.pos.model.CashierPaidInfo;
import com.quarinex.pos.model.HandDiscountCheckRequest;
import com.quarinex.pos.model.HandDiscountCheckResponse;
import com.quarinex.pos.model.LoadCashierRequest;
import com.quarinex.pos.model.OrderListResponse;
import com.quarinex.pos.model.OrderListResponse.BdealListBean;
import com.quarinex.pos.model.PaidListBean;
import com.quarinex.pos.model.QueryGoodsResponse.ResultBean.ProductsBean.RowsBean;
import com.quarinex.pos.model.QueryShopCarResponse.SkuListBean;
import com.quarinex.pos.model.QueryShopCarResponse.SkuListBean.ChildInfoBean;
import com.quarinex.pos.model.SpuBean;
import com.quarinex.pos.model.SyParamsResponse;
import com.quarinex.router.Router;

import error.ErrorMapper;

import util.SpUtil;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pos.api.PosApiService;

import login.LoginManager;

import config.ApiPath;

import state.LoginState;

import amount.DecimalAmount;
import util.KeyUtils;
import setting.PosSettingHelper;

/**
 * V is the screen's view contract and Model the row type that the inherited recycler-refresh logic
 * lists; each subclass supplies renderGoods.
 */
public abstract class BasePosGoodsListPresenter<V extends PosGoodsListContract.View,Model>
      extends BaseRecyclerRefreshPresenter<V,Model> {

   /**
    * Created once in the constructor from ServiceFactory and shared by every request in this
    * class.
    */
   public PosApiService apiService;
   /**
    * Cart identifier sent as "uid"; initCashier and queryRecentOrders refuse to run while it is
    * empty, and changeUid replaces it.
    */
   public String uid;
   /**
    * Set by loadFirstPage and read by finishWithEmptyList, so it stays null until the first page
    * load.
    */
   public ResultCallback<Model> dataCallback;
   public String posId;
   public String jifen;
   /**
    * Filled only by getSysParams from the system parameters response.
    */
   public String patchCodePrefix;
   /**
    * Holds the orderSource passed to setPosInfo; loadCashierByBill sends it as companyCode.
    */
   public String companyCode;

   public BasePosGoodsListPresenter() {
      this.apiService = ServiceFactory.create(PosApiService.class);
   }

   /**
    * Abstract; each subclass decides how a goods list and its type string reach the screen.
    */
   public abstract void renderGoods(List<Model> goods ,String type);

   /**
    * type 0 means the entity's koulv is a percentage ratio; any other value means koulv is the
    * target sale amount, the same mapping applyDiscount uses. The server check only runs when the
    * stored setting allows it; otherwise applyDiscount runs at once.
    */
   public void checkHandDiscount(final int type,  final boolean isSystemPrivilege, final SkuListBean entity, final String reason, final String reasonName) {
      // Passes only when the stored "handcheck" value is exactly "1"; a missing, empty or other
      // value takes the else branch and skips the server check.
      if (!TextUtils.isEmpty(SpUtil.getString("handcheck")) && TextUtils.equals("1", SpUtil.getString("handcheck"))) {
         // Only these four values are passed to KeyUtils.sign; the other request fields set below
         // are sent but are not part of the signed map.
         Map<String,String> params = new HashMap();
         params.put("platformNum", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
         params.put("deptCode", PosSettingHelper.getPosSettingModel().getDeptCode());
         params.put("empCode", LoginManager.getInstance().getLsLoginInfoModel().getCode());
         params.put("goodsCode", entity.getGoodsCode());
         HandDiscountCheckRequest request = new HandDiscountCheckRequest();
         request.setPlatformNum(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
         // The discount type is always "2" for this check; the mode carries the caller's type as
         // text, so 0 becomes "0".
         request.setDiscountType("2");
         request.setDeptCode(PosSettingHelper.getPosSettingModel().getDeptCode());
         request.setDiscountMode(type + "");
         request.setEmpCode(LoginManager.getInstance().getLsLoginInfoModel().getCode());
         // For a ratio the price sent is salePrice × koulv ÷ 100, divided at scale 2 with rounding
         // mode 4 and then cut to a whole number by intValue; e.g. salePrice 1999 and koulv 85
         // give 169915 ÷ 100 = 1699.15, sent as "1699". For an amount discount koulv is sent
         // unchanged.
         request.setDiscountPrice(type == 0 ? new DecimalAmount(entity.getSalePrice()).multiply(new DecimalAmount(entity.getKoulv())).divide(new BigDecimal("100"), 2, 4).intValue() + "" : entity.getKoulv());
         request.setSalePrice(entity.getSalePrice() + "");
         request.setGoodsCode(entity.getGoodsCode());
         request.setGoodsName(entity.getGoodsName());
         request.setSpuId(entity.getSpuId());
         request.setBarCode(entity.getBaseBarCode());
         request.setSign(KeyUtils.sign(params));
         this.apiService.checkHandDiscount(ApiPath.HAND_DISCOUNT_CHECK, request).compose(this.errorTransformer()).subscribe(new Consumer<BaseAppEntity<HandDiscountCheckResponse>>() {
            public void accept(BaseAppEntity<HandDiscountCheckResponse> response) throws Exception {
               // An approved check runs applyDiscount with the same arguments; a refused one shows
               // the server's remark and leaves the cart untouched.
               if (response.getContent().getResult().isSuccess()) {
                  BasePosGoodsListPresenter.this.applyDiscount(type, isSystemPrivilege, entity, reason, reasonName);
               } else {
                  ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(response.getContent().getResult().getRemark());
               }
            }
         }, new Consumer<Throwable>() {
            // A failed check request also leaves the cart as it was and only shows the message.
            public void accept(Throwable throwable) throws Exception {
               ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
            }
         });
      } else {
         this.applyDiscount(type, isSystemPrivilege, entity, reason, reasonName);
      }

   }

   /**
    * orderSource is stored in companyCode rather than under its own name.
    */
   public void setPosInfo(String uid, String posId, String orderSource,String jifen,boolean isCancelOrder) {
      this.uid = uid;
      this.posId = posId;
      this.jifen = jifen;
      this.companyCode = orderSource;
   }

   /**
    * A refresh is just setPosInfo called again with the stored values and isForce in the last
    * slot, so whatever setPosInfo does in the running class is what a refresh does. Every success
    * handler here that refreshes passes false, except deleteOrder, which passes true.
    */
   public void refresh(boolean isForce) {
      setPosInfo(this.uid, this.posId,companyCode, this.jifen,isForce);
   }

   @SuppressLint("CheckResult")
   public void recallOrder(String billNo) {
      Map<String,String> params = new HashMap();
      // The bill number goes out under the key "bdealcode"; after a successful recall the cart
      // refreshes without force.
      params.put("bdealcode", billNo);
      this.apiService.postDealRecord(ApiPath.RECALL_ORDER, params).compose(this.loginTransformer(true)).subscribe(new Consumer<BApiDataEntity4>() {
         public void accept(BApiDataEntity4 data) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast("订单召回成功");
            BasePosGoodsListPresenter.this.refresh(false);
         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   public void initCashier() {
      // Requires a store setting with a non-empty dept code and a non-empty uid before any
      // request; otherwise only the toast below is shown.
      if (PosSettingHelper.getPosSettingModel() != null && !TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode()) && !TextUtils.isEmpty(this.uid)) {
         Map<String,String> params = new HashMap();
         params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
         params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
         params.put("posid", this.posId);
         params.put("uid", this.uid);
         // The cashier is sent as the login's userId, while queryRecentOrders sends the login's
         // code as cashieredId.
         params.put("cashier", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
         params.put("source", "0");
         params.put("version", "20200527");
         this.apiService.submitOrderData(ApiPath.INIT_CASHIER, params).compose(this.loginTransformer(true)).subscribe(new Consumer<BApiDataEntity4>() {
            public void accept(BApiDataEntity4 kwBaseModel4) throws Exception {
               // A successful initialisation resets the shared LoginState.state to 0; no view
               // method is called.
               LoginState.state = 0;
            }
         }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
               // only server results carry a code to react to; a network failure (ErrorMapper's
               // codes) is shown like any other error
               if (!(throwable instanceof KResultException)
                     || ErrorMapper.CODE_NETWORK.equals(((KResultException)throwable).getCode())
                     || ErrorMapper.CODE_TIMEOUT.equals(((KResultException)throwable).getCode())) {
                  ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
                  return;
               }
               KResultException result = (KResultException)throwable;
               // Only these two result codes are acted on. Any other server code is dropped without
               // a message.
               if (TextUtils.equals("13587", result.getCode())) {
                  // This result code leads to the recent-order lookup, which may load the newest
                  // order's cashier data instead of leaving the cart fresh.
                  BasePosGoodsListPresenter.this.queryRecentOrders();
               }

               if (TextUtils.equals("12311", result.getCode())) {
                  // This result code re-sends the same initialisation request; each further
                  // "12311" answer triggers it again.
                  BasePosGoodsListPresenter.this.initCashier();
               }

            }
         });
      } else {
         ((PosGoodsListContract.View)this.getView()).showToast("参数缺少，初始化购物车失败，请重新设置店铺");
      }
   }

   public void finishWithEmptyList() {
      // Depends on loadFirstPage having stored dataCallback; the callback receives a new empty
      // list.
      this.dataCallback.onSuccess(new ArrayList());
   }

   /**
    * isRecall only controls whether the view is told the cart changed; the response body itself is
    * not read.
    */
   public void queryCashierInfo(final boolean isRecall) {
      Map<String,String> params = new HashMap();
      params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
      params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
      params.put("posid", this.posId);
      params.put("uid", this.uid);
      this.apiService.submitQueryForm(ApiPath.QUERY_CASHIER, params).compose(this.errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
         public void accept(BApiDataEntity4 kwBaseModelB) throws Exception {
            if (isRecall) {
               ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).notifyCartChanged();
            }

         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   @Override
   public void loadFirstPage(ResultCallback<Model> callback) {
      // The callback is kept for finishWithEmptyList and answered at once with an empty list, so
      // the first page loaded through this method is always empty.
      this.dataCallback = callback;
      callback.onSuccess(new ArrayList());
   }

   /**
    * Empty body, so no further page is ever requested here.
    */
   @Override
   public void loadNextPage(ResultCallback<Model> callback) {
   }

   @Override
   public View getEmptyView() {
      LinearLayout emptyViewWrap = new LinearLayout(((PosGoodsListContract.View)this.getView()).provideContext());
      // -1 is LayoutParams.MATCH_PARENT for width and height, and gravity 17 is Gravity.CENTER,
      // placing the message in the middle of the list area.
      emptyViewWrap.setLayoutParams(new LayoutParams(-1, -1));
      emptyViewWrap.setGravity(17);
      TextView emptyView = new TextView(((PosGoodsListContract.View)this.getView()).provideContext());
      emptyView.setText("暂时没有内容哦~");
      emptyView.setTextSize(14.0F);
      Drawable emptyDrawable = ContextCompat.getDrawable(((PosGoodsListContract.View)this.getView()).provideContext(), R.drawable.pos_icon_empty);

      // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
      // size before it is placed above the text.
      emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
      emptyView.setCompoundDrawables(null, emptyDrawable, null, null);
      emptyView.setCompoundDrawablePadding(10);
      emptyView.setTextColor(Color.parseColor("#666666"));
      // Gravity 1 is CENTER_HORIZONTAL, centring the text under the icon.
      emptyView.setGravity(1);
      emptyViewWrap.addView(emptyView);
      return emptyViewWrap;
   }

   public void deleteOrder(String bDealCode) {
      // The bill code and "1" go to cancelDeal; on success the cart refreshes with force true, the
      // only refresh(true) in this class.
      this.apiService.cancelDeal(ApiPath.DELETE_ORDER, bDealCode, "1").compose(this.loginTransformer(true)).subscribe(new Consumer<BApiDataEntity4>() {
         public void accept(BApiDataEntity4 data) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast("订单删除成功");
            BasePosGoodsListPresenter.this.refresh(true);
         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   public void removeItem(SkuListBean entity) {
      Map<String,String> params = new HashMap();
      params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
      params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
      params.put("posid", this.posId);
      params.put("uid", this.uid);
      // sequence picks the cart line and is the only line-specific value sent, so the entity's
      // sequence has to match the line on the server cart.
      params.put("sequence", "" + entity.getSequence());
      this.apiService.submitSaveForm(ApiPath.REMOVE_ITEM, params).compose(this.errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
         public void accept(BApiDataEntity4 data) throws Exception {
            BasePosGoodsListPresenter.this.refresh(false);
         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   public void updatePrice(SkuListBean entity) {
      Map<String,String> params = new HashMap();
      params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
      params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
      params.put("posid", this.posId);
      params.put("uid", this.uid);
      params.put("sequence", "" + entity.getSequence());
      // The new price is the entity's getYijia value, sent as is without formatting.
      params.put("price", entity.getYijia());
      this.apiService.submitSalesRecord(ApiPath.UPDATE_PRICE, params).compose(this.errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
         public void accept(BApiDataEntity4 data) throws Exception {
            BasePosGoodsListPresenter.this.refresh(false);
         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   public void applyDiscount(int type, boolean isSystemPrivilege, SkuListBean entity, String reason, String reasonName) {
      Map<String,String> params = new HashMap();
      params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
      params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
      params.put("posid", this.posId);
      params.put("uid", this.uid);
      params.put("sequence", "" + entity.getSequence());
      // Ratio mode sends an empty discountamount with koulv as discountratio; amount mode sends
      // koulv as salemoney and neither discount key. E.g. type 0 with koulv "90" sends
      // discountratio "90" and discountamount "".
      if (type == 0) {
         params.put("discountamount", "");
         params.put("discountratio", entity.getKoulv());
      } else {
         params.put("salemoney", entity.getKoulv());
      }

      // scoreflag is "1" for a system privilege and "2" otherwise; empty or null reason values go
      // out as empty strings rather than being left out.
      params.put("scoreflag", isSystemPrivilege ? "1" : "2");
      params.put("reasoncode", TextUtils.isEmpty(reason) ? "" : reason);
      params.put("reasonname", TextUtils.isEmpty(reasonName) ? "" : reasonName);
      this.apiService.submitSalesRecord(ApiPath.UPDATE_DISCOUNT, params).compose(this.errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
         public void accept(BApiDataEntity4 data) throws Exception {
            BasePosGoodsListPresenter.this.refresh(false);
         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   public void updateTrademan(SkuListBean item) {
      Map<String,String> params = new HashMap();
      params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
      params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
      params.put("posid", this.posId);
      params.put("uid", this.uid);
      params.put("sequence", "" + item.getSequence());
      // Salesperson id and name are read from the item as it stands at call time.
      params.put("trademanid", item.getTrademanId());
      params.put("trademanname", item.getTrademanName());
      this.apiService.submitSaveForm(ApiPath.UPDATE_TRADEMAN, params).compose(this.errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
         public void accept(BApiDataEntity4 data) throws Exception {
            BasePosGoodsListPresenter.this.refresh(false);
         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   public void openSpecification(String sp) {
      Map<String,String> params = new HashMap();
      // sp is passed through unchanged together with the store's dept code.
      params.put("sp", sp);
      params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
      this.apiService.querySpuList(ApiPath.SPU_DETAIL, params).compose(this.errorTransformer()).subscribe(new Consumer<BaseDataEntity3<SpuBean>>() {
         public void accept(BaseDataEntity3<SpuBean> spuBeanKwResultBaseModel) throws Exception {
            if (spuBeanKwResultBaseModel.getData() != null) {
               // A non-empty bind_spulist opens the suit specification screen, anything else the
               // plain one; both receive the whole SpuBean under "spuBean". With null data no
               // screen opens and nothing is shown.
               if (spuBeanKwResultBaseModel.getData().getBind_spulist() != null && spuBeanKwResultBaseModel.getData().getBind_spulist().size() > 0) {
                  Router.getInstance().build("posproductsuitvariousspecification").withSerializable("spuBean", spuBeanKwResultBaseModel.getData()).navigation(((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).provideContext());
               } else {
                  Router.getInstance().build("posproductvariousspecification").withSerializable("spuBean", spuBeanKwResultBaseModel.getData()).navigation(((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).provideContext());
               }
            }

         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
         }
      });
   }

   public void changeUid(String uid) {
      // Only the uid changes; posId, jifen and companyCode stay as they were for the refresh.
      this.uid = uid;
      this.refresh(false);
   }

   public void setJifen(String mJifen) {
      this.jifen = mJifen;
   }

   public String getJifen() {
      return this.jifen;
   }

   public void queryRecentOrders() {
      // Same guard as initCashier: without a dept code and a uid only the toast is shown.
      if (PosSettingHelper.getPosSettingModel() != null && !TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode()) && !TextUtils.isEmpty(this.uid)) {
         Map<String,String> params = new HashMap();
         params.put("uid", this.uid);
         params.put("state", "1");
         params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
         params.put("posid", this.posId);
         params.put("cashieredId", LoginManager.getInstance().getLsLoginInfoModel().getCode());
         // The window runs from 48 hours ago to one hour ahead, in seconds: 172800000 ms is 48 h
         // and 3600000 ms is 1 h. With now = 1,000,000,000,000 ms, startTime is "999827200" and
         // endTime "1000003600".
         params.put("startTime", (System.currentTimeMillis() - 172800000L) / 1000L + "");
         params.put("endTime", (System.currentTimeMillis() + 3600000L) / 1000L + "");
         params.put("dealSource","1");
         this.apiService.queryOrderList(ApiPath.ORDER_LIST, params).compose(this.loginTransformer(true)).subscribe(new Consumer<BApiDataEntity4<OrderListResponse>>() {
            public void accept(BApiDataEntity4<OrderListResponse> response) throws Exception {
               // Only the first order in the list is used; with no orders the cart state is
               // queried instead, and a null first entry leads to no further call.
               if (response.getData() != null && response.getData().getBdealList() != null && response.getData().getBdealList().size() > 0) {
                  List<BdealListBean> list = response.getData().getBdealList();
                  if (list.get(0) != null) {
                     BasePosGoodsListPresenter.this.loadCashierByBill(list.get(0).getBdealCode());
                  }
               } else {
                  BasePosGoodsListPresenter.this.queryCashierInfo(false);
               }
            }
         }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
               ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
            }
         });
      } else {
         ((PosGoodsListContract.View)this.getView()).showToast("参数缺少，初始化购物车失败，请重新设置店铺");
      }
   }

   @SuppressLint({"CheckResult"})
   public void loadCashierByBill(final String adealCode) {
      // One timestamp string goes into both the signed map and the request so the two carry the
      // same value.
      String timestamp = System.currentTimeMillis() + "";
      // The map mirrors the request field by field and is used only to compute the signature, so
      // any field added or changed in one has to be matched in the other.
      Map<String,String> params = new HashMap();
      // A null login model gives an empty platform number here.
      params.put("_platform_num", LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
      params.put("nodeCode", PosSettingHelper.getPosSettingModel().getDeptCode());
      params.put("billNumber", adealCode);
      params.put("orderSource", "6");
      params.put("orderType", "16");
      params.put("owner", "ztxx");
      params.put("billMode", "3");
      params.put("replacementFlag", "0");
      params.put("oldbillNumber", "");
      params.put("timestamp", timestamp);
      params.put("posid", this.posId);
      params.put("companyCode", this.companyCode);
      // The store tag is the is_outside setting turned into text.
      params.put("storeTag", String.valueOf(PosSettingHelper.getPosSettingModel().getIs_outside()));
      LoadCashierRequest request = new LoadCashierRequest();
      request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
      request.setNodeCode(PosSettingHelper.getPosSettingModel().getDeptCode());
      request.setBillNumber(adealCode);
      request.setOrderSource("6");
      request.setOrderType("16");
      request.setOwner("ztxx");
      request.setBillMode("3");
      request.setReplacementFlag("0");
      request.setOldbillNumber("");
      request.setTimestamp(timestamp);
      request.setPosid(this.posId);
      request.setCompanyCode(this.companyCode);
      request.setStoreTag(String.valueOf(PosSettingHelper.getPosSettingModel().getIs_outside()));
      request.setSign(KeyUtils.signCashier(params));
      this.apiService.loadCashier(ApiPath.LOAD_CASHIER, request).compose(this.loginTransformer(true)).subscribe(new Consumer<BaseAppEntity<CashierPaidInfo>>() {
         public void accept(BaseAppEntity<CashierPaidInfo> response) throws Exception {
            if (response.getContent() != null && response.getContent().getResult() != null) {
               CashierPaidInfo.ResultBean info = response.getContent().getResult();
               List<PaidListBean> paidList = info.getPaidList();
               // A non-empty paid list hands the bill code to showMessage7, otherwise to
               // showToast6; a null content or result calls neither.
               if (paidList != null && paidList.size() > 0) {
                  ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showMessage7(adealCode);
               } else {
                  ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast6(adealCode);
               }
            }
         }
      }, new Consumer<Throwable>() {
         // Errors of this load call no view method, so the user sees nothing when it fails.
         public void accept(Throwable throwable) throws Exception {
         }
      });
   }


   public void openSkuSelect(SkuListBean entity) {
      List childs;
      if (entity.getChildInfo() != null && entity.getChildInfo().size() > 0) {


         // Any child with validTypeX 1 marks the whole entity with validType 1; the loop never
         // sets it back, so an earlier value of 1 also stays.
         for (ChildInfoBean item : entity.getChildInfo()) {
            if (item.getValidTypeX() == 1) {
               entity.setValidType(1);
            }
         }
      }

      // validType 1 sends the user to a selection screen instead of posting the new count to the
      // server.
      if (entity.getValidType() == 1) {
         if (entity.getChildInfo() != null && entity.getChildInfo().size() > 0) {

            RowsBean products = new RowsBean();
            childs = new ArrayList();

            for (ChildInfoBean item : entity.getChildInfo()) {

               RowsBean.VecBindPoBean skuBean = new RowsBean.VecBindPoBean();
               skuBean.setErpCodeX(item.getGoodsCodeX());
               skuBean.setSkuTitleX(item.getGoodsNameX());
               // Each child's count is its per-set amount times the line's sale amount, e.g.
               // amount 2 and saleAmount2 3 give 6.
               skuBean.setCount(item.getAmount() * entity.getSaleAmount2());
               skuBean.setChildInfo(item.getBatchInfoX());
               skuBean.setIslotcontrolX(item.getValidTypeX());
               childs.add(skuBean);
            }

            products.setVecBindPo(childs);
            products.setSkuTitle(entity.getGoodsName());

            products.setNumber(entity.getSaleAmount2()+"");

            products.setSequence(entity.getSequence()+"");
            // Both selection routes get posid, uid, isUpdate true and index 0; only the
            // combination route receives child rows, while the single route gets goods code, type
            // and batch info.
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", products);
            bundle.putString("posid", this.posId);
            bundle.putString("uid", this.uid);
            bundle.putBoolean("isUpdate", true);
            bundle.putInt("index", 0);
            Router.getInstance().build("goodcombinationsselect").with(bundle).navigation(((PosGoodsListContract.View)this.getView()).provideContext());
         } else {

            RowsBean products = new RowsBean();
            products.setErpCode(entity.getGoodsCode());
            products.setSkuType(entity.getGoodsType());
            products.setBatchInfo(entity.getBatchInfo());
            products.setNumber(entity.getSaleAmount2()+"");
            products.setSequence(entity.getSequence()+"");
            Bundle bundle = new Bundle();
            bundle.putSerializable("products", products);
            bundle.putString("posid", this.posId);
            bundle.putString("uid", this.uid);
            bundle.putInt("index", 0);
            bundle.putBoolean("isUpdate", true);
            Router.getInstance().build("goodsinglesselect").with(bundle).navigation(((PosGoodsListContract.View)this.getView()).provideContext());
         }
      } else {
         // For other lines the new quantity saleAmount2 is posted for the line's sequence and a
         // plain refresh follows on success.
         Map<String,String> params = new HashMap();
         params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
         params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
         params.put("posid", this.posId);
         params.put("uid", this.uid);
         params.put("sequence", entity.getSequence() + "");
         params.put("number", entity.getSaleAmount2() + "");
         this.apiService.submitCounterData(ApiPath.UPDATE_NUMBER, params).compose(this.errorTransformer()).subscribe(new Consumer<BApiDataEntity4>() {
            public void accept(BApiDataEntity4 data) throws Exception {
               BasePosGoodsListPresenter.this.refresh(false);
            }
         }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) throws Exception {
               ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
            }
         });
      }

   }

   /**
    * Empty here and not called anywhere in this class; it and the three hooks below do nothing
    * unless a subclass overrides them.
    */
   public void onGoodsAdded(String barcode,String type,RowsBean data){

   }

   public void onGoodsUpdated(String barcode,String type,RowsBean data){

   }

   public void onDiscountApplied(String mHandDiscountValue, boolean isSystemPrivilege, String reason){

   }

   public void resetShopCart(boolean notify){

   }

   /**
    * On success the prefix is stored only when content and result are present; a failure shows the
    * message and also closes the view.
    */
   public void getSysParams() {
      this.apiService.querySyParams(ApiPath.SYS_PARAMS).compose(this.loginTransformer(true)).subscribe(new Consumer<BaseAppEntity<SyParamsResponse>>() {
         public void accept(BaseAppEntity<SyParamsResponse> entity) throws Exception {
            if (entity.getContent() != null && entity.getContent().getResult() != null) {
               BasePosGoodsListPresenter.this.patchCodePrefix = entity.getContent().getResult().getPatchCodePerfix();
            }

         }
      }, new Consumer<Throwable>() {
         public void accept(Throwable throwable) throws Exception {
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).showToast(throwable.getMessage());
            ((PosGoodsListContract.View)BasePosGoodsListPresenter.this.getView()).closeView();
         }
      });
   }
}
