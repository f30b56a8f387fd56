package login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.common.model.BusniessModel;
import com.quarinex.common.model.BusniessModel.Business;

import pref.PreferenceStore;
import util.SpUtil;

/**
 * The logged-in user. The login model and the platform are kept in the app's preferences, so a
 * login outlives the process; reset() logs out.
 */
public class LoginManager {

    private static final String KEY_LOGIN_INFO = "ls_login_info";
    private static final String KEY_PLATFORM_NUM = "ls_platform_num";
    private static final String KEY_USER_ROLE_DEPT = "ls_user_role_dept";
    private static final String KEY_APP_SETTING = "ls_app_setting";

    private static final LoginManager INSTANCE = new LoginManager();

    private LSLoginInfoModel lsLoginInfoModel;
    private LSLoginInfoModel cacheLoginInfo;
    private String onlineMall;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public synchronized LSLoginInfoModel getLsLoginInfoModel() {
        if (lsLoginInfoModel == null) {
            lsLoginInfoModel = PreferenceStore.getObject(KEY_LOGIN_INFO, LSLoginInfoModel.class, null);
        }
        return lsLoginInfoModel;
    }

    public synchronized void setLsLoginInfoModel(LSLoginInfoModel model) {
        lsLoginInfoModel = model;
        PreferenceStore.putObject(KEY_LOGIN_INFO, model);
    }

    /**
     * Logged in once a login model with a token is kept.
     */
    public boolean isLogin() {
        LSLoginInfoModel model = getLsLoginInfoModel();
        return model != null && !TextUtils.isEmpty(model.getToken());
    }

    public String getPlatformNum() {
        return PreferenceStore.getString(KEY_PLATFORM_NUM);
    }

    public void setPlatformNum(String platformNum) {
        PreferenceStore.putString(KEY_PLATFORM_NUM, platformNum == null ? "" : platformNum);
    }

    public void setCacheLoginInfo(LSLoginInfoModel model) {
        cacheLoginInfo = model;
    }

    public void setOnlineMall(String onlineMall) {
        this.onlineMall = onlineMall;
    }

    public void setUserRoleDept(String userRoleDept) {
        PreferenceStore.putString(KEY_USER_ROLE_DEPT, userRoleDept);
    }

    public void setAppSetting(String appSetting) {
        PreferenceStore.putString(KEY_APP_SETTING, appSetting);
    }

    /**
     * The business division ("1", "2") and tag of the current platform, from the division list
     * the launch caches under "key_business_tag"; "" when the platform is not listed.
     */
    public String getBusinessType() {
        Business business = currentBusiness();
        return business == null || business.getBusinessType() == null ? "" : business.getBusinessType();
    }

    public String getPlatformTag() {
        Business business = currentBusiness();
        return business == null || business.getPlatformTag() == null ? "" : business.getPlatformTag();
    }

    private Business currentBusiness() {
        String cached = SpUtil.get("key_business_tag", "");
        BusniessModel model = TextUtils.isEmpty(cached) ? null : JSON.parseObject(cached, BusniessModel.class);
        if (model == null || model.getData() == null) {
            return null;
        }
        for (Business business : model.getData()) {
            if (business != null && TextUtils.equals(business.getPlatformNum(), getPlatformNum())) {
                return business;
            }
        }
        return null;
    }

    /**
     * Drops what belongs to the previous account (its roles and mall); the current login stays.
     */
    public synchronized void clear() {
        onlineMall = null;
        PreferenceStore.remove(KEY_USER_ROLE_DEPT);
    }

    /**
     * Logs out: the login model and the platform are dropped.
     */
    public synchronized void reset() {
        lsLoginInfoModel = null;
        cacheLoginInfo = null;
        PreferenceStore.remove(KEY_LOGIN_INFO);
        PreferenceStore.remove(KEY_PLATFORM_NUM);
    }
}
