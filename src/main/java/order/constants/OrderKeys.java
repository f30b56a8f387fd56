/*
 * Shared string keys for order id, title, list and product-operate entries, plus two integer type
 * codes.
 */
package order.constants;

public interface OrderKeys {
    String KEY_PRODUCT_OPERATE = "key_product_operate";

    String KEY_ORDER_ID = "orderId";
    String KEY_ORDER_TITLE = "orderTitle";
    String KEY_ORDER_LIST = "orderList";

    int TYPE_NONE = 0;
    int TYPE_PRODUCT_OPERATE = 1; //产品运营

}
