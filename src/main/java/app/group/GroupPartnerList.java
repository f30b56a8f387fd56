/*
 * Member-list result: the members, a last-update marker and the member count.
 */
package app.group;

import java.util.ArrayList;

public interface GroupPartnerList {


    ArrayList<GroupMember> getIParterList();

    String getLastUpdate();

    int getNumberCount();

}
