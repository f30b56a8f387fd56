/*
 * A Robolectric test of the message box: it signs in, routes to cmd=newimmsgbox, builds the
 * started activity, finds its tab fragment and waits for the title bar's buttons. It then taps the
 * last button, checks the popup's four entries and first label, taps the first entry and checks
 * that mass send opens.
 */
package app.chatui;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import chat.popup.MenuPopup;

import com.quarinex.kidim.base.ui.activity.KWIMMsgSessionActivity;
import com.quarinex.kidim.base.ui.fragment.KWMsgSessionFragmentWithTabs;
import com.quarinex.kidim.bi.renlaza.activity.KWMassListActivity;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message box's title bar (cmd newimmsgbox): the address book and the "+" menu come from the
 * nav document the IM config names; the menu opens and its first entry opens mass send.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgBoxNavHelperTest {

    @Test
    public void thePlusMenuOpensAndLeadsToMassSend() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=newimmsgbox").navigation(host);
        // Routing only records the intent on the host's shadow; the activity is built from it
        // below.
        Intent next = shadowOf(host).getNextStartedActivity();
        // setup() runs the activity through create, start and resume so its fragments are
        // attached.
        KWIMMsgSessionActivity box = Robolectric.buildActivity(KWIMMsgSessionActivity.class, next).setup().get();
        KWMsgSessionFragmentWithTabs list = null;
        // The last KWMsgSessionFragmentWithTabs found is kept.
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            if (f instanceof KWMsgSessionFragmentWithTabs) {
                list = (KWMsgSessionFragmentWithTabs) f;
            }
        }
        KWMsgSessionFragmentWithTabs page = list;
        // The title bar buttons are added asynchronously, so the test polls until at least two are
        // there.
        await(() -> page.titleBar.rightLayout.getChildCount() >= 2);

        // The last child of the right layout is the "+" button.
        page.titleBar.rightLayout.getChildAt(page.titleBar.rightLayout.getChildCount() - 1).performClick();
        // The menu is read as the latest popup window the application shadow recorded.
        MenuPopup menu = (MenuPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(4, menu.listView.getAdapter().getCount());
        assertEquals("群发消息", ((MenuPopup.MenuItem) menu.listView.getAdapter().getItem(0)).getmItemName());

        // Drains earlier started activities, so the next one read is the one the menu tap starts.
        while (shadowOf(box).getNextStartedActivity() != null) {
        }
        // A tap on the first entry must both dismiss the menu and start mass send.
        menu.listView.performItemClick(null, 0, 0);
        assertTrue(!menu.isShowing());
        Intent mass = shadowOf(box).getNextStartedActivity();
        assertEquals(KWMassListActivity.class.getName(), mass.getComponent().getClassName());
    }
}
