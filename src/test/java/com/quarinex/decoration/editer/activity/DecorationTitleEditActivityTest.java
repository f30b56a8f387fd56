/*
 * Checks the title editor reached by the instoretitle route. It loads a module JSON stored in
 * SpUtil under the key passed as an extra and shows its data.title in a text field. Saving
 * rewrites that JSON and posts a CmsDataKeyEvent with the key. Leaving with a changed title goes
 * through the presenter's unsaved check, and saving when nothing is stored under the key shows a
 * toast and stays. Each test uses its own key, so no test reads another's stored page.
 */
package com.quarinex.decoration.editer.activity;

import static com.quarinex.decoration.editer.activity.DecorationRoutes.open;
import static com.quarinex.decoration.editer.activity.DecorationRoutes.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.event.EventBusHelper;
import event.CmsDataKeyEvent;
import util.SpUtil;

/**
 * "instoretitle": edits the title of the in-store page's title bar module, kept under a SpUtil
 * key; saving writes it back and tells the editor which key changed.
 */
@RunWith(RobolectricTestRunner.class)
public class DecorationTitleEditActivityTest {

    public static class Saved {
        /**
         * Set from the CmsDataKeyEvent posted while registered, that is, during the save tap.
         */
        public String key;

        public void onEvent(CmsDataKeyEvent event) {
            key = event.getCmsDataKey();
        }
    }

    private static DecorationTitleEditActivity openTitle(String key) throws Exception {
        // Stores a module whose moduleId matches the module id extra, then opens the editor on it.
        SpUtil.putString(key, "{\"moduleId\":\"1000000\",\"data\":{\"title\":\"老街咖啡\"}}");
        Bundle extras = new Bundle();
        extras.putString("decoration_edit_module_id", "1000000");
        extras.putString("decoration_edit_logic_data_key", key);
        return open("instoretitle", extras);
    }

    @Test
    public void savingWritesTheTitleBackUnderItsKey() throws Exception {
        DecorationTitleEditActivity activity = openTitle("cms_title_1");
        // The field starts with the stored title.
        assertEquals("老街咖啡", activity.etText.getText().toString());

        activity.etText.setText("老街咖啡·二店");
        Saved saved = new Saved();
        EventBusHelper.register(saved);
        try {
            click(activity.findViewById(com.quarinex.decoration.R.id.tv_save));
        } finally {
            EventBusHelper.unregister(saved);
        }

        // The posted key is the one the editor was opened with.
        assertEquals("cms_title_1", saved.key);
        JSONObject stored = new JSONObject(SpUtil.getString("cms_title_1"));
        assertEquals("老街咖啡·二店", stored.getJSONObject("data").getString("title"));
        // moduleId survives the rewrite next to the new title.
        assertEquals("1000000", stored.getString("moduleId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithAnUnsavedTitleAsksFirst() throws Exception {
        DecorationTitleEditActivity activity = openTitle("cms_title_2");
        // The clear button empties the field, which now differs from the stored title.
        click(activity.findViewById(com.quarinex.decoration.R.id.iv_clear));
        assertEquals("", activity.etText.getText().toString());

        activity.onBackPressed();
        // Flushes main-thread work queued by the back press before the checks.
        ShadowLooper.idleMainLooper();
        // the exit dialog is shown instead of leaving, and nothing is written
        assertFalse(activity.isFinishing());
        // The presenter reports the cleared field as an unsaved change.
        assertTrue(activity.presenter.hasModifyUnSave());
        assertEquals("老街咖啡", new JSONObject(SpUtil.getString("cms_title_2")).getJSONObject("data").getString("title"));

        // Typing the stored title back removes the change, so back now finishes without asking.
        activity.etText.setText("老街咖啡");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingWithoutAStoredPageSaysSoAndStays() throws Exception {
        // Nothing is put under cms_title_3, so there is no stored module for the save to write
        // into.
        Bundle extras = new Bundle();
        extras.putString("decoration_edit_module_id", "1000000");
        extras.putString("decoration_edit_logic_data_key", "cms_title_3");
        DecorationTitleEditActivity activity = open("instoretitle", extras);

        activity.etText.setText("老街咖啡");
        click(activity.findViewById(com.quarinex.decoration.R.id.tv_save));

        assertEquals("模块不存在", ShadowToast.getTextOfLatestToast());
        // The editor stays open after the failed save.
        assertFalse(activity.isFinishing());
    }
}
