package com.quarinex.im.model;

/**
 * A department under an organisation node: its id and name.
 */
public class DeptListBean {
    private String id;
    private String nodeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
