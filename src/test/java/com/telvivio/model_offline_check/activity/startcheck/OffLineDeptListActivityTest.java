/*
 * A Robolectric test for the department screen that starts a check. It seeds a backend user with
 * two departments under the same mobile as the signed-in login, opens the screen through the
 * router, and waits until the list is filled. It then searches, picks the remaining row, and
 * checks the stored document and the plan screen intent that was started for a result.
 */
package com.telvivio.model_offline_check.activity.startcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.R;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import login.LoginManager;
import offlinedb.EntityManager;

/**
 * Starting a check: the department screen (the tool's entry) asks the backend for the signed-in
 * user's departments, filters them by what is typed, and the picked one is kept on the check
 * document before the plan screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineDeptListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsFiltersAndKeepsThePickedDepartment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13700000000\",\"name\":\"Cai\"}", LSLoginInfoModel.class));
        // Documents are cleared so that loadAll().get(0) is the document this screen stores.
        EntityManager.getInstance().getDocumentDao().deleteAll();
        JSONArray depts = new JSONArray();
        depts.add(new JSONObject().fluentPut("deptCode", "D1").fluentPut("deptName", "East shop").fluentPut("typeFlag", "门店"));
        depts.add(new JSONObject().fluentPut("deptCode", "D2").fluentPut("deptName", "West shop").fluentPut("typeFlag", "门店"));
        // The backend user row has the same mobile as the login above, which is what ties the two
        // department rows to this user.
        Backend.table("offlineUsers").add(new JSONObject().fluentPut("mobile", "13700000000").fluentPut("code", "U7")
                .fluentPut("name", "Cai").fluentPut("deptList", depts));

        Router.getInstance().build("choosedept").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineDeptListActivity.class.getName(), intent.getComponent().getClassName());
        OffLineDeptListActivity activity = Robolectric.buildActivity(OffLineDeptListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.select_inventory_recycler);
        // This is an inline wait: it drains the main looper every 50 ms until the adapter has rows
        // or 30 seconds pass.
        for (long end = System.currentTimeMillis() + 30000; list.getAdapter().getItemCount() == 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // The user's code is already stored on the document before any department is picked.
        assertEquals("U7", EntityManager.getInstance().getDocumentDao().loadAll().get(0).getUserInfo().getCode());

        ((EditText) activity.findViewById(R.id.search_edit)).setText("West");
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        DocumentDataModel document = EntityManager.getInstance().getDocumentDao().loadAll().get(0);
        assertEquals("D2", document.getDeptDetail().getDeptCode());
        // The plan screen is started for a result, with selectType set to "0".
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OffLineOfStartCheckPlanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("selectType"));
    }
}
