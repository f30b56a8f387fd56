/*
 * Holds address constants built on ApiConfig.Host bases.
 */
package app.member.url;

import config.url.ApiConfig;

/**
 * chanceMemberUrl contains two %s placeholders, so it must be filled with String.format,
 * opportunity code first and opportunity name second, before use.
 */
public class MemberUrls {

    //客户搜索
    public static final String memberSearchUrl = ApiConfig.Host.rootUrl + "m/module/member-tool-m/tools/member/search";

    //获取商机列表
    public static final String opportunityListUrl = ApiConfig.Host.rootUrl + "middletierapi/rmiddletier-api/rk/memberInfo/selectOpportunityListNewIdx.do";

    //会员运营配置
    public static final String memberOpsJsonUrl = ApiConfig.Host.miniApiCmsUrl + "publish/998/memberOps.json";

    //查询商机会员，参数为商机编码和商机名称
    public static final String chanceMemberUrl = ApiConfig.Host.rootUrl + "m/module/member-tool-v/chanceMember?opportunityCode=%s&opportunityName=%s";

    //按标签获取用户菜单
    public static final String userMenuUrl = ApiConfig.Host.rootUrl + "sso-gateway/lsgc/menu/getUserMenuByTab.do";
}
