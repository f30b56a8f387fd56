package sale.click;

/**
 * What was pressed on a sale line: its single-item discount (单品折扣) or its delete.
 */
public enum SaleClickType {
    CLICK_ON_DPZK,
    CLICK_ON_DEL
}
