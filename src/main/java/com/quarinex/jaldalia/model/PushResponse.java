package com.quarinex.jaldalia.model;

import java.util.List;

/**
 * The recent voice pushes the server still holds for this device.
 */
public class PushResponse {

    private List<JaldaLiaModel> list;

    public List<JaldaLiaModel> getList() {
        return list;
    }

    public void setList(List<JaldaLiaModel> list) {
        this.list = list;
    }
}
