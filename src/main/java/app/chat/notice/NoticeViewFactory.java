/*
 * Maps notice template ids to the body class used for parsing and to the view class used for
 * display, and builds those views by reflection. The constructor registers every view, giving each
 * name a sequential integer view type from 1 and storing its class under that id. Callers turn a
 * template id into a view type with getViewType and pass it to createView, which needs a (Context,
 * NoticeMsgAdapter) constructor on the view class. The same template id strings appear in
 * getBodyClass and registerViews, so a new notice type needs both updated.
 */
package app.chat.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.notice.NoticeMsgBody1;
import com.quarinex.kidim.msg.notice.NoticeMsgBody10;
import com.quarinex.kidim.msg.notice.NoticeMsgBody11;
import com.quarinex.kidim.msg.notice.NoticeMsgBody2;
import com.quarinex.kidim.msg.notice.NoticeMsgBody3;
import com.quarinex.kidim.msg.notice.NoticeMsgBody4;
import com.quarinex.kidim.msg.notice.NoticeMsgBody5;
import com.quarinex.kidim.msg.notice.NoticeMsgBody6;
import com.quarinex.kidim.msg.notice.NoticeMsgBody7;
import com.quarinex.kidim.msg.notice.NoticeMsgBody8;
import com.quarinex.kidim.msg.notice.NoticeNotSupportMsgBody;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import notice.ArticleNoticeView;
import notice.CommodityNoticeView;
import notice.LargeImageNoticeHolder;
import notice.LinkNoticeView;
import notice.MemberNoticeView;
import notice.NoticeItemView;
import notice.OrderNoticeHolder;
import notice.OrderNoticeView;
import notice.SmallImageNoticeHolder;
import notice.TextNoticeHolder;
import notice.UnsupportedNoticeHolder;
import notice.UserCardNoticeView;

import java.util.HashMap;
import java.util.Map;

public class NoticeViewFactory {

    /**
     * Indexed by view type id; index 0 is never filled because ids start at 1.
     */
    public SparseArray<Class<? extends NoticeItemView>> viewClasses = new SparseArray<>();
    /**
     * Name-to-id map; the unsupported entry is present once the constructor has run.
     */
    public Map<String, Integer> viewTypeIds = new HashMap<>();

    public NoticeViewFactory() {
        registerViews();
    }

    public static Class<? extends ChatMsgBody> getBodyClass(String templateId) {
        // Compares with TextUtils.equals, so a null id falls through every branch to
        // NoticeNotSupportMsgBody, as does any unlisted id.
        return TextUtils.equals(templateId, "a7088d5a-6e24-4e8c-907c-8c5b1fa2af5e") ? NoticeMsgBody1.class
                : TextUtils.equals(templateId, "e17a0df6-0459-40b0-ad38-90e2ab91d6b0") ? NoticeMsgBody2.class
                : TextUtils.equals(templateId, "0952551d-eba1-46b2-8b88-e0d9a9a37221") ? NoticeMsgBody3.class
                : TextUtils.equals(templateId, "8458c34f-3734-46e4-9187-94a0663de5f3") ? NoticeMsgBody4.class
                : TextUtils.equals(templateId, "927b5f9a-70bd-4901-b4e9-c7b87d295f76") ? NoticeMsgBody5.class
                : TextUtils.equals(templateId, "81b20399-09de-4c37-b60d-1ef3d50aba1f") ? NoticeMsgBody6.class
                : TextUtils.equals(templateId, "eeb9ad87-a129-482a-bd8a-e8ca7359dde2") ? NoticeMsgBody7.class
                : TextUtils.equals(templateId, "44a67e95-736e-44ce-80ab-a3272e72f523") ? NoticeMsgBody8.class
                : TextUtils.equals(templateId, "08842b85-b87b-4cbc-93ea-042b6a87bf45") ? NoticeMsgBody10.class
                : TextUtils.equals(templateId, "caa06e73-9f53-42ac-a2ca-dd385acd90e9") ? NoticeMsgBody11.class
                : NoticeNotSupportMsgBody.class;
    }

    public NoticeItemView createView(Context context, int viewType, final NoticeMsgAdapter adapter) {
        NoticeItemView view;
        try {
            // An unregistered viewType makes get return null, and the resulting
            // NullPointerException is caught below like any reflection failure.
            view = viewClasses.get(viewType)
                    .getConstructor(Context.class, NoticeMsgAdapter.class)
                    .newInstance(context, adapter);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure falls back to the unsupported holder, so this method does not return
            // null.
            view = new UnsupportedNoticeHolder(context, adapter);
        }
        return view;
    }

    public int getViewType(String candidateViewName) {
        Integer viewType = viewTypeIds.get(candidateViewName);
        // Unknown names map to the id of notice_not_support_view, which is 1 because it is
        // registered first.
        if (viewType == null) {
            return viewTypeIds.get("notice_not_support_view");
        }
        return viewType;
    }


    public void registerViews() {
        registerView("notice_not_support_view", UnsupportedNoticeHolder.class);
        // Each template id here matches the one paired with its body class in getBodyClass.
        registerView("a7088d5a-6e24-4e8c-907c-8c5b1fa2af5e", SmallImageNoticeHolder.class);
        registerView("e17a0df6-0459-40b0-ad38-90e2ab91d6b0", LargeImageNoticeHolder.class);
        registerView("0952551d-eba1-46b2-8b88-e0d9a9a37221", CommodityNoticeView.class);
        registerView("8458c34f-3734-46e4-9187-94a0663de5f3", OrderNoticeView.class);
        registerView("927b5f9a-70bd-4901-b4e9-c7b87d295f76", UserCardNoticeView.class);
        registerView("81b20399-09de-4c37-b60d-1ef3d50aba1f", LinkNoticeView.class);
        registerView("eeb9ad87-a129-482a-bd8a-e8ca7359dde2", ArticleNoticeView.class);
        registerView("44a67e95-736e-44ce-80ab-a3272e72f523", MemberNoticeView.class);
        registerView("08842b85-b87b-4cbc-93ea-042b6a87bf45", OrderNoticeHolder.class);
        registerView("caa06e73-9f53-42ac-a2ca-dd385acd90e9", TextNoticeHolder.class);
    }

    public void registerView(String candidateViewName, Class<? extends NoticeItemView> clazz) {
        // Ids follow registration order, so the first registered name gets 1 and the eleventh gets
        // 11; each name must be new for ids to stay distinct.
        int viewTypeId = viewTypeIds.size() + 1;
        viewTypeIds.put(candidateViewName, viewTypeId);
        viewClasses.put(viewTypeId, clazz);
    }

    public int getViewTypeCount() {
        // Adds one for the unused id 0, so with the eleven registered views the count is 12 and
        // covers ids 0 through 11.
        return viewClasses.size() + 1;
    }

}
