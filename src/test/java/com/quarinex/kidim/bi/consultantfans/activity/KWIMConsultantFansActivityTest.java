/*
 * Tests a consultant's fans screen, opened through the "immyfans" route. The screen's fragment
 * loads the fans from the backend, and the activity's title shows the count. The filter adapter
 * builds one row of option views per condition. Picks made there reach the fragment as a map from
 * condition to values. The tests wait on adapter counts and on the activity's hasFans and
 * canCreateGroup flags. They check filtering, batch ticking of fans to create a group, and that a
 * pick survives a rebind.
 */
package com.quarinex.kidim.bi.consultantfans.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;

import com.quarinex.kidim.bi.consultantfans.fragment.KWIMConsultantFansFragment;
import com.quarinex.kidim.bi.consultantfans.view.KWIMOptionView;

import org.junit.Before;
import org.junit.Test;
import com.quarinex.kidim.ui.ChatTestSupport;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.quarinex.router.Router;
import com.quarinex.shell.communication.im.KWAppIMService;

import backend.Backend;

/**
 * The "my fans" screen of a consultant: the fans list comes from the backend page by page, the
 * title counts them, and the filter drawer narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMConsultantFansActivityTest {

    private android.app.Activity host;

    @Before
    public void signIn() throws Exception {
        host = ChatTestSupport.signInAndStartSdk();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
        // round so loaded results reach the adapter.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the fans activity from the routed intent and returns it only once the fragment's
     * adapter exists and holds rows, so the tests start from a loaded list.
     */
    private KWIMConsultantFansActivity open() throws InterruptedException {
        Router.getInstance().build("immyfans").navigation(host);
        android.content.Intent next = shadowOf(host).getNextStartedActivity();
        KWIMConsultantFansActivity activity = Robolectric.buildActivity(KWIMConsultantFansActivity.class, next).setup().get();
        KWIMConsultantFansFragment fragment = activity.fansFragment;
        await(() -> fragment.getAdapter() != null && fragment.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void theConsultantSeesAllFansCounted() throws Exception {
        KWIMConsultantFansActivity activity = open();

        assertEquals(5, activity.fansFragment.getAdapter().getItemCount());
        // The title carries the number of fans loaded: five fans give "我的粉丝(5)".
        assertEquals("我的粉丝(5)", activity.titleBar.titleView.getText().toString());
    }

    @Test
    public void aFilterKeepsOnlyFansWithOneOfItsValues() throws Exception {
        KWIMConsultantFansActivity activity = open();
        HashMap<String, List<String>> filter = new HashMap<>();
        // Two values for one condition: a fan matches when its stage is either of them, which
        // leaves three of the five.
        filter.put("babyStage", Arrays.asList("孕期", "0-1岁"));

        activity.fansFragment.applyFilter(filter);
        await(() -> activity.fansFragment.getAdapter().getItemCount() == 3);

        assertEquals(3, activity.fansFragment.getAdapter().getItemCount());
        // The fragment stores each condition's values joined by a full-width comma in list order:
        // ["孕期", "0-1岁"] becomes "孕期，0-1岁".
        assertEquals("孕期，0-1岁", activity.fansFragment.filterParams.get("babyStage"));
    }

    @Test
    public void anEmptyFilterKeepsTheListAsItIs() throws Exception {
        KWIMConsultantFansActivity activity = open();

        activity.fansFragment.applyFilter(new HashMap<String, List<String>>());
        // One idle is enough, since nothing should change; a reload would still leave five rows.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, activity.fansFragment.getAdapter().getItemCount());
        // An empty map adds no parameters at all, rather than empty entries.
        assertEquals(0, activity.fansFragment.filterParams.size());
    }

    /** The gray check lets the consultant build groups, and the served filter narrows the fans. */
    @Test
    public void theServedFilterNarrowsTheFansAndGroupsMayBeBuilt() throws Exception {
        KWIMConsultantFansActivity activity = open();
        // Both flags are set only after loading, so the filter rows and the group button are ready
        // before a pick is made.
        await(() -> activity.hasFans && activity.canCreateGroup);
        pickFirstYearStage(activity);
        // The filter applies only when the confirm button is clicked, not when an option is
        // picked.
        activity.findViewById(R.id.btn_kidim_sure_filter_option_result).performClick();
        // Only the two fans in the "0-1岁" stage remain.
        await(() -> activity.fansFragment.getAdapter().getItemCount() == 2);

        assertEquals(2, activity.fansFragment.getAdapter().getItemCount());
        assertTrue(activity.canCreateGroup);
    }

    /** In batch mode the rows show checkboxes; the fans ticked there become a new group. */
    @Test
    public void theTickedFansBecomeANewGroup() throws Exception {
        // the IM service registers the group chat view
        Robolectric.buildService(KWAppIMService.class).create();
        KWIMConsultantFansActivity activity = open();
        await(() -> activity.canCreateGroup);
        // batch mode, as the title's 建群 turns it on (its bottom bar starts hidden with helper 19's layout)
        activity.fansFragment.switchFansType(1);
        await(() -> activity.fansFragment.getAdapter().getItemCount() == 5);
        RecyclerView.Adapter fans = activity.fansFragment.getAdapter();
        for (int i = 0; i < 2; i++) {
            // Rows are created and bound by hand, since no RecyclerView lays them out here; a bare
            // FrameLayout serves as the parent.
            RecyclerView.ViewHolder row = fans.onCreateViewHolder(new FrameLayout(activity), fans.getItemViewType(i));
            fans.onBindViewHolder(row, i);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.cb_im_select_consultant_fans).getVisibility());
            // Ticks the first two fans.
            row.itemView.findViewById(R.id.cb_im_select_consultant_fans).performClick();
        }
        activity.createGroupButton.performClick();
        // Creation is asynchronous, so the wait is on the backend's imGroups table holding the
        // named group.
        await(() -> Backend.find("imGroups", g -> "粉丝群G1004".equals(g.getString("groupName"))) != null);

        // Two ticked fans give a member count of three, one more than the fans ticked.
        assertEquals(3, Backend.find("imGroups", g -> "粉丝群G1004".equals(g.getString("groupName"))).getIntValue("numberCount"));
        // Once the group is created, the activity starts another screen.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** 建群 with no fan ticked sends nothing and leaves the button usable. */
    @Test
    public void withNoFanTickedTheCreateButtonComesBack() throws Exception {
        KWIMConsultantFansActivity activity = open();
        await(() -> activity.canCreateGroup);
        activity.fansFragment.switchFansType(1);
        await(() -> activity.fansFragment.getAdapter().getItemCount() == 5);

        activity.createGroupButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With nothing ticked, the click must not leave the button disabled.
        assertTrue(activity.createGroupButton.isEnabled());
    }

    /** A picked option stays picked when its row is bound again, and the filter uses it. */
    @Test
    public void aPickedOptionOutlivesARebind() throws Exception {
        KWIMConsultantFansActivity activity = open();
        await(() -> activity.hasFans);
        RecyclerView.ViewHolder stage = pickFirstYearStage(activity);
        ((RecyclerView.Adapter) activity.filterAdapter).onBindViewHolder(stage, 0);

        assertEquals(Arrays.asList("0-1岁"), activity.filterAdapter.getSelectedOptions().get("babyStage"));
    }

    /** Binds the baby-stage condition's row and picks its "0-1岁" option; gives the row back. */
    private static RecyclerView.ViewHolder pickFirstYearStage(KWIMConsultantFansActivity activity) {
        // Rows are bound by hand here too; condition 0 is the baby-stage row.
        RecyclerView.Adapter conditions = activity.filterAdapter;
        RecyclerView.ViewHolder stage = conditions.onCreateViewHolder(new FrameLayout(activity), conditions.getItemViewType(0));
        conditions.onBindViewHolder(stage, 0);
        // The option views for each condition are registered when the row is bound, so the bind
        // above has to come first.
        for (KWIMOptionView option : activity.filterAdapter.optionViewsByCondition.get("babyStage")) {
            if ("0-1岁".equals(option.getOptionModel().getOptionId())) {
                // Clicking an option view toggles it as picked in the filter adapter.
                option.performClick();
            }
        }
        return stage;
    }
}
