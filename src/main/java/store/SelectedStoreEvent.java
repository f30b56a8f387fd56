package store;

import java.io.Serializable;

/**
 * A store picked for a promotion.
 */
public class SelectedStoreEvent implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
