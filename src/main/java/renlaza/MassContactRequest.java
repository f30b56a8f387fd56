/*
 * Pairs a group send id with a list of contact users.
 */
package renlaza;

import java.util.ArrayList;

/**
 * 所有沟通过的用户或分组用户
 */

public class MassContactRequest {

    public String groupSendId;

    /**
     * Holds whole ContactUser objects, not bare ids.
     */
    public ArrayList<ContactUser> contactUserIdList;

    public ArrayList<ContactUser> getContactUserIdList() {
        return contactUserIdList;
    }

    public String getGroupSendId() {
        return groupSendId;
    }

    public void setContactUserIdList(ArrayList<ContactUser> contactUserIdList) {
        this.contactUserIdList = contactUserIdList;
    }

    public void setGroupSendId(String groupSendId) {
        this.groupSendId = groupSendId;
    }
}
