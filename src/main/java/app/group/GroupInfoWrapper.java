/*
 * Null-safe decorator over a GroupInfo. Each getter forwards to the wrapped delegate when one is
 * set and otherwise gives a fixed fallback: "" for strings, 0 for ints, false for the boolean, and
 * null for lists and the member record. The group name also falls back when the delegate returns
 * an empty name, using the default given to the constructor. Both fields are public and checked on
 * every call, so assigning a new delegate changes all later reads.
 */
package app.group;

import android.text.TextUtils;

import app.config5.AdConfig;

import app.im.model.MenuSection;

import java.util.List;

public class GroupInfoWrapper implements GroupInfo {

    /**
     * May be null; no getter throws in that case, they return the fallbacks instead.
     */
    public GroupInfo delegate;
    /**
     * Returned by getGroupName when the delegate is missing or its name is null or empty; it may
     * itself be null.
     */
    public String defaultGroupName;
    public GroupInfoWrapper(GroupInfo delegate,String defaultGroupName){
        this.delegate = delegate;
        this.defaultGroupName = defaultGroupName;
    }

    @Override
    public int getAutoReply() {
        return delegate!=null?delegate.getAutoReply():0;
    }

    @Override
    public String getBusinessKey() {
        return delegate!=null?delegate.getBusinessKey():"";
    }

    @Override
    public String getCreateUserId() {
        return delegate!=null?delegate.getCreateUserId():"";
    }

    @Override
    public int getDelFlag() {
        return delegate!=null?delegate.getDelFlag():0;
    }

    @Override
    public List<AdConfig.AdItem> getDetailConfList() {
        // List getters fall back to null rather than an empty list, so callers still need a null
        // check.
        return delegate!=null?delegate.getDetailConfList():null;
    }

    @Override
    public List<MenuSection> getEntranceList() {
        return delegate!=null?delegate.getEntranceList():null;
    }

    @Override
    public String getGroupAvatar() {
        return delegate!=null?delegate.getGroupAvatar():"";
    }

    @Override
    public String getGroupDimension() {
        return delegate!=null?delegate.getGroupDimension():"";
    }

    @Override
    public int getGroupIdentity() {
        return delegate!=null?delegate.getGroupIdentity():0;
    }

    @Override
    public String getGroupManagerId() {
        return delegate!=null?delegate.getGroupManagerId():"";
    }

    @Override
    public String getGroupManagerName() {
        return delegate!=null?delegate.getGroupManagerName():"";
    }

    @Override
    public String getGroupName() {
        // The delegate's name is read twice. With default "Chat", a delegate name of "" yields
        // "Chat" and "Team" yields "Team".
        return (delegate==null || TextUtils.isEmpty(delegate.getGroupName()))?defaultGroupName:delegate.getGroupName();
    }

    @Override
    public String getGroupRemark() {
        return delegate!=null?delegate.getGroupRemark():"";
    }

    @Override
    public String getGroupRoomCmsUrl() {
        return delegate!=null?delegate.getGroupRoomCmsUrl():"";
    }

    @Override
    public int getMaxNumber() {
        return delegate!=null?delegate.getMaxNumber():0;
    }

    @Override
    public int getMsgNoDisturb() {
        return delegate!=null?delegate.getMsgNoDisturb():0;
    }

    @Override
    public int getNumberCount() {
        return delegate!=null?delegate.getNumberCount():0;
    }

    @Override
    public String getStoreCode() {
        return delegate!=null?delegate.getStoreCode():"";
    }

    @Override
    public String getUserDefineName() {
        return delegate!=null?delegate.getUserDefineName():"";
    }

    @Override
    public GroupMember getUserInfo() {
        // Also null without a delegate, so the member record must be null-checked like the lists.
        return delegate!=null?delegate.getUserInfo():null;
    }

    @Override
    public boolean isInGroupFlag() {
        // Short-circuits to false when there is no delegate.
        return delegate!=null && delegate.isInGroupFlag();
    }

    @Override
    public int getOutFlag() {
        // 0 when there is no delegate; otherwise the delegate's own out flag.
        return delegate!=null?delegate.getOutFlag():0;
    }
}
