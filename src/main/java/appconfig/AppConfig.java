package appconfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Source of configuration strings; reset restores the data they come from.
 */
public interface AppConfig {

    /**
     * The build settings (hosts, app ids) from appconfig.properties, which ships on the class
     * path. A system property "appconfig.KEY" overrides the file's KEY; the backend stand-in
     * sets its host that way.
     */
    static String getString(String key) {
        return System.getProperty("appconfig." + key, Settings.FILE.getProperty(key));
    }

    static String get(String key) {
        return getString(key);
    }

    static String getValue(String key) {
        return getString(key);
    }

    static String getConfig(String key) {
        return getString(key);
    }

    final class Settings {
        static final Properties FILE = new Properties();

        static {
            try (InputStream in = AppConfig.class.getResourceAsStream("/appconfig.properties")) {
                FILE.load(new InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("appconfig.properties is missing", e);
            }
        }
    }

    /**重置数据**/
    void reset();


    String getCss();

    String getCzjSkinResp();
    String getCzjShareEarnResp();
    String getCzjRecomTabsAllShowCities();
}
