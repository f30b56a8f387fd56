/*
 * Further endpoint URLs as interface constants, each built once from ApiConfig's base URLs; the
 * two cashier info paths come from AppConfig.getString under fixed keys.
 */
package config.url;

import appconfig.AppConfig;

public interface ApiUrls {
    String publish998Url = ApiConfig.ApiUrlConstants.cmsUrl + "publish/998/%s";
    /**
     * The trailing "?%s" is filled with String.format, so callers pass the whole query string.
     */
    String cashierInfoUrl = ApiConfig.ApiUrlConstants.payHostUrl + AppConfig.getString("PAY_CASHIERINFO") + "?%s";
    String cashierPayInfoUrl = ApiConfig.ApiUrlConstants.payHostUrl + AppConfig.getString("PAY_CASHIERPAYINFO") + "?%s";
    String cashierNotifyUrl = ApiConfig.ApiUrlConstants.payHostUrl + "cashier/cashier_notify.php?provider_payment_id=%s&uid=%s";
    String registerUrl = ApiConfig.ApiUrlConstants.cocUrl + "rp/register";
    String payCompleteUrl = ApiConfig.ApiUrlConstants.cmsUrl + "publish/998/paycomplete.json";
    String cashierOrderQueryUrl = ApiConfig.ApiUrlConstants.payHostUrl + "cashier/cashier_order_query.php?uid=%s&orderid=%s&partnerid=%s&platformid=1";
    String authCodeQueryUrl = ApiConfig.ApiUrlConstants.payHostUrl + "cashier/authcode_query.php?%s";
}
