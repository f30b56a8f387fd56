/*
 * Holds one list of host strings, null until set; nothing here matches or normalises the hosts.
 */
package app.config5;

import java.util.List;

public class WebViewConfig {
    public List<String> webViewHostList;

    public List<String> getWebViewHostList() {
        return webViewHostList;
    }

    public void setWebViewHostList(List<String> webViewHostList) {
        this.webViewHostList = webViewHostList;
    }
}
