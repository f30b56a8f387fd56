package com.quarinex.home.model;

import java.io.Serializable;

/**
 * A menu (tool) that can be put on the user's "my menus": id, name, icon and the route it opens.
 * isMyCheck marks it as on my menus; a tjk item is an empty slot of the my-menus grid.
 */
public class MenuChildModel implements Serializable {

    private String id;
    private String name;
    private String iconUrl;
    private String url;
    private boolean myCheck;
    private boolean tjk;

    public MenuChildModel() {
    }

    public MenuChildModel(String id, String name, String iconUrl, String url) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.url = url;
    }

    /**
     * An empty slot of the my-menus grid.
     */
    public static MenuChildModel emptySlot() {
        MenuChildModel model = new MenuChildModel();
        model.tjk = true;
        model.name = "";
        return model;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMyCheck() {
        return myCheck;
    }

    public void setMyCheck(boolean myCheck) {
        this.myCheck = myCheck;
    }

    public boolean isTjk() {
        return tjk;
    }
}
