package com.quarinex.decoration.live.model;

import java.util.List;

/**
 * Saves a live room's goods: the room's token and its goods slots.
 */
public class LiveDecorationRequestModel {

    private String token;
    private List<RoomDetailModel.GoodsBean> list;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<RoomDetailModel.GoodsBean> getList() {
        return list;
    }

    public void setList(List<RoomDetailModel.GoodsBean> list) {
        this.list = list;
    }
}
