/*
 * Opens the store booking screen through the router route "ordertomyshop" while logged in, with
 * three bookings seeded in the Backend. The first tab should list only the two bookings in state
 * 1, ordered by reservation time. Writing off the earlier one must set its state to 3 in the
 * Backend and drop it from the tab. Async loads are awaited by polling the main looper.
 */
package com.telvivio.businessbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.view.bbsview.BBSRecyclerView;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.router.Router;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;

/**
 * "My bookings to the store": the first tab lists the bookings not yet served; writing one off
 * serves it on the server and takes it off the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderToStoreActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Polls every 50 ms for up to 30 seconds, idling the main looper each time. On timeout it
     * returns quietly, and the assertion that follows reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds one row of the "bookingOrders" table with a name derived from the id and the given
     * state and reservation time.
     */
    private static JSONObject booking(int id, int state, long time) {
        return new JSONObject().fluentPut("id", id).fluentPut("userName", "Guest " + id).fluentPut("mobile", "139")
                .fluentPut("reservationTime", time).fluentPut("reservationState", state);
    }

    @SuppressWarnings("unchecked")
    private static List<BookingOrder> rows(BBSRecyclerView list) {
        return ((KWRecyclerLoadMoreAdapter<BookingOrder>) list.getRecyclerView().getAdapter()).getData();
    }

    @Test
    public void writingOffABookingTakesItOffTheNotServedTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A login model with platform, user id and name is set before the screen opens.
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"userId\":\"U1\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        Backend.table("bookingOrders").add(booking(71, 1, 2000));
        Backend.table("bookingOrders").add(booking(72, 1, 1000));
        // Booking 73 is already in state 3, so the first tab must not show it.
        Backend.table("bookingOrders").add(booking(73, 3, 500));

        Router.getInstance().build("ordertomyshop").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MyOrderToStoreActivity.class.getName(), intent.getComponent().getClassName());
        MyOrderToStoreActivity activity = Robolectric.buildActivity(MyOrderToStoreActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The tab's title sits in a custom view under the tab_title id.
        assertEquals("未服务", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());

        // The first fragment is the page behind the first tab.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        BBSRecyclerView list = page.getView().findViewById(R.id.bbs_recyclerView);
        waitFor(() -> rows(list).size() == 2);
        // Ordered by reservationTime: 72 at 1000 comes before 71 at 2000.
        assertEquals(72, rows(list).get(0).getId());
        assertEquals(71, rows(list).get(1).getId());

        // Writes off the first row, booking 72.
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order_write_off).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertEquals(71, rows(list).get(0).getId());
        JSONObject served = Backend.find("bookingOrders", o -> o.getIntValue("id") == 72);
        assertNotNull(served);
        // State 3 is the same state booking 73 was seeded with, and it is now kept out of the
        // first tab.
        assertEquals(3, served.getIntValue("reservationState"));
    }
}
