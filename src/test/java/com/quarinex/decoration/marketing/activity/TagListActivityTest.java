/*
 * Tests the tag list under route "tag_list" against the backend's marketingTags table. Tags passed
 * in the "tag_data" extra start selected. A tag added on the add-tag screen while the list stays
 * open appears in the list, and confirming posts a ChooseTagEvent with the selected tags. A second
 * test checks that clicking an eleventh tag shows a toast and leaves that row unselected. The rows
 * and tag helpers read the adapter's data list, which may hold rows other than TagItem.
 */
package com.quarinex.decoration.marketing.activity;

import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.await;
import static com.quarinex.decoration.marketing.activity.MarketingTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.event.ChooseTagEvent;
import com.quarinex.decoration.marketing.model.TagDataBean;
import com.quarinex.decoration.marketing.model.TagItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.event.EventBusHelper;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TagListActivityTest {

    public ChooseTagEvent chosen;

    public void onEventMainThread(ChooseTagEvent event) {
        chosen = event;
    }

    @Before
    public void setUp() {
        MarketingTestSupport.signIn();
    }

    /**
     * The data list is typed Object, so callers filter for TagItem.
     */
    private static List<Object> rows(TagListActivity screen) {
        return ((TagListActivity.TagAdapter) screen.getRecyclerAdapter()).getDataList();
    }

    /**
     * Returns the first TagItem with this name, or null while none is listed, which is what the
     * awaits poll for.
     */
    private static TagItem tag(TagListActivity screen, String name) {
        for (Object row : rows(screen)) {
            if (row instanceof TagItem && name.equals(((TagItem) row).getTag_name())) {
                return (TagItem) row;
            }
        }
        return null;
    }

    @Test
    public void aNewTagIsStoredListedAndChosen() throws Exception {
        // An already chosen tag passed in with only its name set; the list is expected to show its
        // row as selected.
        TagDataBean already = new TagDataBean();
        already.setTag_name("包邮");
        ArrayList<TagDataBean> current = new ArrayList<>();
        current.add(already);
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("tag_data", current);
        TagListActivity list = open("tag_list", extras);
        // The list loads from the backend, so it is polled until a stored tag appears.
        await(() -> tag(list, "正品") != null);
        assertTrue(tag(list, "包邮").isSelected());
        assertFalse(tag(list, "正品").isSelected());

        // Opened separately while the list stays open, so the new tag must reach the list without
        // a result being returned to it.
        AddNewTagActivity add = open("add_new_tag", null);
        ((EditText) add.findViewById(R.id.et_new_tag_name)).setText("当日达");
        ((EditText) add.findViewById(R.id.et_new_tag_desc)).setText("下单当日送达");
        // The save button is found by its text in the window's view tree.
        MarketingTestSupport.findText(add.getWindow().getDecorView(), "保存").performClick();
        await(add::isFinishing);
        assertNotNull(Backend.find("marketingTags", t -> "当日达".equals(t.getString("tag_name"))));

        // The open list picks up the new tag without being reopened.
        await(() -> tag(list, "当日达") != null);
        // Selected on the model directly; the confirm click reads the selection from the rows.
        tag(list, "当日达").setSelected(true);
        EventBusHelper.register(this);
        try {
            MarketingTestSupport.findText(list.getWindow().getDecorView(), "确定").performClick();
        } finally {
            EventBusHelper.unregister(this);
        }
        assertNotNull(chosen);
        // Two results: the passed-in tag first, then the new one, which carries the description
        // entered on the add screen.
        assertEquals(2, chosen.getResultList().size());
        assertEquals("包邮", chosen.getResultList().get(0).getTag_name());
        assertEquals("下单当日送达", chosen.getResultList().get(1).getTag_desc());
        assertTrue(list.isFinishing());
    }

    @Test
    public void anEleventhTagIsRefused() throws Exception {
        // Nine extra tags, so that together with the tags the backend already holds, the list has
        // a row at position 10.
        for (int i = 0; i < 9; i++) {
            Backend.table("marketingTags").add(new com.alibaba.fastjson.JSONObject().fluentPut("tag_name", "标签" + i));
        }
        Bundle extras = new Bundle();
        extras.putParcelableArrayList("tag_data", new ArrayList<TagDataBean>());
        TagListActivity list = open("tag_list", extras);
        await(() -> tag(list, "标签8") != null);
        for (Object row : rows(list)) {
            // Only TagItems among the first ten rows are selected, so ten are selected when all of
            // those rows are tags.
            if (row instanceof TagItem && rows(list).indexOf(row) < 10) {
                ((TagItem) row).setSelected(true);
            }
        }
        // The tall layout makes the row at position 10 exist as a view that can be clicked.
        list.getRecyclerView().measure(0, 0);
        list.getRecyclerView().layout(0, 0, 1000, 5000);
        View eleventh = list.getRecyclerView().getLayoutManager().findViewByPosition(10);
        assertNotNull(eleventh);
        eleventh.performClick();

        assertEquals("最多选择10个标签", ShadowToast.getTextOfLatestToast());
        // The refused click leaves the eleventh row unselected.
        assertFalse(((TagItem) rows(list).get(10)).isSelected());
    }
}
