/*
 * Drives the goods entry screen under Robolectric against the test backend. Each test rebuilds the
 * login and the downloaded data, opens the screen through its route, and enters bar codes in the
 * search box as a scan would. Assertions then read the screen's views and the counted-goods rows
 * in the local store. The store, not the screen, is the check of what leaving or rescanning saved.
 */
package com.telvivio.model_offline_check.activity.startcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.R;
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import login.LoginManager;
import offlinedb.EntityManager;
import offlinedb.OfflineCheckDb;

/**
 * Entering a count: a scanned bar code finds the goods in the downloaded data with its stock
 * (kept in ten-thousandths), and leaving the page stores the counted goods on the sheet being
 * counted, prices converted from ten-thousandths and the tax rate from percent. Deleting the goods
 * being entered removes its row and clears it from the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineOfCheckInputGoodsActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, before any test opens a screen or imports data.
        Backend.start();
    }

    /** Milk (690001, stock 12.5) and Rice (counted by validity) downloaded, nothing counted; the entry screen opened through the router. */
    private static OffLineOfCheckInputGoodsActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // A login with platform P1 is set before the screen opens. The two dao wipes below make
        // each test start with no document and no counted goods, so counts such as the single
        // stored row do not depend on test order.
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        EntityManager.getInstance().getDocumentDao().deleteAll();
        EntityManager.getInstance().getCheckSaveGoodsDao().deleteAll();
        JSONObject data = new JSONObject();
        JSONArray goods = new JSONArray();
        // Prices and stock are given in ten-thousandths. The test expects purch_price 125000 to be
        // stored as 12.5000, sale_price 150000 as 15.0000 and the stock amount 125000 as 12.5, and
        // the tax rate 13 as 0.13.
        goods.add(new JSONObject().fluentPut("goods_code", "G1").fluentPut("goods_name", "Milk").fluentPut("bar_code", "690001")
                .fluentPut("purch_price", "125000").fluentPut("sale_price", "150000").fluentPut("sale_tax_rate", "13"));
        // Rice has no prices or stock. It is also listed under batch_goods_details, the entry the
        // second test expects to bring up the validity chooser.
        goods.add(new JSONObject().fluentPut("goods_code", "G2").fluentPut("goods_name", "Rice").fluentPut("bar_code", "690002"));
        data.put("goods_details", goods);
        JSONArray stocks = new JSONArray();
        stocks.add(new JSONObject().fluentPut("goods_code", "G1").fluentPut("amount", "125000"));
        data.put("stocks", stocks);
        data.put("batch_goods_details", new JSONArray().fluentAdd(new JSONObject().fluentPut("goods_code", "G2")
                .fluentPut("goods_name", "Rice").fluentPut("bar_code", "690002")));
        // The whole payload goes through the same import as downloaded data, as one JSON string.
        OfflineCheckDb.getInstance().importData(data.toJSONString());

        // The router starts the route from the application context. The started intent is then
        // taken from the shadow application and passed to buildActivity, so the isSubmit and
        // categoryCode extras reach the screen. setup() runs the screen through create, start and
        // resume.
        Router.getInstance().build("offlinecheckinputgoods").withBoolean("isSubmit", false)
                .withString("categoryCode", "").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineOfCheckInputGoodsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OffLineOfCheckInputGoodsActivity.class, intent).setup().get();
    }

    /**
     * Acts as a scan by typing the code and pressing the search button. The tests read the result
     * right after the click, without idling the looper.
     */
    private static void search(OffLineOfCheckInputGoodsActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(code);
        activity.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void findsTheGoodsAndStoresItsCount() {
        OffLineOfCheckInputGoodsActivity activity = open();
        // Nothing has been searched yet, so the details block starts hidden.
        assertFalse(activity.findViewById(R.id.goods_detail_layout).isShown());

        search(activity, "690001");
        assertTrue(activity.findViewById(R.id.goods_detail_layout).isShown());
        assertEquals("Milk", ((TextView) activity.findViewById(R.id.check_input_goods_name)).getText().toString());
        assertEquals("12.5", ((TextView) activity.findViewById(R.id.check_input_goods_stock)).getText().toString());

        ((EditText) activity.findViewById(R.id.check_input_goods_num)).setText("7");
        // Leaving the page triggers the save. The count 7 is stored as typed, while stock and
        // prices come from the downloaded Milk record.
        activity.findViewById(R.id.tv_offline_back_detail).performClick();

        List<CheckSaveGoodsModel> counted = EntityManager.getInstance().getCheckSaveGoodsDao().loadAll();
        assertEquals(1, counted.size());
        CheckSaveGoodsModel milk = counted.get(0);
        assertEquals("G1", milk.getGoodsCode());
        assertEquals("7", milk.getAmount());
        assertEquals("12.5", milk.getCommodityStocks());
        assertEquals("12.5000", milk.getPurchPrice());
        assertEquals("15.0000", milk.getSalePrice());
        assertEquals("0.13", milk.getTaxRate());
    }

    @Test
    public void deletingTheGoodsBeingEnteredClearsItFromTheScreen() {
        OffLineOfCheckInputGoodsActivity activity = open();
        search(activity, "690001");
        ((EditText) activity.findViewById(R.id.check_input_goods_num)).setText("3");
        // Scanning it again stores the count and adds one.
        search(activity, "690001");
        // With 3 typed, a rescan stores the 3 and the field then shows 4. There is still one row,
        // so a rescan updates the goods rather than adding a second row.
        assertEquals("4", ((EditText) activity.findViewById(R.id.check_input_goods_num)).getText().toString());
        assertEquals(1, EntityManager.getInstance().getCheckSaveGoodsDao().loadAll().size());

        activity.findViewById(R.id.tv_goods_detail_delete).performClick();
        // The delete button opens a confirmation dialog as a fragment. Idling the main looper
        // commits that transaction, so findFragmentByTag can find the dialog by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((BaseConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("goods_delete")).confirmView.performClick();

        assertEquals("记录删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(EntityManager.getInstance().getCheckSaveGoodsDao().loadAll().isEmpty());
        for (int id : new int[]{R.id.check_input_goods_name, R.id.check_input_goods_num, R.id.check_input_goods_stock,
                R.id.tv_goods_detail_delete, R.id.check_select_linear, R.id.start_check_recycler}) {
            // After the delete, the name, count, stock, delete button, selection area and list
            // must all be hidden.
            assertFalse(activity.findViewById(id).isShown());
        }

        // Rice is counted through its validity chooser, shown again after Milk, which has none.
        search(activity, "690002");
        assertEquals("Rice", ((TextView) activity.findViewById(R.id.check_input_goods_name)).getText().toString());
        assertTrue(activity.findViewById(R.id.check_input_goods_date).isShown());
    }
}
