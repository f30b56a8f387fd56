/*
 * Read-only view of one group member: ids, names, avatar, join time, level, and int-coded flags
 * such as gag, mute and exit status.
 */
package app.group;

public interface GroupMember {
    String getEmpCode();

    int getGroupIdentity();

    int getIsGag();

    int getIsParentingAdviser();

    int getItemType();

    String getJoinTime();

    String getMemberLevel();

    int getMsgNoDisturb();

    int getOutFlag();

    String getUserAvatar();

    String getUserDefineName();

    String getUserId();

    int getUserIdentity();

    String getUserName();

    int getUserType();


}
