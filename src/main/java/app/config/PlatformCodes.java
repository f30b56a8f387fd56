/*
 * Five fixed platform code strings, kept with their exact letter case.
 */
package app.config;

public interface PlatformCodes {
    String RKHY_CODE = "rkhy";
    String KCSP_CODE = "kcsp";
    String MALL_CODE = "HZW_MALL";
    String RU_CODE = "HZW_RU";
    String XXR_CODE = "XXR";
}
