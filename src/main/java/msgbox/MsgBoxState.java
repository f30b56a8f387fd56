/*
 * Keeps the message box's activity-entry state: refreshActivityInfo reloads the activity info from
 * ActivityHelper and reports whether the entry's visibility, which is simply whether that info is
 * non-null, differs from the previous refresh.
 */
package msgbox;

import android.content.Context;

import activity.cms.ActivityHelper;
import app.config7.AppConfig;

public class MsgBoxState {

    //是否已渲染过列表了
    public boolean hasRenderList = false;

    //活动通知的info
    public AppConfig.MsgboxActivityInfo activityInfo;

    //上一次是否需要活动入口的显示
    public boolean lastNeedActivityShow;

    /***
     * 刷新决定激活入口是否显示的数据
     * @return 数据是否比上次刷新时发生变化
     */
    public boolean refreshActivityInfo(Context context) {
        // Replaced on every refresh, null included, so the getter returns the latest lookup until
        // the setter replaces it.
        activityInfo = ActivityHelper.getMsgboxActivity(context);
        boolean currNeedActivityShow = activityInfo != null;
        if (lastNeedActivityShow == currNeedActivityShow) {
            this.lastNeedActivityShow = currNeedActivityShow;
            return false;
        } else {
            this.lastNeedActivityShow = currNeedActivityShow;
            return true;
        }
    }

    public AppConfig.MsgboxActivityInfo getMsgBoxActivityInfoObj() {
        return activityInfo;
    }

    public boolean isHasRenderList() {
        return hasRenderList;
    }

    public boolean ismLastNeedActivityShow() {
        return lastNeedActivityShow;
    }

    public void setHasRenderList(boolean hasRenderList) {
        this.hasRenderList = hasRenderList;
    }

    /**
     * Does not update lastNeedActivityShow, so the next refresh still compares against the old
     * flag.
     */
    public void setMsgBoxActivityInfoObj(AppConfig.MsgboxActivityInfo msgBoxActivityInfoObj) {
        this.activityInfo = msgBoxActivityInfoObj;
    }

    public void setmLastNeedActivityShow(boolean mLastNeedActivityShow) {
        this.lastNeedActivityShow = mLastNeedActivityShow;
    }



}
