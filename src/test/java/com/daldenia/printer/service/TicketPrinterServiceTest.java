/*
 * Checks the printer service under Robolectric. The manifest must map the app's printer action to
 * TicketPrinterService, and the started service must keep a notification up. A LogoutEvent posted
 * on the event bus must turn off both printing flags of the shared TicketPrintService.
 */
package com.daldenia.printer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quarinex.component.eventbus.LogoutEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.event.EventBusHelper;
import app.ticketprint.TicketPrintService;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class TicketPrinterServiceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theServiceKeepsANotificationAndLoggingOutStopsPrinting() {
        // The action plus the package form the Intent that resolveService matches against the
        // manifest's intent filters.
        Intent intent = new Intent("com.daldenia.printer.printerService").setPackage("com.quarinex.shell");
        // The manifest declares the service under the action the app starts it with.
        assertEquals(TicketPrinterService.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(intent, 0).serviceInfo.name);
        // Printing is switched on first, so the later false values show the logout's effect rather
        // than an initial state.
        TicketPrintService.getInstance().resumeAutoPrint();
        assertTrue(TicketPrintService.getInstance().isEnablePrint());

        ServiceController<TicketPrinterService> controller = Robolectric.buildService(TicketPrinterService.class, intent)
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(TicketPrinterService.NOTIFICATION_ID);
        assertEquals("点击查看", shadowOf(notification).getContentText().toString());
        // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all action.
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);

        EventBusHelper.post(new LogoutEvent(0));
        // Idling the main looper lets delivery queued on the main thread run before the flags are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TicketPrintService.getInstance().isEnablePrint());
        assertFalse(TicketPrintService.getInstance().isEnableAutoPrint());
        // destroy runs onDestroy so the service ends with the test.
        controller.destroy();
    }
}
