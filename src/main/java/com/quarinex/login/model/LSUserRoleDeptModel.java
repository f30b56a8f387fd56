/*
 * Holds a user's profile and role assignments: the result carries name, mobile, avatar url,
 * company and belonging department, and deptList gives one entry per department with the role held
 * there. The classes have only getters, so nothing in them sets or checks the values; result and
 * deptList stay null when never set.
 */
package com.quarinex.login.model;

import java.util.List;

/**
 * The user's roles per department, and the department (shop) the user belongs to.
 */
public class LSUserRoleDeptModel {
    private LSUserRoleDeptResult result;

    public LSUserRoleDeptResult getResult() {
        return result;
    }

    public static class LSUserRoleDeptResult {
        private String belongingDeptCode;
        private String belongingDeptName;
        private String companyName;
        private String name;
        private String mobile;
        private String headPicUrl;
        private List<LSUserDeptDetail> deptList;

        public String getBelongingDeptCode() {
            return belongingDeptCode;
        }

        public String getBelongingDeptName() {
            return belongingDeptName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public List<LSUserDeptDetail> getDeptList() {
            return deptList;
        }
    }

    /**
     * Each entry pairs a department code and name with a role code and name.
     */
    public static class LSUserDeptDetail {
        private String deptCode;
        private String deptName;
        private String roleCode;
        private String roleName;

        public String getDeptCode() {
            return deptCode;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
