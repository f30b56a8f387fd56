/*
 * Exercises the address book against the backend's follows table. One test opens the book by
 * router and checks the sorted static user list; another searches by letter in the search
 * activity. Others unfollow a user through a confirm dialog, refresh after the table is emptied,
 * and open the book while signed out. The user list is a static field on the activity, so
 * assertions read it straight from the class after open. Tests that change the follows table put
 * it back in a finally block, since the other tests expect its original three users.
 */
package com.quarinex.kidim.bi.addressbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.addressbook.model.UserInfo;
import com.quarinex.login.activity.LSLoginActivity;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;

/**
 * The address book ("imaddressbook"): the users the signed-in user follows, sorted by the pinyin of
 * their names, searched by letter, and unfollowed from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class KwImAddressBookActivityTest {

    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = ChatTestSupport.signInAndStartSdk();
    }

    /**
     * Polls up to 2000 rounds of idling the main looper and sleeping 10 ms; on timeout it returns
     * without failing, and the last idle flushes work posted during the final round.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that the router picked the address book, builds the activity through setup, and waits
     * until the adapter has at least one row, so callers start from a loaded list.
     */
    private KwImAddressBookActivity open() throws InterruptedException {
        Router.getInstance().build("imaddressbook").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(KwImAddressBookActivity.class.getName(), next.getComponent().getClassName());
        KwImAddressBookActivity book = Robolectric.buildActivity(KwImAddressBookActivity.class, next).setup().get();
        await(() -> book.adapter.getCount() > 0);
        return book;
    }

    /**
     * Adds a comma only before names after the first, so three users give "a,b,c" and no users
     * give an empty string.
     */
    private static String names(Iterable<UserInfo> users) {
        StringBuilder out = new StringBuilder();
        for (UserInfo user : users) {
            out.append(out.length() == 0 ? "" : ",").append(user.name);
        }
        return out.toString();
    }

    @Test
    public void theFollowedUsersAreSortedByPinyinAndFoundByLetter() throws Exception {
        KwImAddressBookActivity book = open();

        assertEquals("朵朵妈妈,李育儿,王营养", names(KwImAddressBookActivity.userInfoList));
        book.searchView.performClick();
        Intent next = shadowOf(book).getNextStartedActivity();
        KwImAddressBookSearchActivity search = Robolectric.buildActivity(KwImAddressBookSearchActivity.class, next).setup().get();
        // Typing w and pressing search must return just the one user the assert below names, out
        // of the three followed.
        search.searchEditText.setText("w");
        search.searchView.performClick();
        await(() -> !search.users.isEmpty());

        assertEquals("王营养", names(search.users));
    }

    /** A followed user who has no name yet is listed with the others instead of stopping the sort. */
    @Test
    public void aFollowedUserWithoutANameIsListedToo() throws Exception {
        // A followed user with an empty name and nickname is added, so the table holds one more
        // follow than the three the other tests see.
        JSONObject user = new JSONObject().fluentPut("uid", "20003").fluentPut("userId", "20003").fluentPut("name", "")
                .fluentPut("nickName", "").fluentPut("avatar", "").fluentPut("userType", 2);
        JSONObject follow = new JSONObject().fluentPut("uid", "10001").fluentPut("user", user);
        Backend.table("imFollows").add(follow);
        try {
            open();

            // Equal sizes show that the nameless user was not dropped from the list, and the next
            // check shows it sorts first.
            assertEquals(Backend.table("imFollows").size(), KwImAddressBookActivity.userInfoList.size());
            assertEquals("20003", KwImAddressBookActivity.userInfoList.get(0).userId);
        } finally {
            Backend.table("imFollows").remove(follow);
        }
    }

    /** When the server no longer lists anyone, a second pull to refresh clears the rows and letters. */
    @Test
    public void aRefreshWithNoOneFollowedAnyMoreEmptiesTheBook() throws Exception {
        KwImAddressBookActivity book = open();
        // Copies the rows before clearing, since the restore in finally needs them after the table
        // is emptied.
        List<JSONObject> follows = new ArrayList<>(Backend.table("imFollows"));
        Backend.table("imFollows").clear();
        try {
            // bindData runs the load a pull to refresh runs
            for (int i = 0; i < 2; i++) {
                book.refreshLayout.setRefreshing(true);
                book.bindData(null);
                await(() -> !book.refreshLayout.isRefreshing());
            }

            assertEquals(0, book.adapter.getCount());
            assertEquals(0, book.sideBarView.getAlphabets().length);
        } finally {
            Backend.table("imFollows").addAll(follows);
        }
    }

    /** Letters that arrive after the side bar was first laid out get rows of their own. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lettersArrivingAfterTheFirstLayoutGetRows() throws Exception {
        // Native graphics mode gives views real measurements, which the height checks below depend
        // on.
        KwImAddressBookActivity book = open();
        // Setting four letters after the first layout must resize the bar: each item gets a
        // positive height, and the total is four item heights.
        book.sideBarView.setAlphabets(new String[]{"D", "L", "W", "Z"});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(book.sideBarView.itemHeight > 0);
        assertEquals(book.sideBarView.itemHeight * 4, book.sideBarView.totalHeight, 0f);
    }

    @Test
    public void unfollowingAUserTakesThemOffTheListAndTheServer() throws Exception {
        KwImAddressBookActivity book = open();
        FrameLayout parent = new FrameLayout(book);
        // Position 1 is the second user in sorted order; its cancel button only opens a confirm
        // dialog, and the positive button is what sends the unfollow.
        book.adapter.getView(1, null, parent).findViewById(R.id.btn_cancle_attention).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> book.adapter.getCount() == 2);

        assertEquals("朵朵妈妈,王营养", names(KwImAddressBookActivity.userInfoList));
        // Checks the server side as well: no follow left in the table points at the removed user's
        // id.
        assertNull(Backend.find("imFollows", f -> "20001".equals(f.getJSONObject("user").getString("userId"))));
    }

    @Test
    public void anEmptySearchLeavesTheResultsAsTheyAre() throws Exception {
        open();
        // This search screen is built without an intent, and search is pressed with no text typed.
        KwImAddressBookSearchActivity search = Robolectric.buildActivity(KwImAddressBookSearchActivity.class).setup().get();
        search.searchView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The result list must exist and stay empty rather than be null.
        assertNotNull(search.users);
        assertEquals(0, search.users.size());
    }

    /** Opened after signing out, the address book sends the user to the login and closes. */
    @Test
    public void aSignedOutUserGoesToTheLogin() throws Exception {
        // Resetting the login manager signs the user out before the address book opens.
        LoginManager.getInstance().reset();
        Router.getInstance().build("imaddressbook").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        KwImAddressBookActivity book = Robolectric.buildActivity(KwImAddressBookActivity.class, next).setup().get();

        assertEquals(LSLoginActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        assertTrue(book.isFinishing());
    }
}
