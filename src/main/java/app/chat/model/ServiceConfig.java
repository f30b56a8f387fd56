package app.chat.model;

import java.util.ArrayList;

/**
 * Holds two ConfigItem lists. No field starts with a value, so either may be null if never set.
 */
public class ServiceConfig {

    public ArrayList<ConfigItem> csConfig;
    public ArrayList<ConfigItem> robotConfig;

    public ArrayList<ConfigItem> getCsConfig() {
        return csConfig;
    }

    public ArrayList<ConfigItem> getRobotConfig() {
        return robotConfig;
    }

    public void setCsConfig(ArrayList<ConfigItem> csConfig) {
        this.csConfig = csConfig;
    }

    public void setRobotConfig(ArrayList<ConfigItem> robotConfig) {
        this.robotConfig = robotConfig;
    }
}
