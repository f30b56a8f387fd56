package appconfig;

/**
 * Source of configuration strings; reset restores the data they come from.
 */
public interface AppConfig {

    /**重置数据**/
    void reset();


    String getCss();

    String getCzjSkinResp();
    String getCzjShareEarnResp();
    String getCzjRecomTabsAllShowCities();
}
