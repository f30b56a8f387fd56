/*
 * Read-only view of a group's details: name, remark, avatar, counts and limits, manager, a member
 * record, int-coded flags such as mute, auto-reply and deletion, and ad and menu entries for the
 * detail page.
 */
package app.group;

import app.config5.AdConfig;

import app.im.model.MenuSection;

import java.util.List;

public interface GroupInfo {


    String getGroupAvatar();

    String getGroupDimension();

    int getNumberCount();

    int getOutFlag();

    List<AdConfig.AdItem> getDetailConfList();

    List<MenuSection> getEntranceList();

    boolean isInGroupFlag();

    GroupMember getUserInfo();


    int getMsgNoDisturb();

    String getGroupName();

    /**
     * 获取群备注名
     */
    String getGroupRemark();


    int getAutoReply();

    int getDelFlag();


    String getBusinessKey();

    String getCreateUserId();

    String getStoreCode();

    String getUserDefineName();

    int getGroupIdentity();

    int getMaxNumber();

    String getGroupManagerId();

    String getGroupManagerName();

    String getGroupRoomCmsUrl();

}
