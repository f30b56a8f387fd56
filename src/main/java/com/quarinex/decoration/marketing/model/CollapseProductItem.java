package com.quarinex.decoration.marketing.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product row of the search list with its specs folded under it.
 */
public class CollapseProductItem implements Serializable {
    private boolean collapse;

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }
}
