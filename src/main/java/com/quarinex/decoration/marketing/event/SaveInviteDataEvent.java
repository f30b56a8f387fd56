package com.quarinex.decoration.marketing.event;

import com.quarinex.decoration.marketing.model.InviteData;

/**
 * Posted by the group-invite screen with the group's QR code data.
 */
public class SaveInviteDataEvent {
    private InviteData recommendData;

    public InviteData getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(InviteData recommendData) {
        this.recommendData = recommendData;
    }
}
