/*
 * Holds four print endpoint addresses, each the rootUrl host followed by a fixed path, assigned
 * once in the static block when the class is first used.
 */
package app.print;

import config.url.ApiConfig;

public class PrintUrls {
    public static final String printTemplateListUrl;
    public static final String printCallbackUrl;
    public static final String printTimeUrl;
    public static final String lockUrl;

    /**
     * Instances carry no state, since every member is static.
     */
    public PrintUrls() {
    }

    static {
        printTemplateListUrl = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/api/print/disOrderPrintTemplateList.do";
        printCallbackUrl = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/api/print/disOrderPT4AppCallback.do";
        printTimeUrl = ApiConfig.ApiUrlConstants.rootUrl + "prs/shopConfig/getPrintTicketTime.do";
        lockUrl = ApiConfig.ApiUrlConstants.rootUrl + "prs/distributed/lock.do";
    }
}
