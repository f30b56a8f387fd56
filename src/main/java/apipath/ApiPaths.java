package apipath;

import config.url.ApiConfig;

/**
 * The order ticket print service's URLs.
 */
public class ApiPaths {

    public static final String ORDER_LIST = ApiConfig.ApiUrlConstants.rootUrl + "order/api/ticket/orderList";

    public static final String UPDATE_PRINTED = ApiConfig.ApiUrlConstants.rootUrl + "order/api/ticket/updatePrinted";

    public static final String REPORT_PRINTER = ApiConfig.ApiUrlConstants.rootUrl + "order/api/ticket/reportPrinter";
}
