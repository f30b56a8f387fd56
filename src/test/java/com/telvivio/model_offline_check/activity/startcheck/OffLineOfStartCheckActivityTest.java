/*
 * Covers the check screen for the plan stored on the check document: downloading the department's
 * data through a bound service, uploading unsent sheets, and opening the plan detail. setUp logs
 * in, wipes the local store and stores one document whose plan is PB-7 of department D7 with count
 * limit 0. open() then starts the screen through its route. Download and upload finish
 * asynchronously, so the tests poll with waitFor, draining the main looper until the store or the
 * screen shows the result.
 */
package com.telvivio.model_offline_check.activity.startcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.R;
import com.telvivio.model_offline_check.daomodel.CheckSaveModel;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;
import com.telvivio.model_offline_check.fileUtils.DownloadZipService;
import com.telvivio.model_offline_check.model.DataModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;
import offlinedb.EntityManager;
import offlinedb.OfflineCheckDb;

/**
 * The check screen of a chosen plan: it downloads the department's offline data into the local
 * store, and uploads the sheets counted since, adding up their goods.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineOfStartCheckActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class. The tests fill its offlineData and offlineSheets tables and
        // read them back.
        Backend.start();
    }

    /**
     * Reassigned in setUp before each test, and used for routing, permissions and service binding.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"mobile\":\"13800000000\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        // These wipes remove goods data, documents and sheets left by an earlier test, so
        // loadAll().get(0) in the tests reads this setUp's document.
        OfflineCheckDb.getInstance().clearAll();
        EntityManager.getInstance().getDocumentDao().deleteAll();
        EntityManager.getInstance().getCheckSaveModelDao().deleteAll();
        DataModel plan = new DataModel();
        plan.setDeptCode("D7");
        plan.setPlanBillNum("PB-7");
        // A count limit of 0 is what showsThePlansDetail expects to appear as the whole-store
        // range label.
        plan.setCountLimit(0);
        DocumentDataModel document = new DocumentDataModel();
        document.setPlanDetail(plan);
        EntityManager.getInstance().getDocumentDao().insertOrReplace(document);
    }

    /**
     * The router starts the intent and the shadow application hands it back. buildActivity then
     * runs the screen with that intent.
     */
    private OffLineOfStartCheckActivity open() {
        Router.getInstance().build("offlinescheck").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineOfStartCheckActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OffLineOfStartCheckActivity.class, intent).setup().get();
    }

    /**
     * Polls done every 50 ms for at most 30 seconds, idling the main looper each round so results
     * posted back from other threads reach the views and the store. On timeout it returns quietly,
     * and the assertion that follows reports the failure. For example, if the count arrives after
     * 400 ms, the loop runs about eight rounds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void downloadsTheDepartmentsDataIntoTheLocalStore() throws Exception {
        JSONArray goods = new JSONArray();
        goods.add(new JSONObject().fluentPut("goods_code", "G1").fluentPut("goods_name", "Milk").fluentPut("bar_code", "690001"));
        goods.add(new JSONObject().fluentPut("goods_code", "G2").fluentPut("goods_name", "Rice").fluentPut("bar_code", "690002"));
        // The backend serves this row for department D7, the department on the stored plan. Its
        // two goods are what the screen should count as downloaded.
        Backend.table("offlineData").add(new JSONObject().fluentPut("deptCode", "D7").fluentPut("goods_details", goods));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        DownloadZipService service = Robolectric.buildService(DownloadZipService.class).create().get();
        // The test builds the service itself so it holds the instance. Registering that instance's
        // binder for the component makes the screen's bindService receive it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadZipService.class), service.new DownloadBinder());

        OffLineOfStartCheckActivity activity = open();
        TextView download = activity.findViewById(R.id.tv_offline_clear_date);
        assertEquals("下载", download.getText().toString());
        download.performClick();

        // The system's part: the screen binds the download service, gets its binder, and the
        // service starts on the bind intent.
        List<ServiceConnection> bound = shadowOf(app).getBoundServiceConnections();
        waitFor(() -> !bound.isEmpty());
        Intent bind = shadowOf(app).getNextStartedService();
        service.onBind(bind);

        TextView downloaded = activity.findViewById(R.id.tv_down_num_detail);
        // 2 is the number of goods in the backend row. The same count is expected as the
        // document's download number, and the goods keep their order, with Rice second.
        waitFor(() -> "2".contentEquals(downloaded.getText()));
        assertEquals("2", downloaded.getText().toString());
        assertEquals("2", EntityManager.getInstance().getDocumentDao().loadAll().get(0).getDownLoadNum());
        assertEquals("Rice", OfflineCheckDb.getInstance().getGoods(true).get(1).getGoods_name());
    }

    @Test
    public void uploadsTheUnsentSheetsAndAddsUpTheirGoods() throws Exception {
        // S1 and S2 are unsent and S0 was sent earlier. Only the unsent sheets should go up,
        // giving 3 + 2.5 = 5.5 goods and two new backend rows.
        saveSheets(new String[][]{{"S1", "3", "false"}, {"S2", "2.5", "false"}, {"S0", "4", "true"}});
        // The row count before the upload, so the check counts only the rows this upload adds.
        int before = Backend.table("offlineSheets").size();

        OffLineOfStartCheckActivity activity = open();
        activity.findViewById(R.id.tv_offline_upload_date).performClick();
        ShadowLooper.idleMainLooper();
        // The upload asks for confirmation first. Idling the main looper above lets the dialog
        // fragment be added, so it can be found by its tag.
        BaseConfirmDialog dialog = (BaseConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("upload_dialog");
        dialog.confirmView.performClick();

        // The upload is done once every stored sheet is marked sent, including S0, which already
        // was.
        waitFor(() -> EntityManager.getInstance().getCheckSaveModelDao().loadAll().stream().allMatch(CheckSaveModel::isSubmit));
        assertEquals("5.5", EntityManager.getInstance().getDocumentDao().loadAll().get(0).getUpLoadNum());
        assertEquals(before + 2, Backend.table("offlineSheets").size());
        // S1 is expected as the first new row and S2 as the second.
        assertEquals("S2", Backend.table("offlineSheets").get(before + 1).getString("billNumber"));
        for (CheckSaveModel sheet : EntityManager.getInstance().getCheckSaveModelDao().loadAll()) {
            assertTrue(sheet.getBillNumber(), sheet.isSubmit());
        }
        // The screen stays open after a successful upload.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUploadWhoseLastSheetIsAlreadySentReportsSuccess() throws Exception {
        // Here the last sheet, S6, is already sent. Uploading S5 must still end with the success
        // toast.
        saveSheets(new String[][]{{"S5", "1", "false"}, {"S6", "2", "true"}});

        OffLineOfStartCheckActivity activity = open();
        activity.findViewById(R.id.tv_offline_upload_date).performClick();
        ShadowLooper.idleMainLooper();
        ((BaseConfirmDialog) activity.getSupportFragmentManager().findFragmentByTag("upload_dialog")).confirmView.performClick();

        // This waits for the toast text rather than the store, since the message is what this case
        // checks.
        waitFor(() -> "盘点单已上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("盘点单已上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsThePlansDetail() {
        OffLineOfStartCheckActivity activity = open();
        activity.findViewById(R.id.tv_find_more_desc).performClick();
        // The detail screen is started from the check screen, so the intent is taken from the
        // activity's shadow.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        OffLineOfStartCheckDetailActivity detail = Robolectric.buildActivity(OffLineOfStartCheckDetailActivity.class, intent).setup().get();

        String text = ((TextView) detail.findViewById(R.id.tv_plan_detail)).getText().toString();
        // Expects the plan number PB-7, department D7 and, for count limit 0, the whole-store
        // range. Passing the text as the message shows it in full if the check fails.
        assertTrue(text, text.contains("计划单号：PB-7") && text.contains("盘点部门：D7") && text.contains("盘点范围：全场盘点"));
    }

    /** Saves check sheets of plan PB-7, each given as bill number, goods count and sent flag. */
    private static void saveSheets(String[][] sheets) {
        for (String[] s : sheets) {
            CheckSaveModel sheet = new CheckSaveModel();
            sheet.setBillNumber(s[0]);
            sheet.setDeptCode("D7");
            sheet.setPlanBillNum("PB-7");
            sheet.setCheckGoodsNum(s[1]);
            sheet.setSubmit(Boolean.parseBoolean(s[2]));
            EntityManager.getInstance().getCheckSaveModelDao().insertOrReplace(sheet);
        }
    }
}
