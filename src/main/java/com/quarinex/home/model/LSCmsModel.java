package com.quarinex.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * The home menu setting: the menus the user has picked as "my menus".
 */
public class LSCmsModel implements Serializable {

    private List<MenuChildModel> myMenuList;

    public List<MenuChildModel> getMyMenuList() {
        return myMenuList;
    }

    public void setMyMenuList(List<MenuChildModel> myMenuList) {
        this.myMenuList = myMenuList;
    }
}
