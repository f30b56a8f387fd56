package app.dept;

import config.url.ApiConfig;

/**
 * 通讯录（组织、员工）与消息盒子接口地址
 */
public class DeptUrls {
    // 组织架构
    public static final String orgList = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/dept/queryOrgList.do";
    // 部门员工：memberid 或 id 为部门
    public static final String empList = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/emp/queryEmpList.do";
    // 按姓名搜索员工
    public static final String empListByName = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/emp/queryEmpListByName.do";
    // 员工详情
    public static final String empDetail = ApiConfig.ApiUrlConstants.rootUrl + "retailApp-web/emp/queryEmpDetail.do";
    // 消息盒子
    public static final String msgList = ApiConfig.ApiUrlConstants.rootUrl + "msg/app/msgBox/queryMsgList.do";
}
