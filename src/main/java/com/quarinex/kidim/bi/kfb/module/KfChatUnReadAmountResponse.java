package com.quarinex.kidim.bi.kfb.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KfChatUnReadAmountResponse extends ChatBaseResponse {

    public UnReadAmountContent content;

    public UnReadAmountContent getContent() {
        return content;
    }

    public void setContent(UnReadAmountContent content) {
        this.content = content;
    }

    public static class UnReadAmountContent {

        public int unreadAmount;

        /**
         * getResult and setResult read and write unreadAmount. It is 0 unless set.
         */
        public int getResult() {
            return unreadAmount;
        }

        public void setResult(int unreadAmount) {
            this.unreadAmount = unreadAmount;
        }
    }

}
