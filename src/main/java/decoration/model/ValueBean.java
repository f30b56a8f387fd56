/*
 * Mutable holder for a single string value, initially null.
 */
package decoration.model;

public class ValueBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
