/*
 * Response model for the department list: content wraps result, which holds Department rows with a
 * code and a name. requestDepartments serialises DepartmentsContent to ChatPrefs and
 * loadDepartmentsCache parses it back, so this shape is also the cache format.
 */
package com.quarinex.kidim.bi.connmap.module;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

/**
 *  功能：组织架构
 */
public class KWIMtDepartmentsResponse extends ChatBaseResponse {

    public DepartmentsContent content;

    public DepartmentsContent getContent() {
        return content;
    }

    public void setContent(DepartmentsContent content) {
        this.content = content;
    }

    /**
     *  组织信息
     */
    public static class Department{
        /**
         * code
         */
        public String departmentsCode;
        /**
         * 名称
         */
        public String departmentsName;

        /**
         * The fragment uses this code as the key to request a department's members and to name
         * their cache entry.
         */
        public String getDepartmentsCode() {
            return departmentsCode;
        }

        public String getDepartmentsName() {
            return departmentsName;
        }

        public void setDepartmentsCode(String departmentsCode) {
            this.departmentsCode = departmentsCode;
        }

        public void setDepartmentsName(String departmentsName) {
            this.departmentsName = departmentsName;
        }
    }


    public static class DepartmentsResult{

        /**
         * The fragment treats the first row as the default selection, so a null or empty list
         * makes that selection fail into its error path.
         */
        public List<Department> rows;

        public List<Department> getRows() {
            return rows;
        }

        public void setRows(List<Department> rows) {
            this.rows = rows;
        }
    }

    public static class DepartmentsContent{
        public DepartmentsResult result;

        public DepartmentsResult getResult() {
            return result;
        }

        public void setResult(DepartmentsResult result) {
            this.result = result;
        }
    }
}
