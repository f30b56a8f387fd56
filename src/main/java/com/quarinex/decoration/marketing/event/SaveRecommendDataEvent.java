package com.quarinex.decoration.marketing.event;

import com.quarinex.decoration.marketing.model.RecommendData;

/**
 * Posted by the recommendation screen with what the shop manager wrote.
 */
public class SaveRecommendDataEvent {
    private RecommendData recommendData;

    public RecommendData getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(RecommendData recommendData) {
        this.recommendData = recommendData;
    }
}
