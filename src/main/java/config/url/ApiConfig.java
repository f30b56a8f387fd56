/*
 * Builds the app's endpoint URLs from one HostEnvironment obtained from EnvironmentProvider. The
 * nested ApiUrlConstants copies the base URLs from that environment in its static initializer;
 * Host and Urls inherit those same fields, and the top-level constants append fixed paths to them.
 * Everything is computed once at class initialization, so later changes to environment or to its
 * fields do not reach values already built.
 */
package config.url;

import env.EnvironmentProvider;

public class ApiConfig {

    /**
     * ApiUrlConstants reads this field only while it is being initialized.
     */
    public static HostEnvironment environment = EnvironmentProvider.getEnvironment();

    /**
     * Each final field is assigned exactly once in the static block below, from the environment
     * field of the same name.
     */
    public static class ApiUrlConstants {
        public static final String rootUrl;
        public static final String bapiUrl;
        public static final String bUrl;
        public static final String cmsUrl;
        public static final String cocUrl;
        public static final String czylCmsUrl;
        public static final String ssoGatewayUrl;
        public static final String trackUrl;
        public static final String paymixUrl;
        public static final String defaultUrl;
        public static final String miniApiHost;
        public static final String minPrgHost;
        public static final String cmsHost;
        public static final String materialUrl;
        public static final String payHostUrl;
        public static final String miniH5Host;
        public static final String msgBoxHost;
        public static final String umsgUrl;

        public static final String liveUrl;

        public static final String cmtUrl;

        public static final String mktUrl;

        public static final String marketingUrl;

        public static final String artUrl;

        public static final String miniApiCmsUrl;

        public static final String sxcqHost;


        static {
            // Fields of HostEnvironment not copied here, such as baseHost, payHost and cmsAltUrl,
            // cannot be reached through these holders.
            rootUrl = environment.rootUrl;
            bapiUrl = environment.bapiUrl;
            bUrl = environment.bUrl;
            cmsUrl = environment.cmsUrl;
            cocUrl = environment.cocUrl;
            czylCmsUrl = environment.czylCmsUrl;
            ssoGatewayUrl = environment.ssoGatewayUrl;
            trackUrl = environment.trackUrl;
            paymixUrl = environment.paymixUrl;
            defaultUrl = environment.defaultUrl;
            miniApiHost = environment.miniApiHost;
            minPrgHost = environment.minPrgHost;
            cmsHost = environment.cmsHost;
            materialUrl = environment.materialUrl;
            payHostUrl = environment.payHostUrl;
            miniH5Host = environment.miniH5Host;
            msgBoxHost = environment.msgBoxHost;
            umsgUrl = environment.umsgUrl;
            liveUrl = environment.liveUrl;
            cmtUrl = environment.cmtUrl;
            mktUrl = environment.mktUrl;
            marketingUrl = environment.marketingUrl;
            artUrl = environment.artUrl;
            miniApiCmsUrl = environment.miniApiCmsUrl;
            sxcqHost = environment.sxcqHost;

        }
    }

    /**
     * The same URL constants, under the name some callers use.
     */
    public static class Host extends ApiUrlConstants {
    }

    /**
     * The same URL constants; baseUrl is rootUrl.
     */
    public static class Urls extends ApiUrlConstants {
        /**
         * Initializing Urls first initializes its superclass, so rootUrl is already set when this
         * copy is made.
         */
        public static final String baseUrl = rootUrl;
    }

    /**
     * The base URLs end in a slash, so each appended path starts without one.
     */
    public static final String lsgcVersionUrl = ApiUrlConstants.cmsUrl + "publish/999/lsgc_version.json";
    /**
     * A format pattern: String.format(publishFormatUrl, "a.json") gives cmsUrl followed by
     * "publish/999/a.json".
     */
    public static final String publishFormatUrl = ApiUrlConstants.cmsUrl + "publish/999/%s";
    public static final String activeHostUrl = ApiUrlConstants.rootUrl + "msg/app/user/getActiveHost4S.do";
    public static final String targetClickUrl = ApiUrlConstants.rootUrl + "msg/app/target/click.do";

    public static final String flowSendUrl = ApiUrlConstants.rootUrl + "flow/flow/send";

    public static final String endCallUrl = ApiUrlConstants.rootUrl + "msg/app/user/endCall.do";

    /**
     * 小程序
     */
    public static final String wxaCodeUrl = ApiUrlConstants.minPrgHost + "minapi/open/v4/getwxacode";

    public static class EmptyHolder {

    }


    //上报前端错误日志
    public static final String frontErrorUrl = ApiUrlConstants.trackUrl + "fronterror";

    public static final String oneKeyUrl = ApiUrlConstants.rootUrl + "mkt/mktmc/o/oneKey/getKey.do";

    /**
     * flutterconfig
     */
    public static String flutterConfigUrl = ApiUrlConstants.cmsUrl + "publish/999/flutterConfig.json";

    /**
     * Built on miniApiHost, the miniapi subdomain of the base host, rather than on rootUrl.
     */
    public static final String appInfoUrl = ApiUrlConstants.miniApiHost + "common/ssoc-api/mem/miniprogram/getAppInfo.do";
    public static final String platformBusinessUrl = ApiUrlConstants.cmsUrl + "publish/999/platformbussiness.json";

    public static final String paramsQueryUrl = ApiUrlConstants.rootUrl + "retailApp-web/sysParam/queryParamsByKey.do";
}
