/*
 * Robolectric tests for the counting sheet screen. setUp stores a check document for department
 * D7, plan PB-7 and user U1, and counted adds rows to the working goods list before the screen is
 * opened. The tests check the totals the screen shows, what is stored when the sheet is saved, the
 * refusal to save an empty sheet, and the shelf chooser that opens first when the imported system
 * parameter turns on counting by shelf.
 */
package com.telvivio.model_offline_check.activity.startcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.R;
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsModel;
import com.telvivio.model_offline_check.daomodel.CheckSaveModel;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;
import com.telvivio.model_offline_check.model.DataModel;
import com.telvivio.model_offline_check.model.StoreInfo;
import com.telvivio.model_offline_check.model.UserInfoModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import login.LoginManager;
import offlinedb.EntityManager;
import offlinedb.OfflineCheckDb;

/**
 * Counting a sheet: the goods counted so far are shown with their totals (distinct goods, summed
 * amounts), and saving stores the sheet for upload and empties the working list; where the
 * check counts by shelf, a new sheet first asks for its shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineOfCheckBeginDetailActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private Application app;

    @Before
    public void setUp() {
        // All four stores are cleared so that every test starts with one document, no sheets and
        // an empty working list.
        app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13800000000\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        OfflineCheckDb.getInstance().clearAll();
        EntityManager.getInstance().getDocumentDao().deleteAll();
        EntityManager.getInstance().getCheckSaveModelDao().deleteAll();
        EntityManager.getInstance().getCheckSaveGoodsDao().deleteAll();
        StoreInfo dept = new StoreInfo();
        dept.setDeptCode("D7");
        dept.setDeptName("East shop");
        DataModel plan = new DataModel();
        plan.setPlanBillNum("PB-7");
        UserInfoModel user = new UserInfoModel();
        user.setCode("U1");
        user.setName("Ann");
        DocumentDataModel document = new DocumentDataModel();
        document.setDeptDetail(dept);
        document.setPlanDetail(plan);
        document.setUserInfo(user);
        EntityManager.getInstance().getDocumentDao().insertOrReplace(document);
    }

    /**
     * Adds one working-list row. The bar code is "69" followed by the goods code, and the amount
     * is kept as a string, so decimals such as "1.5" are possible.
     */
    private static void counted(String code, String name, String amount) {
        CheckSaveGoodsModel goods = new CheckSaveGoodsModel();
        goods.setGoodsCode(code);
        goods.setGoodsName(name);
        goods.setBarCode("69" + code);
        goods.setAmount(amount);
        EntityManager.getInstance().getCheckSaveGoodsDao().insertOrReplace(goods);
    }

    private OffLineOfCheckBeginDetailActivity open() {
        Router.getInstance().build("offlinecheckbegindetail").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineOfCheckBeginDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OffLineOfCheckBeginDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTotalsAndSavesTheSheet() {
        // G1 appears twice, so there are 2 distinct goods, and the amounts add up as 2 + 3 + 1.5 =
        // 6.5.
        counted("G1", "Milk", "2");
        counted("G2", "Rice", "3");
        counted("G1", "Milk", "1.5");

        OffLineOfCheckBeginDetailActivity activity = open();
        assertEquals("PB-7", ((TextView) activity.findViewById(R.id.tv_plan_number)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.begin_goods_num)).getText().toString());
        assertEquals("6.5", ((TextView) activity.findViewById(R.id.begin_check_num)).getText().toString());

        activity.findViewById(R.id.tv_offline_save_date).performClick();

        List<CheckSaveModel> sheets = EntityManager.getInstance().getCheckSaveModelDao().loadAll();
        assertEquals(1, sheets.size());
        CheckSaveModel sheet = sheets.get(0);
        assertEquals("D7", sheet.getDeptCode());
        assertEquals("PB-7", sheet.getPlanBillNum());
        assertEquals("U1", sheet.getCountManCode());
        // The sheet's goods count is the distinct count, "2", while detailList keeps all 3 rows
        // without merging the two G1 rows.
        assertEquals("2", sheet.getCheckGoodsNum());
        assertEquals(3, sheet.getDetailList().size());
        // The saved sheet is stored with submit set to false.
        assertEquals(false, sheet.isSubmit());
        // Saving empties the working list.
        assertEquals(0, EntityManager.getInstance().getCheckSaveGoodsDao().count());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptySheetIsNotSaved() {
        OffLineOfCheckBeginDetailActivity activity = open();
        activity.findViewById(R.id.tv_offline_save_date).performClick();

        // With no counted rows the screen shows the expected toast and stores no sheet.
        assertEquals("请先录入盘点单商品", ShadowToast.getTextOfLatestToast());
        assertEquals(0, EntityManager.getInstance().getCheckSaveModelDao().count());
    }

    @Test
    public void aSheetOnShelvesTakesTheShelfChosenForIt() {
        JSONArray shelves = new JSONArray();
        shelves.add(new JSONObject().fluentPut("shelf_code", "S1").fluentPut("shelf_desc", "Front").fluentPut("category_code", "C1"));
        shelves.add(new JSONObject().fluentPut("shelf_code", "S2").fluentPut("shelf_desc", "Back").fluentPut("category_code", "C2"));
        JSONArray params = new JSONArray();
        // The system parameter COUNTISUSESHELF is imported with the value "1", together with the
        // two shelves.
        params.add(new JSONObject().fluentPut("param_code", "COUNTISUSESHELF").fluentPut("param_value", "1"));
        OfflineCheckDb.getInstance().importData(new JSONObject().fluentPut("shelf", shelves).fluentPut("sys_param", params).toJSONString());
        counted("G1", "Milk", "2");

        OffLineOfCheckBeginDetailActivity activity = open();
        // When the screen opens with this parameter and no shelf chosen, it immediately starts the
        // shelf chooser for a result.
        ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseInventoryShelfActivity.class.getName(), choose.intent.getComponent().getClassName());
        ChooseInventoryShelfActivity shelfPage = Robolectric.buildActivity(ChooseInventoryShelfActivity.class, choose.intent).setup().get();
        RecyclerView list = shelfPage.findViewById(R.id.select_inventory_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is S2, Back; the click sets the result and finishes the chooser.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(shelfPage.isFinishing());
        // Robolectric does not pass results between activities by itself, so the chooser's result
        // is handed back to the sheet by hand.
        shadowOf(activity).receiveResult(choose.intent, shadowOf(shelfPage).getResultCode(), shadowOf(shelfPage).getResultIntent());

        // The label is the shelf code followed directly by its description: "S2" + "Back".
        assertEquals("S2Back", ((TextView) activity.findViewById(R.id.tv_choose_inventory_shelf)).getText().toString());
        activity.findViewById(R.id.tv_offline_save_date).performClick();
        // The saved sheet carries the chosen shelf code.
        assertEquals("S2", EntityManager.getInstance().getCheckSaveModelDao().loadAll().get(0).getGoodsShelf());
    }
}
