/*
 * Sets up media uploading and the chat SDK at app start. The upload app id comes from the remote
 * launch config when the config, its data and its launch config are all present, and otherwise
 * from UploadHelper's current value. The ChatConfig built next wraps session callbacks that read
 * LoginManager and AppContext each time the SDK asks, so login changes after start-up are seen. A
 * route callback sends URLs to the app router. The uploader is set up before ChatSdk.initialize
 * runs.
 */
package solvatro;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.app.info.ConfigManager;
import app.app.info.RemoteConfig;

import app.chat.ChatConfig;
import app.chat.ChatSdk;

import app.chat.util.UploadHelper;

import app.chat.model.ConsultantProfile;

import com.quarinex.shell.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import chat.support.ChatRouteCallback;
import chat.support.ChatSessionConfig;
import app.model.KfPageConfig;
import chat.support.LoginKfParamCallBack;
import chat.support.KfParamCallBack;
import chat.support.MonitorType;

import app.config5.AppConfig;

import login.LoginManager;

import config.url.ApiConfig;

public class LaunchSdkInitializer {

    /**
     * targetClass may be null. In that case the class list stays empty and getTargetClass returns
     * null.
     */
    public static void initialize(Application application,Class targetClass) {
        // Every KfPageConfig that getKfPageConfig creates returns this same list instance.
        List<Class> classList = new ArrayList<>();
        if(targetClass!=null){
            classList.add(targetClass);
        }

        RemoteConfig config = ConfigManager.getInstance().getConfig(application);
        String uploadAppId = UploadHelper.uploadAppId;
        if (config != null) {
            RemoteConfig.ConfigData data = config.getData();
            if (data != null) {
                AppConfig launchConfig = data.getLaunchConfig();
                if (launchConfig != null) {
                    // Whatever the launch config returns, even null or empty, replaces the default
                    // id.
                    uploadAppId = launchConfig.getkUploadMediaAppId();
                }
            }
        }
        UploadHelper.setupUploader(application,uploadAppId);

        // One instance is created here and returned on every getKfParamCallBack call.
        KfParamCallBack kfParamCallBack = new LoginKfParamCallBack();
        ChatConfig chatConfig = new ChatConfig.Builder()
                .setChatParams(new ChatSessionConfig() {
                    @Override
                    public String getEmpId() {
                        // Returns an empty string when no one is logged in or the employee id is
                        // empty. getUserId returns "-1" in the same case.
                        String empID = "";
                        if (LoginManager.getInstance().getLsLoginInfoModel() != null && !TextUtils.isEmpty(LoginManager.getInstance().getLsLoginInfoModel().getEmpId())&& LoginManager.getInstance().getLsLoginInfoModel() != null) {
                            empID = LoginManager.getInstance().getLsLoginInfoModel().getEmpId();
                        }
                        return empID;
                    }

                    @Override
                    public String getBapiUrl() {
                        // The static field is read on each call, so later changes to bapiUrl reach
                        // the SDK.
                        return ApiConfig.ApiUrlConstants.bapiUrl;
                    }

                    @Override
                    public String getPlatformNum() {
                        // Returns an empty string when logged out; otherwise returns whatever the
                        // login model holds.
                        return LoginManager.getInstance().getLsLoginInfoModel() == null ? "" : LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum();
                    }

                    @Override
                    public KfPageConfig getKfPageConfig() {
                        return new KfPageConfig() {
                            @Override
                            public List<Class> getClassList() {
                                return classList;
                            }

                            @Override
                            public Class getTargetClass() {
                                return targetClass;
                            }

                            @Override
                            public Class getLoginClass() {
                                // The class is looked up by name at call time. If it is absent,
                                // the stack trace is printed and null is returned.
                                Class loginClass = null;
                                try {
                                    loginClass = Class.forName("com.quarinex.login.activity.LSLoginActivity");
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                return loginClass;
                            }

                            @Override
                            public MonitorType getMonitorType() {
                                return MonitorType.MONITOR_TYPE_MSGBOX;
                            }

                            @Override
                            public boolean isNeedLogin () {
                                return false;
                            }
                        };
                    }

                    @Override
                    public String getDeviceId() {
                        // Read from AppContext on each call rather than captured at start-up.
                        return AppContext.getInstance().getAppProxy().getDeviceId();
                    }

                    @Override
                    public String getSkey() {
                        // Taken from the current auth account on each call, so a new account's
                        // skey is picked up.
                        return AppContext.getInstance().getAuthAccount().getSkey();
                    }

                    @Override
                    public String getUserId() {
                        // Returns "-1" when logged out or when the uid is empty.
                        if (LoginManager.getInstance().getLsLoginInfoModel() != null && !TextUtils.isEmpty(LoginManager.getInstance().getLsLoginInfoModel().getMUid())) {
                            return LoginManager.getInstance().getLsLoginInfoModel().getMUid();
                        }
                        return "-1";
                    }

                    @Override
                    public int getSourceType() {
                        return 0;
                    }

                    @Override
                    public boolean isDebugMode() {
                        return false;
                    }

                    // No consultant, site token or site user id is supplied; the customer-service
                    // agent is the signed-in user.
                    @Override
                    public ConsultantProfile getConsultantInfo() {
                        return null;
                    }

                    @Override
                    public String getDirect() {
                        // the shop's side of the customer-service scene: its notices go to the
                        // agent's box
                        return "10B";
                    }

                    @Override
                    public KfParamCallBack getKfParamCallBack() {
                        return kfParamCallBack;
                    }

                    @Override
                    public String getSiteToken() {
                        return null;
                    }

                    @Override
                    public String getSiteUserId() {
                        return null;
                    }
                })
                .setAppConfig(new ChatRouteCallback() {
                    @Override
                    public void openRoute(Context context, String title, String url, Map<String, String> options) {
                        // title and options are ignored; only context and url go to the router.
                        AppContext.getInstance().getRouter().kwOpenRouter(context, url);
                    }
                })
                .build();
        // The SDK starts after the uploader has been set up with the chosen app id.
        ChatSdk.getInstance().initialize(application, chatConfig);
    }

}
