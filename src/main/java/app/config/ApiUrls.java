/*
 * Collects the endpoint addresses used by the chat, message box, customer service and robot
 * features, plus a few tag and flag constants. Fixed addresses are plain literals; the others are
 * built by joining a service path onto a host read from ConfigAccessor once, when ApiUrls is
 * initialized. The nested classes read those outer host fields, so touching any nested constant
 * first runs the outer initializer and its ConfigAccessor calls. Templates with %s placeholders
 * are filled by String.format in the order the placeholders appear.
 */
package app.config;

import app.app.info.ConfigAccessor;

public class ApiUrls {
    /**
     * Plain addresses with no placeholders; the routing address ends with a slash because
     * KtalkUrls joins a path straight onto it.
     */
    public static final String CONSULTANT_FANS_FILTER_URL = "https://cms.shopcdn.example/publish/97/consultantfansfilterconfig.json";
    public static final String STRATEGY_ROUTING_URL = "https://strategyrouting.babyshop.example/";


    public static final String REPORT_NLP_EXCEPTION_URL = "https://krobotservice.babyshop.example/k-robot/report/reportException4Nlp.do";
    public static final String CREATE_GROUP_CHAT_TIPS_URL = "https://cms.shopcdn.example/publish/997/creategroupchattips.html";

    public static class ConsultantUrls {
        public static final String YEGW_INDEX_PAGE_URL = "https://shequ.shopcdn.example/personify/yegwIndex.html";
        /**
         * Two %s slots filled in order: String.format(CHILD_CONSULTANT_URL, a, b) puts a after
         * storecode= and b after leaveuid=.
         */
        public static final String CHILD_CONSULTANT_URL = "https://shequ.shopcdn.example/personify/yegwIndex.html?cmd=immychildconsultant&storecode=%s&leaveuid=%s";
        public static final String STORE_WORKERS_URL = "https://life.shopcdn.example/v/store/workers?store_code=%s";
        /**
         * The first %s fills the path segment and the second the userid query value.
         */
        public static final String BBS_USER_CARD_URL = "https://shequ.shopcdn.example/bbs/user/%s?cmd=usercard&userid=%s";
    }

    /**
     * Scene codes are strings, not ints, so they must be compared with equals rather than ==.
     */
    public static class SceneCodes {
        public static final String ONE = "1";
        public static final String TWO = "2";
        public static final String THREE = "3";
        public static final String FOUR = "4";
    }

    /**
     * The feed address ends with a slash so a user id can be appended directly; the next constant
     * repeats the same value as ConsultantUrls.YEGW_INDEX_PAGE_URL.
     */
    public static final String DYNAMIC_FEED_USER_URL = "https://shequ.babyshop.example/dynamic/feed/user/";
    public static final String YEGW_INDEX_URL = "https://shequ.shopcdn.example/personify/yegwIndex.html";
    public static final String HXY_ORDER_URL = "https://hxy.babyshop.example/order/%s";

    //社群地图
    public static final String SOCIAL_NETWORK_MAP_URL = "https://cms.shopcdn.example/publish/97/SocialNetworkMap2018.json?cmd=imsocialnetworkmap&sqtitle=人脉地图&backgroundColor=f1f1ed";
    /**
     * The single %s takes the business key; the title parameter holds non-ASCII text that
     * String.format passes through unchanged.
     */
    public static final String IM_GROUP_MAP_URL = "https://www.babyshop.example?cmd=imgroupmap&type=2&title=推荐群聊&isrecommend=1&businessKey=%s";
    /**
     * The Open variants differ from their siblings only by the extra isOpend=1 parameter, and each
     * takes one %s key.
     */
    public static final String IM_GROUP_OPEN_URL = "https://api.appc.babyshop.example?cmd=imgroup&businesskey=%s&isOpend=1";
    public static final String IM_GROUP_URL = "https://api.appc.babyshop.example?cmd=imgroup&businesskey=%s";
    public static final String IM_GROUP_CONFIRM_OPEN_URL = "https://api.appc.babyshop.example?cmd=imgroupconfirm&key=%s&joinWay=1&isOpend=1";
    public static final String IM_GROUP_CONFIRM_URL = "https://api.appc.babyshop.example?cmd=imgroupconfirm&key=%s&joinWay=1";
    //通用命令（userCard等）
    public static final String IM_CMD_URL = "https://api.appc.babyshop.example?cmd=%s&userid=%s&scenetype=%s";
    //消息盒子
    public static final String MSG_BOX_INDEX_URL = "https://w.babyshop.example/message/index.html?cmd=immsgbox";
    //消息盒子可配置频道数据
    public static final String MSG_BOX_RIGHT_NAV_URL = "https://cms.shopcdn.example/publish/998/newMsgBoxRightNavAndroid.json";
    //会员详情
    public static final String MEMBER_DETAIL_FILTER_URL = "https://rkhy.babyshop.example/member/detail-filter.html?uid=%s";
    //会员列表
    public static final String MEMBER_LIST_BY_GROUP_URL = "https://rkhy.babyshop.example/newRk/member/member-list?gid=%s&groupSendId=%s";
    //会员列表
    public static final String MEMBER_LIST_URL = "https://rkhy.babyshop.example/newRk/member/member-list";
    /**
     * This template and the two member templates below mark slots with %@ instead of %s;
     * String.format throws UnknownFormatConversionException on %@, so these have to be filled by
     * plain text replacement.
     */
    public static final String CONSULTANT_FANS_FILTER_URL_NEW = "https://shequ.shopcdn.example/dynamic/feed/user/%@?cmd=usercard&userid=%@&userType=-1";
    //会员详情
    public static final String MEMBER_DETAIL_FILTER_TEMPLATE_URL = "https://rkhy.babyshop.example/member/detail-filter.html?uid=%@";
    //发送短信
    public static final String SEND_PHONE_URL = "https://rkhy.babyshop.example/member/sendPhone.html?mobile=%@&types=1";
    public static final String MEMBER_MOBILE_URL = "https://rkhy.babyshop.example/rkhy/memberDataExt/getMemberMobile.do";
    public static final String ADD_CHANCE_URL = "https://coc.shopcdn.example/user/add/chance";
    public static final String EVALUATE_CONTENT_URL = "https://cms.shopcdn.example/publish/97/evaluatecontent.json";

    public static final String SEND_BATCH_GROUP_VOUCHER_URL = "https://rkhy.babyshop.example/rkhy/voucherIter/sendButchGroupVoucher.do";
    /**
     * Each host below is read from ConfigAccessor once, during class initialization, and stays
     * fixed afterwards, so later configuration changes are not seen. A null result would be joined
     * as the text "null" in every URL built from it.
     */
    public static final String KTALK_BASE_URL = ConfigAccessor.getKtalkDomain();
    public static final String MSGBOX_BASE_URL = ConfigAccessor.getMsgBoxDomain();

    public static final String KCSP_BASE_URL = ConfigAccessor.getKcspDomain();

    /**
     * Static fields initialize top to bottom, so these two hosts are read after the three above.
     */
    public final static String ROBOT_BASE_URL = ConfigAccessor.getKrobotWebDomain();
    public final static String MSG_API_BASE_URL = ConfigAccessor.getChatUrl();

    /**
     * Returns the cached value, not a fresh read from ConfigAccessor.
     */
    public static String getRobotBaseUrl() {
        return ROBOT_BASE_URL;
    }

    public static String getMsgApiBaseUrl() {
        return MSG_API_BASE_URL;
    }


    /**
     * Each path lacks a leading slash, so the configured host is expected to end with one;
     * otherwise host and path run together.
     */
    public static class KfUrls {
        public final static String AUTO_CHAT_LIST_URL = KCSP_BASE_URL + "kcsp-web/chatKf/autoChatList.do";
        public final static String FINISHED_CHAT_URL = KCSP_BASE_URL + "kcsp-web/chatKf/finishedChat.do";
        public final static String CUSTOMER_URL = KCSP_BASE_URL + "kcsp-web/tabKf/customer.do";
        public final static String KF_UNREAD_AMOUNT_URL = KCSP_BASE_URL + "kcsp-web/chatKf/getUnReadAmount.do";
        public final static String END_CHAT_URL = KCSP_BASE_URL + "kcsp-web/chatKf/endChat.do";
        public final static String STATE_CHANGE_URL = KCSP_BASE_URL + "kcsp-web/userKf/stateChange.do";
        public final static String EVALUATE_ASK_URL = KCSP_BASE_URL + "kcsp-web/chatKf/evaluateAsk.do";
        public final static String KF_USER_INFO_URL = KCSP_BASE_URL + "kcsp-web/userKf/userInfo.do";
        public final static String QUERY_USER_INFO_URL = KCSP_BASE_URL + "kcsp-web/userKf/queryUserInfo.do";
        public final static String INITIATIVE_SESSION_MOBILE_URL = KCSP_BASE_URL + "kcsp-web/chatTalk/initiativeSessionMobile.do";
        public final static String QUERY_COMPANY_LIST_URL = KCSP_BASE_URL + "kcsp-web/company/queryCompanyList.do";
        public final static String QUERY_CP_LIST_URL = KCSP_BASE_URL + "kcsp-web/categoryProcess/queryCpList.do";
        public final static String SWITCH_CHAT_URL = KCSP_BASE_URL + "kcsp-web/chatKf/switchChat.do";
        public final static String CHATING_AMOUNT_URL = KCSP_BASE_URL + "kcsp-web/chatKf/getChatingAmount.do";
    }

    /**
     * Literal bracketed labels; any text compared against them has to match these exact
     * characters.
     */
    public static class MessageTags {
        public static final String AT_ME_TAG = "[有人@我]";
        public static final String DRAFT_TAG = "[草稿]";
    }

    public static class MsgBoxUrls {
        public final static String QUERY_HOME_PAGE_MSGS_URL = MSGBOX_BASE_URL + "msgbox-web/msgService/queryHomePageMsgs.do";
        /**
         * Three entries here use the message API host through getMsgApiBaseUrl and the rest use
         * the message box host, so the two groups can point to different servers.
         */
        public final static String QUERY_MSG_BY_TYPE_URL = ApiUrls.getMsgApiBaseUrl() + "czyl-msg-api/msgAuthorBapi/queryMsgByType.do";
        public final static String UPDATE_MSG_READ_URL = ApiUrls.getMsgApiBaseUrl() + "czyl-msg-api/msgAuthorBapi/updateMsgRead.do";
        public final static String SET_READ_MSG_BY_TYPE_URL = MSGBOX_BASE_URL + "msgbox-web/msgService/setReadMsgByType.do";
        public final static String UNREAD_MSG_AMOUNT_URL = MSGBOX_BASE_URL + "msgbox-web/msgService/getUnreadMsgAmount.do";
        public final static String UNREAD_MSG_COUNT_URL = ApiUrls.getMsgApiBaseUrl() + "czyl-msg-api/msgAuthorBapi/getUnreadMsgCount.do";
        public final static String DELETE_MSG_BY_TYPE_URL = MSGBOX_BASE_URL + "msgbox-web/msgService/deleteMsgByType.do";
        public final static String MSG_ICON_LIST_URL = MSGBOX_BASE_URL + "msgbox-web/msgService/queryMsgIconList.do";
        public final static String MSGS_BY_MSG_ICON_URL = MSGBOX_BASE_URL + "msgbox-web/msgService/queryMsgsByMsgIcon.do";
        /**
         * From here the paths switch to the apprange-web service on the same message box host.
         */
        public final static String AI_ACTION_DETAIL_URL = MSGBOX_BASE_URL + "apprange-web/aiaction/getAiActionDeatil.do";
        public final static String CHECK_USER_TO_GRAY_URL = MSGBOX_BASE_URL + "apprange-web/appGrayManger/checkUserToGray.do";
        public final static String AI_SLIP_ACTION_URL = MSGBOX_BASE_URL + "apprange-web/aiSlipAction/getAiSlipAction.do";
        public final static String GROUP_ADD_SCORE_URL = MSGBOX_BASE_URL + "apprange-web/score/groupAddScore.do";
        public final static String GROUP_QUERY_SCORE_URL = MSGBOX_BASE_URL + "apprange-web/score/groupQueryScore.do";
        public final static String GROUP_QUERY_LUCKY_URL = MSGBOX_BASE_URL + "apprange-web/score/groupQueryLucky.do";
        public final static String PRO_LIST_BY_ORDER_ID_URL = MSGBOX_BASE_URL + "apprange-web/app/getProListByOrderId.do";

    }

    /**
     * Same 1 and 0 pairing as BoolFlags and StatusFlags.Toggle, held here as a nested class.
     */
    public static class FlagValues {
        public static final int ON = 1;
        public static final int OFF = 0;
    }

    public static class KtalkUrls {
        /**
         * Unlike the rest of KtalkUrls, this entry is built on the fixed strategy routing address,
         * not the configured host.
         */
        public final static String SUGGEST_WORDS_URL = STRATEGY_ROUTING_URL + "strategyRouting-web/suggest/suggestWords.do";
        public final static String OUT_HOME_LIST_URL = KTALK_BASE_URL + "ktalk-web/msg/outHomeList.do";
        public final static String COM_OUT_MSG_URL = KTALK_BASE_URL + "ktalk-web/msg/comOutMsg.do";
        public final static String IN_MSG_URL = KTALK_BASE_URL + "ktalk-web/msg/inMsg.do";
        public final static String TOKEN_URL = KTALK_BASE_URL + "ktalk-web/token/token.do";
        public final static String BATCH_QUERY_USER_INFO_URL = KTALK_BASE_URL + "ktalk-web/user/batchQueryUserInfo.do";
        public final static String BATCH_QUERY_USER_INFO_BY_APP_CODE_URL = KTALK_BASE_URL + "ktalk-web/user/batchQueryUserInfoByAppCode.do";
        public final static String DEL_TALK_RECORD_URL = KTALK_BASE_URL + "ktalk-web/recordDel/delTalkRecord.do";
        public final static String COM_OUT_MSG_BY_EAGLE_URL = KTALK_BASE_URL + "ktalk-web/msg/comOutMsgByEagle.do";
        public final static String GROUP_SEND_LIST_URL = KTALK_BASE_URL + "ktalk-web/groupSend/getGroupSendList.do";
        public final static String GROUP_SEND_NUM_URL = KTALK_BASE_URL + "ktalk-web/groupSend/getGroupSendNum.do";
        public final static String CONTACT_ID_LIST_URL = KTALK_BASE_URL + "ktalk-web/groupSend/getContactIdList.do";
        public final static String GROUP_SEND_MSG_URL = KTALK_BASE_URL + "ktalk-web/token/groupSendMsg.do";
        public final static String UNREAD_AMOUNT_URL = KTALK_BASE_URL + "ktalk-web/msg/getUnreadAmount.do";
        public final static String SERVER_TIME_URL = KTALK_BASE_URL + "ktalk-web/msg/serverTime.do";
        public final static String GROUPS_BY_OWNER_URL = KTALK_BASE_URL + "ktalk-web/groupChat/groupsByOwner.do";
        public final static String CREATE_GROUP_URL = KTALK_BASE_URL + "ktalk-web/groupChat/createGroup.do";
        /**
         * Most paths use ktalk-web, but this entry and several below use ktalk-relation or
         * ktalk-support on the same host.
         */
        public final static String JUDGE_EMP_REF_URL = KTALK_BASE_URL + "ktalk-relation/user/judgeEmpRef.do";
        public final static String SEND_ORDER_NOTICE_URL = KTALK_BASE_URL + "ktalk-web/order/sendOrderNoticeInner.do";
        public final static String SNATCH_ORDER_MSG_URL = KTALK_BASE_URL + "ktalk-web/order/snatchOrderMsg.do";
        public final static String SNATCH_ORDER_URL = KTALK_BASE_URL + "ktalk-web/order/snatchOrder.do";
        public final static String SCHEDUAL_ENL_INFO_URL = KTALK_BASE_URL + "ktalk-web/user/getSchedualEnlInfo.do";
        public final static String DEPARTMENTS_LIST_URL = KTALK_BASE_URL + "ktalk-web/contactMap/getDepartmentsList.do";
        public final static String EXPERT_LIST_URL = KTALK_BASE_URL + "ktalk-web/contactMap/getExpertList.do";
        public final static String SERVICE_LIST_URL = KTALK_BASE_URL + "ktalk-web/contactMap/getServiceList.do";
        public final static String OWNER_PARENTING_ADVISER_URL = KTALK_BASE_URL + "ktalk-web/contactMap/queryOwnerParentingAdviser.do";
        public final static String QUERY_CONTACTS_GROUP_URL = KTALK_BASE_URL + "ktalk-web/groupChat/queryContactsGroup.do";
        public final static String FETCH_INFO_BY_SKU_URL = KTALK_BASE_URL + "ktalk-web/gravity/fetchInfoBySkuID.do";
        public final static String SELECT_BUSINESS_ORDER_LIST_URL = KTALK_BASE_URL + "ktalk-web/gravity/selectBusinessOrderList.do";
        public final static String JOIN_MSG_FLOW_URL = KTALK_BASE_URL + "ktalk-web/groupChat/joinMsgFlow.do";
        public final static String FANS_INFO_URL = KTALK_BASE_URL + "ktalk-support/consultant/getFansInfo.do";
        public final static String CHECK_NEW_FANS_URL = KTALK_BASE_URL + "ktalk-support/consultant/checkNewFans.do";
        /**
         * Built on the configured robot host rather than the chat host.
         */
        public final static String EVALUATE_QUESTION_ADD_URL = ApiUrls.getRobotBaseUrl() + "robot/evaluateQuestion/add.do";
        public final static String COMMON_MSG_HINT_URL = KTALK_BASE_URL + "ktalk-relation/msghint/commonMsgHint.do";
        public final static String QUERY_ORDER_LIST_URL = KTALK_BASE_URL + "ktalk-support/gravity/queryOrderList.do";
        public final static String QUERY_ORDER_DETAIL_URL = KTALK_BASE_URL + "ktalk-support/gravity/queryOrderDetail.do";
    }

    /**
     * These robot chat endpoints sit on the customer service host, next to the KfUrls paths.
     */
    public static class RobotChatUrls {
        public final static String END_ROBOT_CHAT_URL = KCSP_BASE_URL + "kcsp-web/chatKf/endRobotChat.do";
        public final static String USER_STATE_URL = KCSP_BASE_URL + "kcsp-web/chatTalk/userState.do";
        public final static String ROBOT_QUESTION_URL = KCSP_BASE_URL + "kcsp-web/chatTalk/getRobotQuestion.do";
        public final static String EVALUATE_URL = KCSP_BASE_URL + "kcsp-web/chatTalk/evaluate.do";
    }
}
