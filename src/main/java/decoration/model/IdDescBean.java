/*
 * Mutable pair of an id string and a description string, both null until their setters run.
 */
package decoration.model;

public class IdDescBean {
    private String id;
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }
}
