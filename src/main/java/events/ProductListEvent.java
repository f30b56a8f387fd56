package events;

import java.io.Serializable;

/**
 * A list of spec products handed back to the specs screen.
 */
public class ProductListEvent implements Serializable {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
