/*
 * Binds one tool card in WorkBenchAdapter, built with tab code "wb01", and clicks into the menu
 * layout it creates. Six tools give a row of five and a second row. Tapping a normal tool starts
 * its activity with the tab code and a BehaviorTrackModel holding the tool's limitId. Tapping the
 * "自定义" entry starts the menu editor with no track attached.
 */
package com.quarinex.workbench.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.function.behaviortrack.BehaviorTrackModel;
import com.quarinex.tool.view.LSB2BToolsCustomMenuLayout;
import com.quarinex.workbench.R;
import com.quarinex.workbench.model.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import workbench.item.WorkbenchContentListItem;

/**
 * The workbench's tool card: its tools in five columns, a tap opens the tool with the
 * workbench's appTabCodes and a track of the opening; the "自定义" entry is not tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchAdapterTest {

    /**
     * The limitId is "id_" plus the link, so the tracked id can be checked against the tapped
     * tool.
     */
    private static Content tool(String text, String link) {
        Content content = new Content();
        content.setText(text);
        content.setLink(link);
        content.setLimitId("id_" + link);
        return content;
    }

    @Test
    public void aToolOfTheCardOpensWithTheWorkbenchTabCodes() {
        Application app = RuntimeEnvironment.getApplication();
        // "wb01" is the tab code expected later in the key_appTabCodes extra.
        WorkBenchAdapter adapter = new WorkBenchAdapter("wb01");
        List<Content> tools = new ArrayList<>();
        for (String link : new String[]{"material_main", "lsaddmodel", "resourse_shop_home", "product_material_stock",
                "product_material_list", "lsaddmodel"}) {
            tools.add(tool("工具", link));
        }
        // The sixth tool keeps the "lsaddmodel" link but becomes the "自定义" entry, which is what
        // stops its tap from being tracked.
        tools.set(5, tool("自定义", "lsaddmodel"));
        WorkbenchContentListItem item = new WorkbenchContentListItem();
        item.setContent(tools);
        adapter.setItems(Collections.singletonList(item));

        FrameLayout parent = new FrameLayout(app);
        // The view type of position 0 picks the card holder; the holder type is cast to
        // RKCardViewHolder.
        WorkBenchAdapter.RKCardViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        LSB2BToolsCustomMenuLayout menu = holder.itemView.findViewById(R.id.tools_channel_layout);
        // six tools: a full row of five and a second row
        assertEquals(2, menu.getChildCount());
        // The first row is full at five tools, so the sixth goes to the second row.
        assertEquals(5, ((ViewGroup) menu.getChildAt(0)).getChildCount());

        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quarinex.material.activity.MaterialMainActivity", opened.getComponent().getClassName());
        assertEquals("wb01", opened.getStringExtra("key_appTabCodes"));
        BehaviorTrackModel track = opened.getParcelableExtra("behavior_track_model");
        assertEquals("id_material_main", track.getLimitId());

        // Each cell is a LinearLayout whose second child is its label.
        LinearLayout custom = (LinearLayout) ((ViewGroup) menu.getChildAt(1)).getChildAt(0);
        assertEquals("自定义", ((TextView) custom.getChildAt(1)).getText().toString());
        custom.performClick();
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quarinex.home.activity.LSAddMenuActivity", edit.getComponent().getClassName());
        // No track model goes with the editor intent.
        assertNull(edit.getParcelableExtra("behavior_track_model"));
    }
}
