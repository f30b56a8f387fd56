/*
 * Endpoint URLs built once at class load by joining configured base URLs with fixed paths; all
 * except the role and department lookup use the SSO gateway base.
 */
package app.sso;

import config.url.ApiConfig.ApiUrlConstants;

public class SsoUrls {

    // 登录
    public static final String loginUrl = ApiUrlConstants.ssoGatewayUrl + "sso-gateway/unifyLogin/login2.do";

    // 密码过期判断
    public static final String userPwdExpireInfoUrl = ApiUrlConstants.ssoGatewayUrl + "sso-gateway/cloudUser/queryUserPwdExpireInfo.do";

    // 忘记密码
    public static final String getBackPwdUrl = ApiUrlConstants.ssoGatewayUrl + "sso-gateway/pwd/getBackPwd2.do";

    /**
     * Uses the root base URL instead of the SSO gateway base.
     */
    public static final String roleDeptDetailUrl = ApiUrlConstants.rootUrl + "retail-web/api/pgEmp/queryUserRoleAndDeptDetail.do";

    // 发送验证码
    public static final String sendVerifyCodeUrl = ApiUrlConstants.ssoGatewayUrl + "sso-gateway/unifyLogin/sendVerifyCodeBEncrypt.do";

    // 验证码登录
    public static final String loginByVcodeUrl = ApiUrlConstants.ssoGatewayUrl + "sso-gateway/unifyLogin/loginByVcode.do";

}
