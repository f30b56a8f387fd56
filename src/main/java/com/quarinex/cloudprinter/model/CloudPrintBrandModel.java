package com.quarinex.cloudprinter.model;

/**
 * A cloud printer maker the print cloud knows: its id (pid) and name.
 */
public class CloudPrintBrandModel {
    private String pid;
    private String pname;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
