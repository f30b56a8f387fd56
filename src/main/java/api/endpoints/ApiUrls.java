/*
 * Collects the web addresses and small code values the app uses for its services, all as static
 * final fields. Fixed addresses are literal strings, some with placeholders to fill per call. The
 * nested groups build theirs by appending a path to one of four domain values read from
 * AppConfigHelper. Those domains are read once, when ApiUrls is first initialized, and each nested
 * group reads them as it initializes in turn, so every derived URL reflects the configuration at
 * that moment.
 */
package api.endpoints;

import app.chat.helper2.AppConfigHelper;

/**
 * Literal String fields are compile-time constants that Java copies into calling classes, so
 * changing one means recompiling those callers; the four domain fields below are not constants and
 * are read at run time.
 */
public class ApiUrls {
    // 推荐群聊跳转链接
    public static final String groupRecommendUrl = "http://www.retailer.example?cmd=imgroupmap&type=2&title=推荐群聊&isrecommend=1&businessKey=%s";
    // 会员详情链接
    public static final String memberDetailFilterUrl = "https://members.retailer.example/member/detail-filter.html?uid=%s";
    // feeds流跳转地址
    public static final String userFeedUrl = "http://community.retailer.example/dynamic/feed/user/";

    /**
     * Same address as ConsultantUrls.indexUrl; the two are separate literals, so editing one
     * leaves the other unchanged.
     */
    public static final String personifyIndexUrl = "https://community.retailhub.example/personify/yegwIndex.html";

    // 订单详情
    public static final String orderDetailUrl = "https://orders.retailer.example/order/%s";

    /**
     * Base member-list page with no query; memberListGroupUrl is the same page with group
     * parameters.
     */
    public static final String memberListUrl = "https://members.retailer.example/newRk/member/member-list";

    // 用户卡片跳转链接
    public static final String userCardTemplateUrl = "https://community.retailhub.example/dynamic/feed/user/%@?cmd=usercard&userid=%@&userType=-1";

    // 会员详情跳转链接 1:"uid"
    public static final String memberDetailTemplateUrl = "https://members.retailer.example/member/detail-filter.html?uid=%@";

    // 发短信 1:手机号码
    public static final String sendPhoneUrl = "https://members.retailer.example/member/sendPhone.html?mobile=%@&types=1";

    // 获取会员手机号码
    public static final String memberMobileUrl = "https://members.retailer.example/rkhy/memberDataExt/getMemberMobile.do";

    /**
     * Two %s slots in order: gid, then groupSendId; swapping the format arguments swaps the
     * parameters.
     */
    public static final String memberListGroupUrl = "https://members.retailer.example/newRk/member/member-list?gid=%s&groupSendId=%s";

    public static final String addChanceUrl = "http://coc.retailhub.example/user/add/chance";

    // 评价内容
    public static final String evaluateContentUrl = "https://cms.retailhub.example/publish/97/evaluatecontent.json";

    public static final String msgBoxNavUrl = "https://cms.retailhub.example/publish/998/newMsgBoxRightNavAndroid.json";

    public static final String sendGroupVoucherUrl = "https://members.retailer.example/rkhy/voucherIter/sendButchGroupVoucher.do";

    // 消息框跳转链接.
    public static final String msgBoxUrl = "http://w.retailer.example/message/index.html?cmd=immsgbox";

    /**
     * imGroupUrl and imGroupOpenedUrl take the same %s business key; the second only adds
     * isOpend=1.
     */
    public static final String imGroupUrl = "https://api.retailer.example?cmd=imgroup&businesskey=%s";
    public static final String imGroupOpenedUrl = "https://api.retailer.example?cmd=imgroup&businesskey=%s&isOpend=1";
    /**
     * Three %s slots filled in order cmd, userid, scenetype: format(apiCommandUrl, "a", "b", "c")
     * gives cmd=a&userid=b&scenetype=c.
     */
    public static final String apiCommandUrl = "https://api.retailer.example?cmd=%s&userid=%s&scenetype=%s";
    /**
     * Both confirm templates take the key in one %s slot with joinWay=1 fixed; this one also adds
     * isOpend=1.
     */
    public static final String imGroupConfirmOpenedUrl = "https://api.retailer.example?cmd=imgroupconfirm&key=%s&joinWay=1&isOpend=1";
    public static final String imGroupConfirmUrl = "https://api.retailer.example?cmd=imgroupconfirm&key=%s&joinWay=1";

    public static final String socialNetworkMapUrl = "https://cms.retailhub.example/publish/97/SocialNetworkMap2018.json?cmd=imsocialnetworkmap&sqtitle=人脉地图&backgroundColor=f1f1ed" ;

    public static final String createGroupTipsUrl = "https://cms.retailhub.example/publish/997/creategroupchattips.html" ;

    public static final String consultantFansFilterUrl = "https://cms.retailhub.example/publish/97/consultantfansfilterconfig.json" ;

    public static final String defaultPersonifyUrl = AppConfigHelper.getKtalkDomain();
    public static final String msgBoxDomainUrl = AppConfigHelper.getMsgBoxDomain();
    public static final String kcspDomainUrl = AppConfigHelper.getKkcspDomain();
    public static final String defaultUrl = AppConfigHelper.getKrobotWebDomain();
    /**
     * Returns the value captured at class initialization, not a fresh read of AppConfigHelper.
     */
    public static String getDefaultUrl(){return defaultUrl;}


    /**
     * Codes are the strings "1" to "4", so they match only text values compared with equals; an
     * int 1 never equals enabledFlag.
     */
    public static class ToggleFlags {
        public final static String enabledFlag = "1";
        public final static String disabledFlag = "2";
        public final static String thirdFlag = "3";
        public final static String fourthFlag = "4";
    }

    /**
     * Templates here use %s, so String.format fills them in argument order.
     */
    public static class ConsultantUrls {
        public static final String indexUrl = "https://community.retailhub.example/personify/yegwIndex.html";

        /**
         * Two slots in order: storecode, then leaveuid.
         */
        public static final String childConsultantUrl = "https://community.retailhub.example/personify/yegwIndex.html?cmd=immychildconsultant&storecode=%s&leaveuid=%s";

        // 店铺人员页跳转 store_code
        public static final String storeWorkersUrl = "https://life.retailhub.example/v/store/workers?store_code=%s";

        // bbs用户卡片跳转.
        public static final String bbsUserCardUrl = "https://community.retailhub.example/bbs/user/%s?cmd=usercard&userid=%s";
    }


    /**
     * Each label includes its square brackets.
     */
    public static class MessageLabels {
        public final static String mentionLabel = "[有人@我]";
        public final static String draftLabel = "[草稿]";
    }

    /**
     * Int codes 1 and 0, the same values as BinaryStates and StateCodes.SwitchStates, but held in
     * separate fields.
     */
    public static class ChatCodes {
        public final static int codeOne = 1;
        public final static int codeZero = 0;
    }

    /**
     * Every path here is joined to kcspDomainUrl under kcsp-web/; the class initializes on first
     * use, after ApiUrls has read that domain.
     */
    public static class KcspUrls {
        public static final String autoChatListUrl = kcspDomainUrl + "kcsp-web/chatKf/autoChatList.do";

        public static final String finishedChatUrl = kcspDomainUrl + "kcsp-web/chatKf/finishedChat.do";

        public static final String customerTabUrl = kcspDomainUrl + "kcsp-web/tabKf/customer.do";

        public static final String unreadAmountUrl = kcspDomainUrl + "kcsp-web/chatKf/getUnReadAmount.do";

        public static final String endChatUrl = kcspDomainUrl + "kcsp-web/chatKf/endChat.do";

        public static final String stateChangeUrl = kcspDomainUrl + "kcsp-web/userKf/stateChange.do";

        public static final String evaluateAskUrl = kcspDomainUrl + "kcsp-web/chatKf/evaluateAsk.do";

        public static final String userInfoUrl = kcspDomainUrl + "kcsp-web/userKf/userInfo.do";

        public static final String queryUserInfoUrl = kcspDomainUrl + "kcsp-web/userKf/queryUserInfo.do";

        public static final String initiativeSessionMobileUrl = kcspDomainUrl + "kcsp-web/chatTalk/initiativeSessionMobile.do";

        public static final String queryCompanyListUrl = kcspDomainUrl + "kcsp-web/company/queryCompanyList.do";

        public static final String queryCpListUrl = kcspDomainUrl + "kcsp-web/categoryProcess/queryCpList.do";

        public static final String switchChatUrl = kcspDomainUrl + "kcsp-web/chatKf/switchChat.do";

        public static final String chatingAmountUrl = kcspDomainUrl + "kcsp-web/chatKf/getChatingAmount.do";

    }


    /**
     * Built on msgBoxDomainUrl under two path roots: msgbox-web for the message calls, and
     * apprange-web from aiActionDetailUrl on.
     */
    public static class MsgboxUrls {
        public final static String queryHomePageMsgsUrl = msgBoxDomainUrl + "msgbox-web/msgService/queryHomePageMsgs.do";

        public final static String queryMsgsByTypeUrl = msgBoxDomainUrl + "msgbox-web/msgService/queryMsgsByType.do";

        public final static String setReadMsgByTypeUrl = msgBoxDomainUrl + "msgbox-web/msgService/setReadMsgByType.do";

        public final static String unreadMsgAmountUrl = msgBoxDomainUrl + "msgbox-web/msgService/getUnreadMsgAmount.do";

        public final static String unreadMsgCountUrl = msgBoxDomainUrl + "msgbox-web/msgService/getUnreadMsgCount.do";

        public final static String deleteMsgByTypeUrl = msgBoxDomainUrl + "msgbox-web/msgService/deleteMsgByType.do";
        public final static String msgIconListUrl = msgBoxDomainUrl + "msgbox-web/msgService/queryMsgIconList.do";
        public final static String msgsByMsgIconUrl = msgBoxDomainUrl + "msgbox-web/msgService/queryMsgsByMsgIcon.do";

        public final static String aiActionDetailUrl = msgBoxDomainUrl + "apprange-web/aiaction/getAiActionDeatil.do";

        public final static String checkUserToGrayUrl = msgBoxDomainUrl + "apprange-web/appGrayManger/checkUserToGray.do";

        public final static String aiSlipActionUrl = msgBoxDomainUrl + "apprange-web/aiSlipAction/getAiSlipAction.do";

        public final static String groupAddScoreUrl = msgBoxDomainUrl + "apprange-web/score/groupAddScore.do";

        public final static String groupQueryScoreUrl = msgBoxDomainUrl + "apprange-web/score/groupQueryScore.do";

        public final static String groupQueryLuckyUrl = msgBoxDomainUrl + "apprange-web/score/groupQueryLucky.do";

        public final static String proListByOrderIdUrl = msgBoxDomainUrl + "apprange-web/app/getProListByOrderId.do";
    }


    /**
     * Uses the same kcspDomainUrl and kcsp-web root as KcspUrls, kept in a separate group.
     */
    public static class RobotUrls {
        public final static String endRobotChatUrl = kcspDomainUrl + "kcsp-web/chatKf/endRobotChat.do";

        public final static String userStateUrl = kcspDomainUrl + "kcsp-web/chatTalk/userState.do";

        public final static String robotQuestionUrl = kcspDomainUrl + "kcsp-web/chatTalk/getRobotQuestion.do";

        public final static String evaluateUrl = kcspDomainUrl + "kcsp-web/chatTalk/evaluate.do";
    }


    /**
     * Built on defaultPersonifyUrl with three path roots: ktalk-web, ktalk-relation and
     * ktalk-support.
     */
    public static class KtalkUrls {
        public final static String outHomeListUrl = defaultPersonifyUrl + "ktalk-web/msg/outHomeList.do";

        public final static String comOutMsgUrl = defaultPersonifyUrl + "ktalk-web/msg/comOutMsg.do";

        public final static String inMsgUrl = defaultPersonifyUrl + "ktalk-web/msg/inMsg.do";

        public final static String tokenUrl = defaultPersonifyUrl + "ktalk-web/token/token.do";

        public final static String batchQueryUserInfoUrl = defaultPersonifyUrl + "ktalk-web/user/batchQueryUserInfo.do";

        public final static String batchQueryUserInfoByAppCodeUrl = defaultPersonifyUrl + "ktalk-web/user/batchQueryUserInfoByAppCode.do";

        public final static String delTalkRecordUrl = defaultPersonifyUrl + "ktalk-web/recordDel/delTalkRecord.do";

        public final static String comOutMsgByEagleUrl = defaultPersonifyUrl + "ktalk-web/msg/comOutMsgByEagle.do";

        public final static String groupSendListUrl = defaultPersonifyUrl + "ktalk-web/groupSend/getGroupSendList.do";

        public final static String groupSendNumUrl = defaultPersonifyUrl + "ktalk-web/groupSend/getGroupSendNum.do";

        public final static String contactIdListUrl = defaultPersonifyUrl + "ktalk-web/groupSend/getContactIdList.do";

        public final static String groupSendMsgUrl = defaultPersonifyUrl + "ktalk-web/token/groupSendMsg.do";

        public final static String unreadAmountUrl = defaultPersonifyUrl + "ktalk-web/msg/getUnreadAmount.do";

        public final static String serverTimeUrl = defaultPersonifyUrl + "ktalk-web/msg/serverTime.do";

        public final static String groupsByOwnerUrl = defaultPersonifyUrl +"ktalk-web/groupChat/groupsByOwner.do";

        public final static String judgeEmpRefUrl = defaultPersonifyUrl + "ktalk-relation/user/judgeEmpRef.do";

        public final static String sendOrderNoticeInnerUrl = defaultPersonifyUrl + "ktalk-web/order/sendOrderNoticeInner.do";

        public final static String snatchOrderMsgUrl = defaultPersonifyUrl + "ktalk-web/order/snatchOrderMsg.do";

        public final static String snatchOrderUrl = defaultPersonifyUrl + "ktalk-web/order/snatchOrder.do";

        public final static String schedualEnlInfoUrl = defaultPersonifyUrl + "ktalk-web/user/getSchedualEnlInfo.do";

        public final static String departmentsListUrl = defaultPersonifyUrl + "ktalk-web/contactMap/getDepartmentsList.do";

        public final static String expertListUrl = defaultPersonifyUrl + "ktalk-web/contactMap/getExpertList.do";

        public final static String serviceListUrl = defaultPersonifyUrl + "ktalk-web/contactMap/getServiceList.do";

        public final static String ownerParentingAdviserUrl = defaultPersonifyUrl + "ktalk-web/contactMap/queryOwnerParentingAdviser.do";

        public final static String queryContactsGroupUrl = defaultPersonifyUrl + "ktalk-web/groupChat/queryContactsGroup.do";

        public final static String fetchInfoBySkuIdUrl = defaultPersonifyUrl + "ktalk-web/gravity/fetchInfoBySkuID.do";

        public final static String selectBusinessOrderListUrl = defaultPersonifyUrl + "ktalk-web/gravity/selectBusinessOrderList.do";

        public final static String joinMsgFlowUrl = defaultPersonifyUrl + "ktalk-web/groupChat/joinMsgFlow.do";

        public final static String fansInfoUrl = defaultPersonifyUrl + "ktalk-support/consultant/getFansInfo.do";

        public final static String checkNewFansUrl = defaultPersonifyUrl + "ktalk-support/consultant/checkNewFans.do";

        /**
         * The one URL here built on defaultUrl, read through getDefaultUrl(), rather than on
         * defaultPersonifyUrl, so it follows AppConfigHelper.getKrobotWebDomain().
         */
        public final static String evaluateQuestionAddUrl = ApiUrls.getDefaultUrl() + "robot/evaluateQuestion/add.do";

        public final static String commonMsgHintUrl = defaultPersonifyUrl + "ktalk-relation/msghint/commonMsgHint.do";
    }
}
