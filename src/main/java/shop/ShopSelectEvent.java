package shop;

/**
 * Hands the store picked on the store screen back to the screen that asked: its code and name.
 */
public class ShopSelectEvent {

    public String code;
    public String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
