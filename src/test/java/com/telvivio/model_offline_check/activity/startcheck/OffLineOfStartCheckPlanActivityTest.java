/*
 * Checks the plan picker end to end. The backend's offlinePlans table gets three plans, the stored
 * document names department D1, and the screen is opened through its route with selectType 0. The
 * list fills asynchronously, so the test polls the adapter before tapping the first row. It then
 * reads the stored document and the next started activity.
 */
package com.telvivio.model_offline_check.activity.startcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.R;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;
import com.telvivio.model_offline_check.model.StoreInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;
import login.LoginManager;
import offlinedb.EntityManager;

/**
 * Choosing a check plan: the plan screen opens through its route, lists this month's plans of the
 * department the check was started for (from the backend), and a tap stores the plan on the check
 * document and opens the check screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineOfStartCheckPlanActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Builds a backend plan row. Only department, bill number and creation time vary; type, state
     * and count limit are the same for all three plans.
     */
    private static JSONObject plan(String dept, String bill, String created) {
        return new JSONObject().fluentPut("deptCode", dept).fluentPut("deptName", dept + " shop")
                .fluentPut("planBillNum", bill).fluentPut("countType", 1).fluentPut("countState", 1)
                .fluentPut("countLimit", 0).fluentPut("createTime", created);
    }

    @Test
    public void listsTheDepartmentsPlansAndStoresThePickedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13800000000\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        // Today's date at 08:00 keeps PB-1 and PB-2 inside the current month, while PB-3 from 2001
        // falls outside it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 08:00:00";
        Backend.table("offlinePlans").add(plan("D1", "PB-1", today));
        Backend.table("offlinePlans").add(plan("D2", "PB-2", today));
        Backend.table("offlinePlans").add(plan("D1", "PB-3", "2001-01-01 08:00:00"));
        DocumentDataModel document = new DocumentDataModel();
        StoreInfo dept = new StoreInfo();
        dept.setDeptCode("D1");
        // The document's department D1 is what the listed plans must match, so PB-2 of D2 should
        // not appear.
        document.setDeptDetail(dept);
        EntityManager.getInstance().getDocumentDao().deleteAll();
        EntityManager.getInstance().getDocumentDao().insertOrReplace(document);

        Router.getInstance().build("offlinestartcheck").withString("selectType", "0").navigation(app);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineOfStartCheckPlanActivity.class.getName(), open.getComponent().getClassName());
        OffLineOfStartCheckPlanActivity activity =
                Robolectric.buildActivity(OffLineOfStartCheckPlanActivity.class, open).setup().get();

        RecyclerView plans = activity.findViewById(R.id.offline_plan);
        // Waits up to 30 seconds, idling the main looper every 50 ms, until the adapter holds rows
        // from the backend response.
        for (long end = System.currentTimeMillis() + 30000; plans.getAdapter().getItemCount() == 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Only PB-1 is both of D1 and of this month.
        assertEquals(1, plans.getAdapter().getItemCount());

        RecyclerView.ViewHolder row = plans.findViewHolderForAdapterPosition(0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // guards the click below.
        assertNotNull(row);
        row.itemView.performClick();

        // The tap stores the picked plan on the existing document and starts the check screen.
        assertEquals("PB-1", EntityManager.getInstance().getDocumentDao().loadAll().get(0).getPlanDetail().getPlanBillNum());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineOfStartCheckActivity.class.getName(), next.getComponent().getClassName());
    }
}
