/*
 * Opens the "my comments" screen through the "mycomment" route while logged in. Before that, the
 * test resets the page's saved filters in PreferenceStore and reseeds the Backend "storeComments"
 * table. Of the three comments, only the two of kind "my" are expected, oldest first. The test
 * then sends a reply from the first row, first empty and then with text. It checks the reply in
 * the list, in the Backend and in the row's reply text. Last, it turns on the negative filter and
 * checks that the list narrows and that the filter is saved.
 */
package com.telvivio.furniture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.view.bbsview.BBSRecyclerView;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.router.Router;
import com.telvivio.businessbase.CommentCustomDetailModel;
import com.telvivio.furniture.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;
import pref.PreferenceStore;

/**
 * "My comments": the page lists the comments on the user's orders, oldest first; a reply sent
 * from a row shows under its comment; the negative filter is kept and narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentMyActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Polls every 50 ms for up to 30 seconds, idling the main looper each time, and returns
     * without error on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Each comment gets objectId "O-" plus its id and a content of "text " plus its id. Its extend
     * object carries goodsName "Sofa", which the row shows as its subject.
     */
    private static JSONObject comment(String id, String kind, int score, long time) {
        return new JSONObject().fluentPut("id", id).fluentPut("kind", kind).fluentPut("objectId", "O-" + id)
                .fluentPut("nickname", "Bob").fluentPut("score", score).fluentPut("content", "text " + id)
                .fluentPut("createTime", time).fluentPut("extend", new JSONObject().fluentPut("goodsName", "Sofa"));
    }

    @SuppressWarnings("unchecked")
    private static List<CommentCustomDetailModel<?>> rows(BBSRecyclerView list) {
        // The rows are the adapter's data list, cast to the page's comment model.
        return ((KWRecyclerLoadMoreAdapter<CommentCustomDetailModel<?>>) list.getRecyclerView().getAdapter()).getData();
    }

    @Test
    public void listsRepliesAndFiltersTheNegativeComments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The login model's name is what prefixes a sent reply in the row's reply text.
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"userId\":\"U1\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
        // The page keeps its filters in preferences, which outlive a test.
        PreferenceStore.putBoolean("qumei_my_comment_negative_comment", false);
        PreferenceStore.putBoolean("qumei_my_comment_no_reply", false);
        // Ascending time order is what puts C1 ahead of C2.
        PreferenceStore.putBoolean("qumei_my_comment_time_asc", true);
        // The backend stand-in outlives a test: start from no comments.
        Backend.table("storeComments").clear();
        // C2 has score 1 and an empty replies array; it is the comment the negative filter keeps.
        Backend.table("storeComments").add(comment("C2", "my", 1, 2000).fluentPut("replies", new JSONArray()));
        // C1 has score 5 and no replies field at all, which is why the reply check waits for its
        // replies to become non-null.
        Backend.table("storeComments").add(comment("C1", "my", 5, 1000));
        // C3 is of kind "truck", so it is expected to stay off this list even though it is the
        // newest.
        Backend.table("storeComments").add(comment("C3", "truck", 1, 3000));

        Router.getInstance().build("mycomment").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentMyActivity.class.getName(), intent.getComponent().getClassName());
        CommentMyActivity activity = Robolectric.buildActivity(CommentMyActivity.class, intent).setup().get();
        BBSRecyclerView list = activity.findViewById(R.id.bbs_recyclerView);
        // Two rows, because only the comments of kind "my" are shown.
        waitFor(() -> rows(list).size() == 2);
        // createTime 1000 for C1 before 2000 for C2, matching the ascending setting.
        assertEquals("C1", rows(list).get(0).getId());
        assertEquals("C2", rows(list).get(1).getId());

        RecyclerView.ViewHolder first = list.getRecyclerView().findViewHolderForAdapterPosition(0);
        // The subject comes from extend.goodsName.
        assertEquals("Sofa", ((TextView) first.itemView.findViewById(R.id.tv_comment_subject)).getText().toString());
        first.itemView.findViewById(R.id.tv_comment_send).performClick();
        // Sending with an empty box only shows this toast, and nothing changes in the list.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) first.itemView.findViewById(R.id.et_comment_reply)).setText("Thank you");
        first.itemView.findViewById(R.id.tv_comment_send).performClick();
        // The reply is sent asynchronously; the row's model gets a replies list once the server
        // answers.
        waitFor(() -> rows(list).get(0).getReplies() != null);
        assertEquals("Thank you", rows(list).get(0).getReplies().get(0).getContent());
        // The Backend row for C1 now holds the reply as the first entry of its replies array.
        assertEquals("Thank you", Backend.find("storeComments", c -> "C1".equals(c.getString("id")))
                .getJSONArray("replies").getJSONObject(0).getString("content"));
        TextView replies = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_comment_replies);
        // The row's reply text is the user's name, a full-width colon, then the reply.
        assertEquals("Ann：Thank you", replies.getText().toString());

        // Turning on the negative filter leaves only C2, the comment with score 1; C1 has score 5.
        activity.findViewById(R.id.ll_negative_comment).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertEquals("C2", rows(list).get(0).getId());
        // The filter state is written back to preferences, which is why the test resets these keys
        // before it starts.
        assertTrue(PreferenceStore.getBoolean("qumei_my_comment_negative_comment", false));
        assertTrue(activity.findViewById(R.id.ll_negative_comment).isSelected());
    }
}
