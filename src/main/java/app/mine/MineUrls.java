/*
 * Holds the address strings for the user and personal-center features, each built by joining one
 * of several ApiConfig host constants with a fixed path. Each value is fixed once the class is
 * initialized. publishPageUrl carries a %s placeholder that must be filled, for example with
 * String.format, before use.
 */
package app.mine;

import config.url.ApiConfig;

/**
 * 用户相关接口地址
 */
public class MineUrls {

    /**
     * This is the only entry with no host prefix, so callers must join it to a base address
     * themselves.
     */
    public static final String shareBoardSummaryPath = "onedata/one-data-api/rk/api/query.do?cmd=ShareBoardEmpSummary";

    // 获取用户信息
    public static final String mineUrl = ApiConfig.ApiUrlConstants.ssoGatewayUrl + "sso-gateway/home/mine.do";

    // 获取cms资源页面 998
    public static final String publishPageUrl = ApiConfig.ApiUrlConstants.rootUrl + "cms/publish/998/%s";

    // 获取个人中心资源页面json  cms
    public static final String mineTestJsonUrl = ApiConfig.ApiUrlConstants.rootUrl + "cms/publish/997/minetest201811.json";

    // 获取个人中心资源页面json
    public static final String personalJsonUrl = ApiConfig.ApiUrlConstants.miniApiHost+"yeym/cms/publish/998/personal.json";

    /**
     * Logout, like the user-info, password and verification-code entries, goes to the SSO gateway
     * host rather than rootUrl.
     */
    public static final String logoutUrl = ApiConfig.ApiUrlConstants.ssoGatewayUrl + "sso-gateway/pwd/logout.do";

    // 发送意见反馈
    public static final String addFeedbackUrl = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/user/addFeedBack.do";

    // 更新个人签名
    public static final String modIntroUrl = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/user/modIntro.do";

    // 修改密码接口
    public static final String changePwdUrl = ApiConfig.ApiUrlConstants.ssoGatewayUrl + "sso-gateway/pwd/changePwd.do";

    // 修改用户信息
    public static final String modUserUrl = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/user/mofidyUser.do";

    // 修改用户头像
    public static final String modIconUrl = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/user/modIcon.do";

    //设置语音消息播报
    public static final String querySwitchStateUrl = ApiConfig.ApiUrlConstants.rootUrl + "msg/app/msgSwitch/querySwitchState.do";
    /**
     * Pairs with querySwitchStateUrl above; both share the same message switch path on rootUrl and
     * differ only in the final action.
     */
    public static final String voicePushSwitchUrl = ApiConfig.ApiUrlConstants.rootUrl + "msg/app/msgSwitch/voicePushSwitch.do";

    // 个人中心页面
    public static final String newMineJsonUrl = ApiConfig.ApiUrlConstants.miniApiCmsUrl + "publish/998/newMine.json";

    // 获取会员数量
    public static final String queryMemberCountUrl = ApiConfig.ApiUrlConstants.rootUrl + "bstorecrmapi/bstore-crm-api/rk/queryMember/count.do";

    public static final String verifCodeUrl = ApiConfig.ApiUrlConstants.ssoGatewayUrl + "sso-gateway/lsgc/pwd/getVerifCode.do";

    public static final String queryParamsUrl = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/sysParam/queryParamsByKey.do";

    public static final String queryUserRoleUrl = ApiConfig.ApiUrlConstants.rootUrl + "retail-web/api/pgEmp/queryUserRoleAndDeptDetail.do";
}
