package com.quarinex.pos.activity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PosGiftDistributionTest {

    @Test
    public void aCartOverTheGiftRuleTakesItsGiftsToTheCashierAndPays() throws Exception {
        // 3 × 198.00 + 12.50 = 606.50 meets 满199赠: its gifts are chosen before the cashier.
        PosProductSaleCashierActivity cashier = PosTestSupport.sellGiftRuleCart();

        // The order is paid at 606.50 and carries the two gift lines at no price.
        JSONObject order = Backend.find("posSaleOrders", o -> cashier.order.getOrderId().equals(o.getString("orderId")));
        assertEquals("paid", order.getString("state"));
        assertEquals(60650, order.getIntValue("saleMoney"));
        int giftCount = 0;
        for (Object o : order.getJSONArray("lines")) {
            if (((JSONObject) o).getIntValue("goodsType") == 1) {
                giftCount += ((JSONObject) o).getIntValue("saleAmount");
            }
        }
        assertEquals(3, giftCount);
    }
}
