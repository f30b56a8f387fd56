/*
 * Robolectric tests for recounting one replay task. setUp stores a department document and one
 * replay task with amount 5 and state "1", and open hands that task to the edit screen as a
 * parcelable. Leaving the screen through finish() is what triggers the save, so each test decides
 * from isFinishing and from the stored row whether the save was accepted. The last test opens the
 * task from the replay goods list and checks that the row shows the new count once the list is
 * resumed.
 */
package com.telvivio.model_offline_check.activity.replaycheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.model_offline_check.R;
import com.telvivio.model_offline_check.daomodel.DocumentDataModel;
import com.telvivio.model_offline_check.daomodel.RePlayTaskModel;
import com.telvivio.model_offline_check.model.StoreInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import login.LoginManager;
import offlinedb.EntityManager;
import offlinedb.OfflineCheckDb;

/**
 * Re-counting a replay task: a changed count marks the task re-checked when the page is left; a
 * count too long to be real keeps the page open and stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OffLineOfReplayEditGoodsActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Shared between setUp, open and the tests; the task's id is filled in when it is inserted,
     * and the tests reload the row by that id.
     */
    private Application app;
    private RePlayTaskModel task;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Only the platform number is set on the login model.
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson("{\"platformNum\":\"P1\"}", LSLoginInfoModel.class));
        // Everything is cleared so the task inserted below is the only stored task.
        OfflineCheckDb.getInstance().clearAll();
        EntityManager.getInstance().getDocumentDao().deleteAll();
        EntityManager.getInstance().getTaskModelDao().deleteAll();
        StoreInfo dept = new StoreInfo();
        dept.setDeptCode("D9");
        dept.setTypeFlag("门店");
        DocumentDataModel document = new DocumentDataModel();
        document.setReplayDeptDetail(dept);
        EntityManager.getInstance().getDocumentDao().insertOrReplace(document);
        // Starting values: amount "5", state "1", no state description, and marked as master.
        task = new RePlayTaskModel();
        task.setGoodsCode("G1");
        task.setGoodsName("Milk");
        task.setAmount("5");
        task.setTaskState("1");
        task.setIsMaster(true);
        EntityManager.getInstance().getTaskModelDao().insertOrReplace(task);
    }

    /**
     * The task is sent as a parcelable under the key itemModel, so the screen gets a copy of it,
     * not the DAO's entity.
     */
    private OffLineOfReplayEditGoodsActivity open() {
        Router.getInstance().build("offlinereplayeditgoods").withParcelable("itemModel", task).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(OffLineOfReplayEditGoodsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OffLineOfReplayEditGoodsActivity.class, intent).setup().get();
    }

    @Test
    public void aChangedCountMarksTheTaskRechecked() {
        OffLineOfReplayEditGoodsActivity activity = open();
        // With this setup the shelf input is not shown.
        assertFalse(activity.findViewById(R.id.check_input_goods_shelf).isShown());
        EditText count = activity.findViewById(R.id.replay_edit_inventory_spaces);
        assertEquals("5", count.getText().toString());
        count.setText("9");
        // finish() is where the screen stores the edit; a rejected save keeps the activity from
        // finishing.
        activity.finish();

        assertTrue(activity.isFinishing());
        RePlayTaskModel stored = EntityManager.getInstance().getTaskModelDao().load(task.getId());
        assertEquals("9", stored.getAmount());
        // State "3" goes together with the expected rechecked label.
        assertEquals("3", stored.getTaskState());
        assertEquals("已复盘", stored.getStateDescribe());
        // The count is still 1, which shows the edit updated the existing row instead of adding
        // another.
        assertEquals(1, EntityManager.getInstance().getTaskModelDao().count());
    }

    @Test
    public void aCountTooLongKeepsThePageOpen() {
        OffLineOfReplayEditGoodsActivity activity = open();
        ((EditText) activity.findViewById(R.id.replay_edit_inventory_spaces)).setText("12345678");
        activity.finish();

        assertFalse(activity.isFinishing());
        // detachAll clears greenDAO's identity cache, so load reads the row from the database
        // instead of returning the cached entity, which may have been changed in memory.
        EntityManager.getInstance().getTaskModelDao().detachAll();
        RePlayTaskModel stored = EntityManager.getInstance().getTaskModelDao().load(task.getId());
        assertEquals("5", stored.getAmount());
        assertEquals("1", stored.getTaskState());
        assertNull(stored.getStateDescribe());
    }

    @Test
    public void batchGoodsWithoutAValidityEntryAreNotSavedAsRechecked() {
        // The batch flag is stored before opening, and finish is then called with no validity
        // entry made.
        task.setIsBatchGood("1");
        EntityManager.getInstance().getTaskModelDao().insertOrReplace(task);
        OffLineOfReplayEditGoodsActivity activity = open();
        activity.finish();

        assertFalse(activity.isFinishing());
        EntityManager.getInstance().getTaskModelDao().detachAll();
        assertEquals("1", EntityManager.getInstance().getTaskModelDao().load(task.getId()).getTaskState());
    }

    @Test
    public void theReplaysGoodsOpenTheirRecount() {
        Router.getInstance().build("offlinereplaydetail").navigation(app);
        // The controller is kept so the list can be paused and resumed after the edit.
        org.robolectric.android.controller.ActivityController<OffLineOfReplayDetailActivity> list =
                Robolectric.buildActivity(OffLineOfReplayDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        androidx.recyclerview.widget.RecyclerView goods = list.get().findViewById(R.id.replay_goods_recycler);
        // One row, the task inserted in setUp.
        assertEquals(1, goods.getAdapter().getItemCount());
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        OffLineOfReplayEditGoodsActivity edit = Robolectric.buildActivity(OffLineOfReplayEditGoodsActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.replay_edit_inventory_spaces)).setText("7");
        edit.finish();
        // Pausing and resuming imitates returning from the edit screen to the list.
        list.pause().resume();

        // Measuring and laying out again makes the RecyclerView bind fresh view holders after the
        // refresh; without this, findViewHolderForAdapterPosition may return null.
        goods.measure(0, 0);
        goods.layout(0, 0, 1000, 2000);
        String row = ((android.widget.TextView) goods.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        // The row text is passed as the failure message, and it must contain both the new count 7
        // and the rechecked label.
        assertTrue(row, row.contains("盘点量 7") && row.contains("已复盘"));
    }
}
