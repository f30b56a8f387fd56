/*
 * Holds one list of web view host strings; the getter returns the stored list itself, and the
 * setter keeps the caller's list reference.
 */
package app.settings;

import java.util.List;

public class WebViewConfig {
	
	public List<String> webViewHostList;

	/**
	 * @return webViewHostList
	 */
	public List<String> getWebViewHostList() {
		return webViewHostList;
	}

	/**
	 * @param webViewHostList 要设置的 webViewHostList
	 */
	public void setWebViewHostList(List<String> webViewHostList) {
		this.webViewHostList = webViewHostList;
	}
	
}
