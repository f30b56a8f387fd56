/*
 * Exercises the replay task model in two ways. In memory, it compares a task with a CopyModel
 * snapshot. Through a greenDAO session on its own database file, it checks that a stored task
 * reads back intact. task() gives a fixed task: goods G1 at location L1, amount 5, and one batch
 * B1 of 5.
 */
package com.telvivio.model_offline_check.daomodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.telvivio.model_offline_check.dao.RePlayTaskModelDao;
import com.telvivio.model_offline_check.model.BatchGoodsDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import offlinecheck.DaoSession;
import offlinecheck.OfflineCheckDaoMaster;

/**
 * The replay edit screen takes a snapshot of a task before editing and marks the task re-checked
 * only when it differs from the snapshot; tasks keep their batches through the local store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RePlayTaskModelTest {

    private static RePlayTaskModel task() {
        RePlayTaskModel task = new RePlayTaskModel();
        task.setGoodsCode("G1");
        task.setLocationCode("L1");
        task.setAmount("5");
        BatchGoodsDTO batch = new BatchGoodsDTO();
        batch.setBatchNum("B1");
        batch.setAmount("5");
        ArrayList<BatchGoodsDTO> batches = new ArrayList<>();
        batches.add(batch);
        task.setBatchGoods(batches);
        return task;
    }

    @Test
    public void snapshotTellsAnEditedBatchFromAnUntouchedTask() {
        RePlayTaskModel task = task();
        task.setId(7L);
        // With true, the copy keeps the id 7, so the two compare equal right after copying.
        RePlayTaskModel snapshot = new RePlayTaskModel().CopyModel(task, true);
        assertEquals(task, snapshot);
        task.getBatchGoods().get(0).setAmount("3");
        // Changing the original's batch amount from 5 to 3 makes the two differ. That only happens
        // because equality looks into the batches and the snapshot does not share that batch
        // object.
        assertNotEquals(task, snapshot);
        // With false, the copy has no id.
        assertNull(new RePlayTaskModel().CopyModel(task, false).getId());
    }

    @Test
    public void storedTaskKeepsItsBatchesAndFlags() {
        // A separate database file keeps this test's rows apart from other stores.
        DaoSession session = OfflineCheckDaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "replay-test.db");
        RePlayTaskModelDao dao = session.getRePlayTaskModelDao();
        RePlayTaskModel task = task();
        task.setIsMaster(true);
        long id = dao.insertOrReplace(task);
        // detachAll empties the session's identity cache, so the query reads the row back from the
        // database instead of returning the inserted object.
        dao.detachAll();
        RePlayTaskModel read = dao.queryBuilder().where(RePlayTaskModelDao.Properties.GoodsCode.eq("G1")).unique();
        assertEquals(Long.valueOf(id), read.getId());
        assertEquals("B1", read.getBatchGoods().get(0).getBatchNum());
        assertEquals(Boolean.TRUE, read.getIsMaster());
        // Equality after the round trip shows the batch list and the master flag were stored and
        // restored.
        assertEquals(task, read);
    }
}
