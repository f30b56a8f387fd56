package com.quarinex.component.view.recommend;

import java.util.List;

/**
 * Reply of the recommendation service: the recommended products, in the order to show them.
 */
public class RecommendRespModel {

    private String code;
    private String message;
    private List<RecommendModel> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<RecommendModel> getData() {
        return data;
    }
}
