/*
 * Exercises the automatic ticket printing screen opened through the orderautoprint route. It
 * covers the waiting and finished fragments in its view pager, the start and stop button in its
 * title bar, and the shared TicketPrintService queue, which sends tickets to the printer from
 * PrinterFactory. Before each test the ticketOrders table holds only the two unprinted orders
 * T2001 and T2002, and the printer's sent list and the login are reset. After each test the print
 * service is shut down. Printed state is read back from the isCPrinted field of the backend rows.
 */
package com.daldenia.printer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daldenia.printer.model.TicketPrintModel;
import com.quarinex.printer.base.model.PrintBean;
import com.quarinex.printer.core.StandInPrinter;
import com.quarinex.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ticketprint.TicketPrintService;
import app.ticketprint.TicketPrintStatus;
import backend.Backend;
import backend.OpsPrinting;
import login.LoginManager;
import printer.hardware.PrinterFactory;

@RunWith(RobolectricTestRunner.class)
public class TicketPrinterActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void orders() {
        Backend.table("ticketOrders").clear();
        // The fourth argument of each order is the text the tests later look for in the printer's
        // sent list.
        Backend.table("ticketOrders").add(OpsPrinting.order("T2001", 1, 2, "#1 测试订单", "奶粉 x2"));
        Backend.table("ticketOrders").add(OpsPrinting.order("T2002", 2, 1, "#2 测试订单", "湿巾 x1"));
        ((StandInPrinter) PrinterFactory.getPrinter()).reset();
        LoginManager.getInstance().reset();
    }

    @After
    public void stopPrinter() {
        TicketPrintService.getInstance().shutdown();
    }

    /**
     * Up to 1000 rounds of looper idle plus 10 ms, about ten seconds, then one final idle. It does
     * not fail on timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals the
     * given string. contentEquals accepts any CharSequence, including styled text. It returns null
     * when nothing matches, which the tests use to assert absence.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns isCPrinted of the row with that order number, which is 1 once printed. It throws
     * NullPointerException if no row matches.
     */
    private static String printed(String cOrderNum) {
        JSONObject row = Backend.find("ticketOrders", r -> cOrderNum.equals(r.getString("cOrderNum")));
        return row.getString("isCPrinted");
    }

    /**
     * Routes to orderautoprint, takes the recorded Intent, and builds the activity with setup so
     * it is created, started and resumed.
     */
    private TicketPrinterActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("orderautoprint").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<TicketPrinterActivity> controller = Robolectric.buildActivity(TicketPrinterActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void startingPrintPrintsTheWaitingOrdersAndMarksThemPrinted() throws Exception {
        TicketPrinterActivity activity = open();
        // Page 0 of the pager is the waiting list and page 1 is the finished list.
        TicketWaittingPrinterFragment waiting = (TicketWaittingPrinterFragment) activity.viewPager.getAdapter()
                .instantiateItem(activity.viewPager, 0);
        // Opening lists the orders not printed yet, and prints nothing.
        await(() -> waiting.adapter3.getItemCount() == 2);
        assertEquals(2, waiting.adapter3.getItemCount());
        assertTrue(((StandInPrinter) PrinterFactory.getPrinter()).getSent().isEmpty());

        TextView start = findText(activity.titleBar, "开始打印");
        assertNotNull(start);
        start.performClick();
        // The same button relabels itself once printing starts.
        assertEquals("结束打印", start.getText().toString());

        // Waits until both backend rows are marked printed and the waiting list is empty.
        await(() -> "1".equals(printed("T2001")) && "1".equals(printed("T2002")) && waiting.adapter3.getItemCount() == 0);
        List<String> sent = ((StandInPrinter) PrinterFactory.getPrinter()).getSent();
        assertEquals("#1 测试订单", sent.get(0));
        assertTrue(sent.contains("#2 测试订单"));
        // Tickets print in queue order, with T2001 ahead of T2002.
        assertTrue(sent.indexOf("#1 测试订单") < sent.indexOf("#2 测试订单"));
        assertEquals("1", printed("T2001"));
        assertEquals("1", printed("T2002"));
        assertEquals(0, waiting.adapter3.getItemCount());
    }

    @Test
    public void aPrintedTicketPrintedAgainGoesFirst() throws Exception {
        // Marking T2003 printed up front makes it open in the finished list instead of the waiting
        // list.
        Backend.table("ticketOrders").add(OpsPrinting.order("T2003", 3, 1, "#3 测试订单", "奶瓶 x1"));
        Backend.find("ticketOrders", r -> "T2003".equals(r.getString("cOrderNum"))).put("isCPrinted", "1");
        TicketPrinterActivity activity = open();
        TicketWaittingPrinterFragment waiting = (TicketWaittingPrinterFragment) activity.viewPager.getAdapter()
                .instantiateItem(activity.viewPager, 0);
        TicketFinishPrinterFragment finished = (TicketFinishPrinterFragment) activity.viewPager.getAdapter()
                .instantiateItem(activity.viewPager, 1);
        await(() -> waiting.adapter3.getItemCount() == 2 && finished.adapter2.getItemCount() == 1);
        assertEquals("T2003", finished.adapter2.getItem(0).getCOrderNum());

        // "补打印" on the printed ticket puts it at the head of the waiting tickets.
        RecyclerView list = finished.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The reprint control is found by its label, so the finished list must be laid out first.
        TextView reprint = findText(list, "补打印");
        assertNotNull(reprint);
        reprint.performClick();
        await(() -> waiting.adapter3.getItemCount() == 3);
        // The reprinted ticket takes index 0 of the service queue, ahead of the two waiting
        // tickets.
        assertEquals("T2003", TicketPrintService.getInstance().getQueueItems().get(0).getCOrderNum());

        findText(activity.titleBar, "开始打印").performClick();
        await(() -> ((StandInPrinter) PrinterFactory.getPrinter()).getSent().contains("#2 测试订单"));
        List<String> sent = ((StandInPrinter) PrinterFactory.getPrinter()).getSent();
        // T2003 is sent first, and the other two keep their relative order.
        assertEquals("#3 测试订单", sent.get(0));
        assertTrue(sent.indexOf("#1 测试订单") < sent.indexOf("#2 测试订单"));
    }

    /**
     * A bare ticket with an order number and an empty list of print beans, so it has no time or
     * content to show.
     */
    private static TicketPrintModel ticket(String cOrderNum) {
        TicketPrintModel model = new TicketPrintModel();
        model.setCOrderNum(cOrderNum);
        model.setPrintBeans(new ArrayList<PrintBean>());
        return model;
    }

    @Test
    public void theTicketBeingPrintedStaysFirstAndAPrintFirstTapComesNext() throws Exception {
        TicketPrinterActivity activity = open();
        TicketWaittingPrinterFragment waiting = (TicketWaittingPrinterFragment) activity.viewPager.getAdapter()
                .instantiateItem(activity.viewPager, 0);
        await(() -> waiting.adapter3.getItemCount() == 2);
        TicketPrintModel a = ticket("A"), b = ticket("B"), c = ticket("C");
        // Replaces the waiting list with A, B, C so reordering can be checked without backend
        // rows.
        waiting.adapter3.setNewList(new ArrayList<>(Arrays.asList(a, b, c)));

        // Marking C as printing moves it to the head and sets its type to PRINTTING, giving C, A,
        // B.
        waiting.showPrintType(c, TicketPrintStatus.WAITTING);
        assertEquals(Arrays.asList(c, a, b), waiting.adapter3.getDataList());
        assertEquals(TicketPrintStatus.PRINTTING, c.getType());

        // rePrint places B right after C, the ticket being printed, and at index 0 of the service
        // queue, giving C, B, A.
        waiting.rePrint(b);
        assertEquals(Arrays.asList(c, b, a), waiting.adapter3.getDataList());
        assertEquals("B", TicketPrintService.getInstance().getQueueItems().get(0).getCOrderNum());

        // A tap with no ticket behind it changes nothing.
        waiting.rePrint(null);
        assertEquals(Arrays.asList(c, b, a), waiting.adapter3.getDataList());

        // Finishing C removes it from the list, leaving B, A.
        waiting.showPrintType(c, TicketPrintStatus.FINISH);
        assertEquals(Arrays.asList(b, a), waiting.adapter3.getDataList());
    }

    @Test
    public void aRowShowingAnOrderTimeShowsNoneForAnOrderWithout() throws Exception {
        TicketPrinterActivity activity = open();
        TicketWaittingPrinterFragment waiting = (TicketWaittingPrinterFragment) activity.viewPager.getAdapter()
                .instantiateItem(activity.viewPager, 0);
        await(() -> waiting.adapter3.getItemCount() == 2);
        RecyclerView list = waiting.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // T2001's row shows the order time the backend order carries.
        assertNotNull(findText(list, "2026-12-15 10:01"));

        // The row that showed T2001 now shows an order that has no time.
        waiting.adapter3.setNewList(new ArrayList<>(Arrays.asList(ticket("A"))));
        // The new layout rebinds the reused row, so a row for an order without a time must clear
        // the text it showed before.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertNull(findText(list, "2026-12-15 10:01"));
    }
}
