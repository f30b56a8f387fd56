/*
 * Drives the group-map and find-expert commands through the router. Each command's started intent
 * builds its screen under Robolectric. A local polling helper waits for the asynchronously loaded
 * lists. The shared setup signs in and gives the device a simulated GPS fix before any screen
 * opens. The group tests pass a group kind through the route's extras and check the count and the
 * in-group mark. The expert test switches the department category and waits for the expert list to
 * change.
 */
package com.quarinex.kidim.bi.connmap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.quarinex.kidim.bi.connmap.fragment.KWIMContactGroupListFragment;
import com.quarinex.kidim.bi.connmap.fragment.KWIMDepartsFragment;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The contact map: the groups of one kind near the user ("imgroupmap"), each marked when the user
 * is already in it, and the experts of each department ("imfindexpert").
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMContactMapTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = ChatTestSupport.signInAndStartSdk();
        // the device knows where it is
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // The fix is simulated before any screen opens, so a screen asking for the device location
        // finds one already there.
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
    }

    /**
     * Polls up to 2000 times with 10 ms sleeps, so about 20 seconds at most. Each round idles the
     * main looper so posted callbacks and loaded results reach the views. The last idle runs once
     * more after the wait ends, whether or not the condition came true, so the callers' asserts
     * report a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the group list for one kind, given through the "type" extra, and returns its fragment
     * once the adapter holds at least one row. A kind with no groups would make it wait out the
     * whole timeout.
     */
    private KWIMContactGroupListFragment groups(String type) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("title", "附近的群");
        extras.putString("type", type);
        Router.getInstance().build("imgroupmap").with(extras).navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KWIMContactGroupListActivity.class.getName(), next.getComponent().getClassName());
        KWIMContactGroupListActivity screen = Robolectric.buildActivity(KWIMContactGroupListActivity.class, next).setup().get();
        KWIMContactGroupListFragment fragment = screen.groupFragment;
        // The adapter is created asynchronously, so the null check has to come first, before
        // getItemCount.
        await(() -> fragment.adapter != null && fragment.adapter.getItemCount() > 0);
        return fragment;
    }

    @Test
    public void theGroupsOfAKindAreListedAndTheUsersOwnIsMarked() throws Exception {
        KWIMContactGroupListFragment fragment = groups("2");

        // Only one group of kind "2" comes back, and the user is already in it.
        assertEquals(1, fragment.adapter.getItemCount());
        assertEquals("门店福利群", fragment.adapter.getItem(0).groupName);
        assertTrue(fragment.adapter.getItem(0).inGroupFlag);
    }

    @Test
    public void everyKindIsListedWithoutAType() throws Exception {
        // An empty type gives groups of every kind: three rows here, and the user is not in the
        // first.
        KWIMContactGroupListFragment fragment = groups("");

        assertEquals(3, fragment.adapter.getItemCount());
        assertFalse(fragment.adapter.getItem(0).inGroupFlag);
    }

    @Test
    public void theExpertsOfTheChosenDepartmentAreListed() throws Exception {
        Router.getInstance().build("imfindexpert").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        KWIMDepartActivity screen = Robolectric.buildActivity(KWIMDepartActivity.class, next).setup().get();
        KWIMDepartsFragment departs = screen.departsFragment;
        // The first category's experts load on open; the wait lasts until at least one row is
        // there.
        await(() -> departs.departmentAdapter.getItemCount() > 0);

        assertEquals(2, departs.categoryAdapter.getCount());
        assertEquals("赵医生", departs.departmentAdapter.items.get(0).name);
        // Clicks position 1 with id 1, which is the second of the two categories; no row view is
        // passed.
        departs.categoryListView.performItemClick(null, 1, 1);
        // The first row's name changes only when the second category's experts have replaced the
        // list.
        await(() -> "钱老师".equals(departs.departmentAdapter.items.get(0).name));

        assertEquals("钱老师", departs.departmentAdapter.items.get(0).name);
    }
}
