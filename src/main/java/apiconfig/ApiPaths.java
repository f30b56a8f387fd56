package apiconfig;

import config.url.ApiConfig;

/**
 * The store paths of the retail backend.
 */
public final class ApiPaths {

    private ApiPaths() {
    }

    /** The cities, districts and stores the signed-in account may act for. */
    public static final String AUTH_STORE_URL = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/store/getAuthStores.do";
}
