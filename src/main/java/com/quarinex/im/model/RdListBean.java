/*
 * Holds one role of a member as two code/name pairs, one for the department and one for the role.
 * The member list shows only the two names, joined with nothing between them.
 */
package com.quarinex.im.model;

/**
 * One of a member's roles: the department it is held in and the role's name.
 */
public class RdListBean {
    private String deptCode;
    private String deptName;
    private String roleCode;
    private String roleName;

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
