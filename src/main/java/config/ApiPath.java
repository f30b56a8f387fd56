package config;

import config.url.ApiConfig;

/**
 * The paths of the shop's HTTP APIs (passed to the retrofit services as their URL), all on the
 * host the settings name: the root URL plus "api/" and the call's name in lower case.
 */
public interface ApiPath {

    String ROOT = ApiConfig.ApiUrlConstants.rootUrl + "api/";

    String ADD_GIFT_BATCH = ROOT + "add_gift_batch";
    String ADD_GOODS_BATCH = ROOT + "add_goods_batch";
    String BATCH_INFO_BY_GOODS = ROOT + "batch_info_by_goods";
    String CANCEL_PAY = ROOT + "cancel_pay";
    String CANCEL_PAYMENT = ROOT + "cancel_payment";
    String CARD_PAY = ROOT + "card_pay";
    String CARD_REFUND = ROOT + "card_refund";
    String CARD_REFUND_QUERY = ROOT + "card_refund_query";
    String CARD_REFUND_TRY = ROOT + "card_refund_try";
    String CONFIRM_ORDER = ROOT + "confirm_order";
    String COUPON_LIST = ROOT + "coupon_list";
    String COUPON_OPERATE = ROOT + "coupon_operate";
    String CREATE_AFTER_SALE = ROOT + "create_after_sale";
    String CUST_RECEIVE = ROOT + "cust_receive";
    String DEAL_TYPE_VIOLATION_ORDER_LIST = ROOT + "deal_type_violation_order_list";
    String DELETE_ORDER = ROOT + "delete_order";
    String DELETE_TAG = ROOT + "delete_tag";
    String EMPLOYEE_LIST = ROOT + "employee_list";
    String FINISH_REFUND = ROOT + "finish_refund";
    String GET_PRINT_TEXT = ROOT + "get_print_text";
    String GIFT_PATH = ROOT + "gift_path";
    String GIFT_SALE = ROOT + "gift_sale";
    String GIFT_SELECT = ROOT + "gift_select";
    String GOODS_CATEGORY_TREE = ROOT + "goods_category_tree";
    String GOODS_DETAILS = ROOT + "goods_details";
    String GOODS_SALE_ADD_ITEM = ROOT + "goods_sale_add_item";
    String GOODS_SELECT = ROOT + "goods_select";
    String HAND_DISCOUNT_CHECK = ROOT + "hand_discount_check";
    String IMPORT_GOODS = ROOT + "import_goods";
    String INIT_CASHIER = ROOT + "init_cashier";
    String LOAD_CASHIER = ROOT + "load_cashier";
    String M = ROOT + "m";
    String ORDER_DISCOUNT = ROOT + "order_discount";
    String ORDER_LIST = ROOT + "order_list";
    String ORDER_NUMBER = ROOT + "order_number";
    String PATH_DELETE_ORDER = ROOT + "path_delete_order";
    String PATH_GOODS_ADD = ROOT + "path_goods_add";
    String PATH_GOODS_QUERY_ADD = ROOT + "path_goods_query_add";
    String PATH_GOODS_UPDATE = ROOT + "path_goods_update";
    String PATH_INIT_CASHIER = ROOT + "path_init_cashier";
    String PATH_RECALL_ORDER = ROOT + "path_recall_order";
    String PATH_RESET_CART = ROOT + "path_reset_cart";
    String PATH_SEARCH_GOODS = ROOT + "path_search_goods";
    String PAYMENT_RETRY = ROOT + "payment_retry";
    String PAY_GATEWAY_URL = ROOT + "pay_gateway_url";
    String PAY_KEY = ROOT + "pay_key";
    String PAY_RECALL = ROOT + "pay_recall";
    String PAY_REFUND = ROOT + "pay_refund";
    String PAY_TYPE_LIST = ROOT + "pay_type_list";
    String POS_SINGLE_VALIDITY_PERIOD = ROOT + "pos_single_validity_period";
    String PRINT_TEXT = ROOT + "print_text";
    String QUERY_BATCH_INFO = ROOT + "query_batch_info";
    String QUERY_CART_PATH = ROOT + "query_cart_path";
    String QUERY_CASHIER = ROOT + "query_cashier";
    String QUERY_COMBINATION_VALIDITY = ROOT + "query_combination_validity";
    String QUERY_CONSUMER_LIST = ROOT + "query_consumer_list";
    String QUERY_MEMBER_LOGIN = ROOT + "query_member_login";
    String QUERY_DIAO_DAN = ROOT + "query_diao_dan";
    String QUERY_GIFT_SALE = ROOT + "query_gift_sale";
    String QUERY_GOODS = ROOT + "query_goods";
    String QUERY_PAY_INFO = ROOT + "query_pay_info";
    String QUERY_POS_PAY = ROOT + "query_pos_pay";
    String QUERY_REFUND_RESULT = ROOT + "query_refund_result";
    String QUERY_RENTER_ENTITY = ROOT + "query_renter_entity";
    String RECALL_ORDER = ROOT + "recall_order";
    String RECHARGE_URL = ROOT + "recharge_url";
    String REFUND_NOTICE = ROOT + "refund_notice";
    String REMOVE_ITEM = ROOT + "remove_item";
    String RENTER_ENTITY = ROOT + "renter_entity";
    String RETURN_SALE_LIST = ROOT + "return_sale_list";
    String RETURN_TRY_REFUND = ROOT + "return_try_refund";
    String REVERSE_PAY = ROOT + "reverse_pay";
    String SAVE_CART_NEW = ROOT + "save_cart_new";
    String SET_MEAL_LIST = ROOT + "set_meal_list";
    String SHOP_CART_URL = ROOT + "shop_cart_url";
    String SHOP_PATH = ROOT + "shop_path";
    String SPECS_PRODUCTS = ROOT + "specs_products";
    String SPU_DETAIL = ROOT + "spu_detail";
    String SPU_DETAIL_PATH = ROOT + "spu_detail_path";
    String SPU_LIST = ROOT + "spu_list";
    String SUBMIT_VS_CASHIER_RETURN = ROOT + "submit_vs_cashier_return";
    String SUSPEND_LIST = ROOT + "suspend_list";
    String SYS_PARAMS = ROOT + "sys_params";
    String TAG_LIST = ROOT + "tag_list";
    String UPDATE_DISCOUNT = ROOT + "update_discount";
    String UPDATE_GOODS_BATCH = ROOT + "update_goods_batch";
    String UPDATE_NUMBER = ROOT + "update_number";
    String UPDATE_PRICE = ROOT + "update_price";
    String UPDATE_TRADEMAN = ROOT + "update_trademan";
    String UPDATE_UID = ROOT + "update_uid";
    String USABLE_LIST = ROOT + "usable_list";
    String VIOLATION_ORDER_LIST = ROOT + "violation_order_list";
    String VIRTUAL_SERVICE_SALABLE_LIST = ROOT + "virtual_service_salable_list";
    String VIRTUAL_SKU_REFUND = ROOT + "virtual_sku_refund";
    String WRITE_OFF = ROOT + "write_off";
}
