/*
 * Wraps one MsgBoxConfig so it can be passed as a single object; the getter and setter read and
 * replace that same field.
 */
package bean;

import app.config5.MsgBoxConfig;

public class RecommendConfigHolder {
    private MsgBoxConfig recommendConfig;

    public RecommendConfigHolder(MsgBoxConfig recommendConfig) {
        this.recommendConfig = recommendConfig;
    }

    public MsgBoxConfig getKwimRecommendGroupConfig() {
        return recommendConfig;
    }

    public void setKwimRecommendGroupConfig(MsgBoxConfig recommendConfig) {
        this.recommendConfig = recommendConfig;
    }
}
