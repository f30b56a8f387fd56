/*
 * Holds one organization node (id, nodeName, number) and its list of DeptListBean entries, as a
 * MonitorResponse. Fields are public with plain getters and setters, and deptList stays null until
 * set.
 */
package com.quarinex.im.model;

import java.util.List;

import monitor.MonitorResponse;

public class LSOrganizationModel implements MonitorResponse {

    public String id;
    public String nodeName;
    public String number;

    public List<DeptListBean> deptList;

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<DeptListBean> deptList) {
        this.deptList = deptList;
    }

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
