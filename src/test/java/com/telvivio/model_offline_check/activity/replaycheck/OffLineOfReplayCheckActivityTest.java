/*
 * Robolectric tests for the offline replay check. The first test seeds backend replay tasks and a
 * check document, downloads the tasks, and uploads one replay record. The second walks a first
 * count and then a replay through their department screens, and shows the replay screen offering a
 * download until the replay has data of its own. The third stores a version code that differs from
 * the installed app and checks that local data is cleared on one open but not again on the next.
 * Each test resets the tables it reads, because the database, DAOs, backend and login are shared
 * singletons that persist across tests.
 */
package com.telvivio.model_offline_check.activity.replaycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.R;
import com.telvivio.model_offline_check.activity.startcheck.OffLineDeptListActivity;
import com.telvivio.model_offline_check.activity.startcheck.OffLineOfStartCheckPlanActivity;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel;
import com.telvivio.model_offline_check.model.DataModel;
import com.telvivio.model_offline_check.model.StoreInfo;
import com.telvivio.model_offline_check.model.UserInfoModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import appinfo.VersionUtils;

import backend.Backend;
import login.LoginManager;
import offlinedb.EntityManager;
import offlinedb.OfflineCheckDb;
import storage.SpUtils;

/**
 * A replay: the screen downloads the plan's replay tasks for the department, and uploads them as
 * one replay table, counting the distinct goods.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineOfReplayCheckActivityTest {

    /**
     * Started once per class; the backend tables then persist across all three tests.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Polls for up to 30 seconds, draining the main looper every 50 ms; a timeout is not reported
     * here, so the next assertion is what fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Every row is for plan RB-1 and department D9 with amount "4". Because a fastjson object is
     * returned, a caller can overwrite any field afterwards with fluentPut.
     */
    private static JSONObject task(String goods, boolean master) {
        return new JSONObject().fluentPut("planBillNum", "RB-1").fluentPut("deptCode", "D9")
                .fluentPut("goodsCode", goods).fluentPut("amount", "4").fluentPut("isMaster", master);
    }

    @Test
    public void downloadsTheTasksAndUploadsTheReplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13800000000\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        // The offline database and both DAOs are emptied so the task count starts at zero for this
        // test.
        OfflineCheckDb.getInstance().clearAll();
        EntityManager.getInstance().getTaskModelDao().deleteAll();
        EntityManager.getInstance().getDocumentDao().deleteAll();
        // Three rows are for RB-1 (G1 twice, once as master, and G2), while the fourth is moved to
        // RB-2. A download for RB-1 should therefore give 3 tasks covering 2 distinct goods.
        Backend.table("offlineTasks").add(task("G1", true));
        Backend.table("offlineTasks").add(task("G1", false));
        Backend.table("offlineTasks").add(task("G2", true));
        Backend.table("offlineTasks").add(task("G3", true).fluentPut("planBillNum", "RB-2"));
        StoreInfo dept = new StoreInfo();
        dept.setDeptCode("D9");
        dept.setDeptName("West shop");
        // The replay's chosen plan is RB-1, which matches the rows above; its count limit is set
        // to 0.
        DataModel plan = new DataModel();
        plan.setDeptCode("D9");
        plan.setPlanBillNum("RB-1");
        plan.setCountLimit(0);
        UserInfoModel user = new UserInfoModel();
        user.setCode("U1");
        user.setName("Ann");
        DocumentDataModel document = new DocumentDataModel();
        document.setReplayDeptDetail(dept);
        document.setReplayPlanDetail(plan);
        document.setUserInfo(user);
        // The document links the department, the plan and the user, and the replay screen is
        // expected to find it in the DAO.
        EntityManager.getInstance().getDocumentDao().insertOrReplace(document);

        Router.getInstance().build("replayofflinescheck").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineOfReplayCheckActivity.class.getName(), intent.getComponent().getClassName());
        OffLineOfReplayCheckActivity activity = Robolectric.buildActivity(OffLineOfReplayCheckActivity.class, intent).setup().get();

        // On this screen the view with the id tv_offline_clear_date works as the download button.
        activity.findViewById(R.id.tv_offline_clear_date).performClick();
        // The count reaches 3 rather than 4 because the RB-2 row is left out.
        waitFor(() -> EntityManager.getInstance().getTaskModelDao().count() == 3);
        assertEquals(3, EntityManager.getInstance().getTaskModelDao().count());
        // Distinct goods among the three tasks are G1 and G2, which gives "2".
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_down_num_detail)).getText().toString());

        // The starting size is recorded because the backend table is shared, so the new replay is
        // found by index instead of by assuming an empty table.
        int before = Backend.table("offlineReplays").size();
        // The upload click opens a confirm dialog tagged upload_dialog, and clicking its confirm
        // view is what starts the upload.
        activity.findViewById(R.id.tv_offline_upload_date).performClick();
        ((BaseConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("upload_dialog")).confirmView.performClick();
        waitFor(activity::isFinishing);

        assertEquals(before + 1, Backend.table("offlineReplays").size());
        // The new replay is read at the old size, which is the position of the row added at the
        // end.
        JSONObject replay = Backend.table("offlineReplays").get(before);
        assertEquals("RB-1", replay.getString("planBillNum"));
        assertEquals("D9", replay.getString("deptCode"));
        // detailList holds all three task rows, including the duplicate G1, while the distinct
        // count below stays at 2.
        assertEquals(3, replay.getJSONArray("detailList").size());
        assertEquals("2", EntityManager.getInstance().getDocumentDao().loadAll().get(0).getReUpLoadNum());
        // The local tasks are deleted once the upload succeeds.
        assertEquals(0, EntityManager.getInstance().getTaskModelDao().count());
        assertTrue(activity.isFinishing());
    }

    /**
     * Routes with no extras and builds whichever activity the router started. Unlike the first
     * test, it does not check the intent's class.
     */
    private static <T extends android.app.Activity> T open(String route, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build(route).navigation(app);
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aReplayAfterAFirstCountOffersItsOwnDownload() throws Exception {
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13700000001\",\"name\":\"Bo\"}", LSLoginInfoModel.class));
        // Documents are cleared so the document the department screens store is the only one, and
        // loadAll().get(0) finds it later.
        EntityManager.getInstance().getDocumentDao().deleteAll();
        JSONArray depts = new JSONArray();
        // A single department is listed, which lets the department screen go on to the plans
        // without a pick.
        depts.add(new JSONObject().fluentPut("deptCode", "D9").fluentPut("deptName", "West shop").fluentPut("typeFlag", "门店"));
        Backend.table("offlineUsers").add(new JSONObject().fluentPut("mobile", "13700000001").fluentPut("code", "U2")
                .fluentPut("name", "Bo").fluentPut("deptList", depts));

        // The first count: its department screen (its one department goes on to the plans), then
        // its downloaded goods.
        OffLineDeptListActivity check = open("choosedept", OffLineDeptListActivity.class);
        // peekNextStartedActivity leaves the intent in place, so the assertion after it can still
        // consume it.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        assertEquals(OffLineOfStartCheckPlanActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        // Imports one goods row as the first count's local data.
        OfflineCheckDb.getInstance().importData("{\"goods_details\":[{\"goods_code\":\"G1\"}]}");

        // The replay's department screen goes on to the plans too: the replay has no data of its
        // own yet.
        RePlayDeptListActivity replay = open("replaychoosedept", RePlayDeptListActivity.class);
        waitFor(() -> shadowOf(replay).peekNextStartedActivity() != null);
        assertEquals(OffLineOfStartCheckPlanActivity.class.getName(),
                shadowOf(replay).getNextStartedActivity().getComponent().getClassName());
        // Going on to the plans does not finish the replay's department screen.
        assertFalse(replay.isFinishing());

        DataModel plan = new DataModel();
        plan.setDeptCode("D9");
        plan.setPlanBillNum("RB-9");
        // Plan RB-9 is attached to the document the department screens stored, and the document is
        // written back.
        DocumentDataModel document = EntityManager.getInstance().getDocumentDao().loadAll().get(0);
        document.setReplayPlanDetail(plan);
        EntityManager.getInstance().getDocumentDao().insertOrReplace(document);
        OffLineOfReplayCheckActivity activity = open("replayofflinescheck", OffLineOfReplayCheckActivity.class);
        TextView download = activity.findViewById(R.id.tv_offline_clear_date);
        // With no replay data yet, the download button is visible and carries the expected label.
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("下载", download.getText().toString());

        // Once the replay has its data, its goods list opens.
        OfflineCheckDb.getInstance().importData("{\"goods_details\":[{\"goods_code\":\"G1\"}]}");
        // A new instance is opened instead of reusing the previous one, which was built before
        // this import.
        OffLineOfReplayCheckActivity withData = open("replayofflinescheck", OffLineOfReplayCheckActivity.class);
        // tv_offline_new_add_date is the view whose click is expected to open the replay's goods
        // list.
        withData.findViewById(R.id.tv_offline_new_add_date).performClick();
        waitFor(() -> shadowOf(withData).peekNextStartedActivity() != null);
        assertEquals(OffLineOfReplayDetailActivity.class.getName(),
                shadowOf(withData).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppUpdateClearsTheLocalDataOnlyOnce() throws Exception {
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13700000002\",\"name\":\"Cy\"}", LSLoginInfoModel.class));
        EntityManager.getInstance().getDocumentDao().deleteAll();
        EntityManager.getInstance().getTaskModelDao().deleteAll();
        // The offline database's check URL is set to the server URL plus a replay path before the
        // data is cleared.
        OfflineCheckDb.setCheckUrl(OfflineCheckDb.getServerUrl() + "/repalycheck");
        OfflineCheckDb.getInstance().clearAll();
        JSONArray depts = new JSONArray();
        depts.add(new JSONObject().fluentPut("deptCode", "D9").fluentPut("deptName", "West shop").fluentPut("typeFlag", "门店"));
        Backend.table("offlineUsers").add(new JSONObject().fluentPut("mobile", "13700000002").fluentPut("code", "U3")
                .fluentPut("name", "Cy").fluentPut("deptList", depts));
        // Storing a version code one higher than the installed app makes the stored and installed
        // versions differ.
        SpUtils.putInt("versionCode", VersionUtils.getVersionCode(RuntimeEnvironment.getApplication()) + 1);

        RePlayDeptListActivity first = open("replaychoosedept", RePlayDeptListActivity.class);
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // The first screen's intent is consumed so that the second screen's peek only sees its own
        // intent.
        shadowOf(first).getNextStartedActivity();
        // The task is inserted after the first open has handled the version change, so if it
        // survives, the second open did not clear again.
        RePlayTaskModel task = new RePlayTaskModel();
        task.setGoodsCode("G1");
        task.setTaskState("3");
        EntityManager.getInstance().getTaskModelDao().insertOrReplace(task);

        RePlayDeptListActivity second = open("replaychoosedept", RePlayDeptListActivity.class);
        waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        // A count of 1 means the task inserted after the first open is still stored.
        assertEquals(1, EntityManager.getInstance().getTaskModelDao().count());
    }
}
