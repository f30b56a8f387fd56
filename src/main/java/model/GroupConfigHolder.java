/*
 * Mutable holder for one SessionConfig, set at construction and replaceable later. The field is
 * public, so callers may bypass the accessors.
 */
package model;

import app.settings.SessionConfig;

public class GroupConfigHolder {

    public SessionConfig kwimRecommendGroupConfig;

    public GroupConfigHolder(SessionConfig kwimRecommendGroupConfig) {
        this.kwimRecommendGroupConfig = kwimRecommendGroupConfig;
    }

    public SessionConfig getKwimRecommendGroupConfig() {
        return kwimRecommendGroupConfig;
    }

    public void setKwimRecommendGroupConfig(SessionConfig kwimRecommendGroupConfig) {
        this.kwimRecommendGroupConfig = kwimRecommendGroupConfig;
    }
}
