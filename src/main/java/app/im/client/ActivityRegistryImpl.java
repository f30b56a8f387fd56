/*
 * Process-wide registry of activity classes, seeded with four chat and message-session activities
 * when constructed, to which callers can append more. The single instance is created the first
 * time getInstance runs, through the nested holder class. getNoNeedActivitys hands out the live
 * field rather than a copy, so classes added later through add2 are visible to anyone already
 * holding the list.
 */
package app.im.client;

import com.quarinex.kidim.base.ui.activity.KWIMCommChatActivity;
import com.quarinex.kidim.base.ui.activity.KWIMMsgSessionActivity;
import com.quarinex.kidim.ui.ChatSessionActivity;
import com.quarinex.kidim.ui.MsgSessionActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityRegistryImpl implements ActivityRegistry {

    public static ActivityRegistryImpl getInstance() {
        return Holder.getInstance8();
    }

    private List<Class> noNeedActivities;

    /**
     * The JVM initializes this nested class, and with it INSTANCE, only on first access, which
     * gives lazy one-time creation.
     */
    private static final class Holder {
        private static final ActivityRegistryImpl INSTANCE = new ActivityRegistryImpl();

        public static ActivityRegistryImpl getInstance8() {
            return INSTANCE;
        }
    }

    private ActivityRegistryImpl() {
        noNeedActivities = new ArrayList<>();
        noNeedActivities.add(MsgSessionActivity.class);
        noNeedActivities.add(ChatSessionActivity.class);
        noNeedActivities.add(KWIMCommChatActivity.class);
        noNeedActivities.add(KWIMMsgSessionActivity.class);
    }


    @Override
    public void add2(Class cls) {
        // A null class is ignored. Duplicates are not checked, so the same class can be listed
        // twice.
        if (cls != null) {
            noNeedActivities.add(cls);
        }
    }

    @Override
    public List<Class> getNoNeedActivitys() {
        return noNeedActivities;
    }


}
