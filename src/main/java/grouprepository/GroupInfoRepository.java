package grouprepository;

import app.api2.ModelRegistry;
import app.group.GroupInfo;
import app.group.GroupModel;
import net.ResponseCallback;

/**
 * Group details for a session list row, through the group model the IM registered; nothing is
 * fetched while none is registered.
 */
public class GroupInfoRepository {

    public static void fetchGroupInfo(String groupId, ResponseCallback<GroupInfo> callback) {
        GroupModel model = ModelRegistry.getSingleton(GroupModel.class);
        if (model != null) {
            model.loadGroupInfo(groupId, callback);
        }
    }
}
