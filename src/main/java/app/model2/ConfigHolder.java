/*
 * Holds two separate lists of the same entry type, one for the robot and one for human service.
 * Either list is null until set.
 */
package app.model2;

import java.util.ArrayList;

/**
 * The customer-service menus: the robot's and the human service's entries.
 */
public class ConfigHolder {

    public ArrayList<UpgradeInfo> robotConfig;
    public ArrayList<UpgradeInfo> csConfig;

    public ArrayList<UpgradeInfo> getRobotConfig() {
        return robotConfig;
    }

    public void setRobotConfig(ArrayList<UpgradeInfo> robotConfig) {
        this.robotConfig = robotConfig;
    }

    public ArrayList<UpgradeInfo> getCsConfig() {
        return csConfig;
    }

    public void setCsConfig(ArrayList<UpgradeInfo> csConfig) {
        this.csConfig = csConfig;
    }
}
