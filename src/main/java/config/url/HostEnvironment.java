/*
 * Lists four server environments and, as each constant is created, computes its set of base URLs.
 * The constructor picks an init method by the number passed in; each reads the host names
 * BASE_BASEHOST and BASE_HOST from AppConfig and derives the URLs it sets from them, either as a
 * subdomain of baseHost or as a path under hostRootUrl. DEVELOP and DEBUG use http and PREVIEW and
 * RELEASE https for most hosts, while minPrgHost is https and sxcqHost http in all four.
 */
package config.url;

public enum HostEnvironment {
    DEVELOP(1),
    DEBUG(2),
    PREVIEW(3),
    RELEASE(4);

    /**
     * Runs once per constant during enum initialization, so all four init methods run, and read
     * AppConfig, the first time HostEnvironment is used; a number outside 1 to 4 leaves every
     * field null.
     */
    HostEnvironment(int i) {
        switch (i) {
            case 1:
                initDevelop();
                break;
            case 2:
                initDebug();
                break;
            case 3:
                initPreview();
                break;
            case 4:
                initRelease();
                break;
        }
    }

    private void initDevelop() {
        baseHost = appconfig.AppConfig.getString("BASE_BASEHOST");
        httpHost = String.format("http://%s", appconfig.AppConfig.getString("BASE_HOST"));
        hostRootUrl = String.format("http://%s/", appconfig.AppConfig.getString("BASE_HOST"));
        miniApiHost = String.format("http://miniapi.%s/", baseHost);
        miniApiCmsUrl = String.format("http://miniapi.%s/common/cms/", baseHost);
        minPrgHost = String.format("https://minprg3rd.%s/", baseHost);
        cmsHost = String.format("http://cms.%s/", baseHost);
        miniH5Host = String.format("http://minih5.%s/", baseHost);
        payHost = String.format("http://pay.%s/", baseHost);
        bapiUrl = hostRootUrl + "bapi/";
        bUrl = hostRootUrl + "b/";
        ssoGatewayUrl = hostRootUrl + "ssogateway/";
        rootUrl = hostRootUrl;
        materialUrl = hostRootUrl + "material/";
        // payHostUrl is the same string as payHost.
        payHostUrl = payHost;
        cocUrl = hostRootUrl + "coc/";
        cmsUrl = hostRootUrl + "cms/";
        cmtUrl = hostRootUrl + "cmt/";
        czylCmsUrl = hostRootUrl + "czyl-cms/";
        trackUrl = hostRootUrl + "track/";
        paymixUrl = hostRootUrl + "paymix/";
        defaultUrl = hostRootUrl;
        // Only DEVELOP and DEBUG add the test. prefix to the msgBox host.
        msgBoxHost = String.format("http://test.msgBox.%s/", baseHost);
        umsgUrl = hostRootUrl + "umsg/";
        liveUrl = hostRootUrl + "live/";
        mktUrl = hostRootUrl + "mkt/";
        marketingUrl = hostRootUrl + "marketing/";
        artUrl = hostRootUrl + "art/";

        // sxcqHost uses http regardless of environment.
        sxcqHost = String.format("http://sxcq.%s/", baseHost);
    }

    /**
     * Gives the same values as initDevelop and also sets cmsAltUrl.
     */
    private void initDebug() {
        baseHost = appconfig.AppConfig.getString("BASE_BASEHOST");
        httpHost = String.format("http://%s", appconfig.AppConfig.getString("BASE_HOST"));
        hostRootUrl = String.format("http://%s/", appconfig.AppConfig.getString("BASE_HOST"));
        miniApiHost = String.format("http://miniapi.%s/", baseHost);
        miniApiCmsUrl = String.format("http://miniapi.%s/common/cms/", baseHost);
        minPrgHost = String.format("https://minprg3rd.%s/", baseHost);
        cmsHost = String.format("http://cms.%s/", baseHost);
        miniH5Host = String.format("http://minih5.%s/", baseHost);
        payHost = String.format("http://pay.%s/", baseHost);
        bapiUrl = hostRootUrl + "bapi/";
        bUrl = hostRootUrl + "b/";
        ssoGatewayUrl = hostRootUrl + "ssogateway/";
        rootUrl = hostRootUrl;
        materialUrl = hostRootUrl + "material/";
        payHostUrl = payHost;
        cocUrl = hostRootUrl + "coc/";
        cmsUrl = hostRootUrl + "cms/";
        cmtUrl = hostRootUrl + "cmt/";
        czylCmsUrl = hostRootUrl + "czyl-cms/";
        trackUrl = hostRootUrl + "track/";
        paymixUrl = hostRootUrl + "paymix/";
        defaultUrl = hostRootUrl;
        msgBoxHost = String.format("http://test.msgBox.%s/", baseHost);
        umsgUrl = hostRootUrl + "umsg/";
        liveUrl = hostRootUrl + "live/";
        mktUrl = hostRootUrl + "mkt/";
        marketingUrl = hostRootUrl + "marketing/";
        artUrl = hostRootUrl + "art/";
        // cmsAltUrl equals cmsUrl in every environment that sets it.
        cmsAltUrl = hostRootUrl + "cms/";

        sxcqHost = String.format("http://sxcq.%s/", baseHost);
    }

    /**
     * Same derivations as initDebug, but with https for httpHost, hostRootUrl and the subdomain
     * hosts, and msgBoxHost without the test. prefix; sxcqHost stays http.
     */
    private void initPreview() {
        baseHost = appconfig.AppConfig.getString("BASE_BASEHOST");
        httpHost = String.format("https://%s", appconfig.AppConfig.getString("BASE_HOST"));
        hostRootUrl = String.format("https://%s/", appconfig.AppConfig.getString("BASE_HOST"));
        miniApiHost = String.format("https://miniapi.%s/", baseHost);
        miniApiCmsUrl = String.format("https://miniapi.%s/common/cms/", baseHost);
        minPrgHost = String.format("https://minprg3rd.%s/", baseHost);
        cmsHost = String.format("https://cms.%s/", baseHost);
        miniH5Host = String.format("https://minih5.%s/", baseHost);
        payHost = String.format("https://pay.%s/", baseHost);
        bapiUrl = hostRootUrl + "bapi/";
        bUrl = hostRootUrl + "b/";
        ssoGatewayUrl = hostRootUrl + "ssogateway/";
        rootUrl = hostRootUrl;
        materialUrl = hostRootUrl + "material/";
        payHostUrl = payHost;
        cocUrl = hostRootUrl + "coc/";
        cmsUrl = hostRootUrl + "cms/";
        cmtUrl = hostRootUrl + "cmt/";
        czylCmsUrl = hostRootUrl + "czyl-cms/";
        trackUrl = hostRootUrl + "track/";
        paymixUrl = hostRootUrl + "paymix/";
        defaultUrl = hostRootUrl;
        msgBoxHost = String.format("https://msgBox.%s/", baseHost);
        umsgUrl = hostRootUrl + "umsg/";
        liveUrl = hostRootUrl + "live/";
        mktUrl = hostRootUrl + "mkt/";
        marketingUrl = hostRootUrl + "marketing/";
        artUrl = hostRootUrl + "art/";
        cmsAltUrl = hostRootUrl + "cms/";

        sxcqHost = String.format("http://sxcq.%s/", baseHost);
    }

    /**
     * Produces the same strings as initPreview.
     */
    private void initRelease() {
        baseHost = appconfig.AppConfig.getString("BASE_BASEHOST");
        httpHost = String.format("https://%s", appconfig.AppConfig.getString("BASE_HOST"));
        hostRootUrl = String.format("https://%s/", appconfig.AppConfig.getString("BASE_HOST"));
        miniApiHost = String.format("https://miniapi.%s/", baseHost);
        miniApiCmsUrl = String.format("https://miniapi.%s/common/cms/", baseHost);
        minPrgHost = String.format("https://minprg3rd.%s/", baseHost);
        cmsHost = String.format("https://cms.%s/", baseHost);
        miniH5Host = String.format("https://minih5.%s/", baseHost);
        payHost = String.format("https://pay.%s/", baseHost);
        bapiUrl = hostRootUrl + "bapi/";
        bUrl = hostRootUrl + "b/";
        ssoGatewayUrl = hostRootUrl + "ssogateway/";
        rootUrl = hostRootUrl;
        materialUrl = hostRootUrl + "material/";
        payHostUrl = payHost;
        cocUrl = hostRootUrl + "coc/";
        cmsUrl = hostRootUrl + "cms/";
        cmtUrl = hostRootUrl + "cmt/";
        czylCmsUrl = hostRootUrl + "czyl-cms/";
        trackUrl = hostRootUrl + "track/";
        paymixUrl = hostRootUrl + "paymix/";
        defaultUrl = hostRootUrl;
        msgBoxHost = String.format("https://msgBox.%s/", baseHost);
        umsgUrl = hostRootUrl + "umsg/";
        liveUrl = hostRootUrl + "live/";
        mktUrl = hostRootUrl + "mkt/";
        marketingUrl = hostRootUrl + "marketing/";
        artUrl = hostRootUrl + "art/";
        cmsAltUrl = hostRootUrl + "cms/";

        sxcqHost = String.format("http://sxcq.%s/", baseHost);
    }

    /**
     * All fields are public and mutable; ApiConfig copies the ones it uses a single time, when its
     * holder class is initialized.
     */
    public String baseHost;
    public String httpHost;
    public String hostRootUrl;
    public String rootUrl;
    public String bapiUrl;
    public String bUrl;
    public String cmsUrl;
    public String cocUrl;
    public String czylCmsUrl;
    public String ssoGatewayUrl;
    public String cmtUrl;
    public String trackUrl;
    public String paymixUrl;
    public String reservedUrl;
    public String defaultUrl;
    public String miniApiHost;
    public String minPrgHost;
    public String cmsHost;
    public String miniApiCmsUrl;
    public String materialUrl;
    public String payHostUrl;
    public String miniH5Host;
    public String payHost;
    public String msgBoxHost;

    public String umsgUrl;

    //直播的url
    public String liveUrl;

    public String mktUrl;
    public String marketingUrl;

    public String artUrl;

    public String cmsAltUrl;

    public String sxcqHost;
}
