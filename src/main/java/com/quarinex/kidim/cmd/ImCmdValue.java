/*
 * Maps short command strings to the activity classes that handle them, for lookup through the
 * CmdValueSource interface. The constructor fills the map once, and kwFindValueByCmd then answers
 * by exact, case-sensitive key match. Several commands share one activity: four keys all resolve
 * to MsgSessionActivity. Meanwhile newimmsgbox resolves to a different session activity than
 * immsgbox.
 */
package com.quarinex.kidim.cmd;

import com.quarinex.kidim.base.api.send.ui.KWChatSessionActivityForTransmis;
import com.quarinex.kidim.base.bridge.kidlib.cmstemp.KWIMConnMapCmsActivity;
import com.quarinex.kidim.base.ui.activity.KWIMMsgSessionActivity;
import com.quarinex.kidim.base.ui.activity.KWIMNotificationSettingActivity;
import com.quarinex.kidim.base.ui.activity.KWNewNoticeMessageListActivity;
import com.quarinex.kidim.base.user.activity.KWIMIndividualQRCodeActivity;
import com.quarinex.kidim.bi.addressbook.ui.KwImAddressBookActivity;
import com.quarinex.kidim.bi.ai.activity.KWIMAIChatActivity;
import com.quarinex.kidim.bi.chatnotice.activity.KWIMChatNoticeActivity;
import com.quarinex.kidim.bi.connmap.activity.KWIMConsultantActivity;
import com.quarinex.kidim.bi.connmap.activity.KWIMContactGroupListActivity;
import com.quarinex.kidim.bi.connmap.activity.KWIMDepartActivity;
import com.quarinex.kidim.bi.connmap.activity.KWIMStoreManagerListActivity;
import com.quarinex.kidim.bi.consultantfans.activity.KWIMConsultantFansActivity;
import com.quarinex.kidim.bi.consultantfans.activity.KWIMGroupListForShareActivity;
import com.quarinex.kidim.bi.kfb.activity.KfChatActivity;
import com.quarinex.kidim.bi.kfb.activity.KfChatHistoryActivity;
import com.quarinex.kidim.bi.kfb.activity.KfCustomerInfoActivity;
import com.quarinex.kidim.bi.kfb.activity.KfMainActivity;
import com.quarinex.kidim.bi.kfc.order.KWIMOrderListActivity;
import com.quarinex.kidim.bi.renlaza.activity.KWMassContactPersonListActivity;
import com.quarinex.kidim.bi.renlaza.activity.KWMassListActivity;
import com.quarinex.kidim.bi.renlaza.activity.KWRenlazaActivity;
import com.quarinex.kidim.bi.productorder.activity.KWIMChooseProductActivity;
import com.quarinex.kidim.bi.productorder.activity.KWIMProductListActivity;
import com.quarinex.kidim.ui.ChatMediaPreviewActivity;
import com.quarinex.kidim.ui.KTalkChatActivity;
import com.quarinex.kidim.ui.MsgSessionActivity;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivityWithLSGC;

import java.util.HashMap;

import command.CmdValueSource;

public class ImCmdValue implements CmdValueSource {

    /**
     * Public and mutable, so code holding an instance can add or replace routes after
     * construction; a HashMap keeps only the last class put for a key, so reusing a key silently
     * replaces the earlier route.
     */
    public HashMap<String, Class<?>> activityMap = new HashMap<>();

    /**
     * Registration runs inside the constructor, so a new instance is fully populated before any
     * lookup can reach it.
     */
    public ImCmdValue() {
        registerCmd();
    }

    /**
     * 注册command：
     */
    private void registerCmd() {
        // Four imkfs-prefixed routes, each to its own Kf activity: main, chat, chat history and
        // customer info.
        activityMap.put("imkfsmsgbox", KfMainActivity.class);
        activityMap.put("imkfschat", KfChatActivity.class);
        activityMap.put("imkfschathistory", KfChatHistoryActivity.class);
        activityMap.put("imkfscustomer", KfCustomerInfoActivity.class);

        // 消息盒子列表页面
        activityMap.put("immsgbox", MsgSessionActivity.class);
        // 消息盒子详情
        activityMap.put("immsgboxdetail", KWIMNoticeMsgDetailActivity.class);
        // 公众号详情
        activityMap.put("bimpubliclist", KWIMNoticeMsgDetailActivityWithLSGC.class);
        // 公众号首页列表
        activityMap.put("imnewpubliclist", KWNewNoticeMessageListActivity.class);

        // 聊天列表
        activityMap.put("imconversationlist", MsgSessionActivity.class);
        // 聊天窗口
        activityMap.put("imconversation", SingleChatActivity.class);
        // 支持商家聊天
        activityMap.put("imktalk", KTalkChatActivity.class);

        // Sharing a chat session resolves to KWChatSessionActivityForTransmis; no other key points
        // to that class.
        activityMap.put("imsharechatsession", KWChatSessionActivityForTransmis.class);

        // im 群发消息
        activityMap.put("imaddbroadcastmessage", KWRenlazaActivity.class);
        // im 群发消息列表
        activityMap.put("imbroadcastmessagelist", KWMassListActivity.class);
        // im 群发消息用户列表
        activityMap.put("imbroadcastuserlist", KWMassContactPersonListActivity.class);


        // 订单列表
        activityMap.put("ktalkorderlist", KWIMOrderListActivity.class);

        // 通讯录
        activityMap.put("imaddressbook", KwImAddressBookActivity.class);
        //消息盒子
        activityMap.put("newimmsgbox", KWIMMsgSessionActivity.class);

        //我的子账号客服
        activityMap.put("immychildconsultant", MsgSessionActivity.class);
        //我的子账号客服
        activityMap.put("mychildconsultantchat", MsgSessionActivity.class);

        // 生成二维码界面
        activityMap.put("sqqrcode", KWIMIndividualQRCodeActivity.class);

        // ai机器人
        activityMap.put("imairobot", KWIMAIChatActivity.class);

        // 聊天通知设置
        activityMap.put("imnoticesetting", KWIMNotificationSettingActivity.class);

        // 聊天通知
        activityMap.put("noticonversation", KWIMChatNoticeActivity.class);
        // 社交通讯录相关跳转
        activityMap.put("imgroupmap", KWIMContactGroupListActivity.class);
        // The find-manager, find-expert and find-adviser commands map to the store-manager,
        // department and consultant list activities; key names differ from class names, so match
        // on the key when adding callers.
        activityMap.put("imfindmanager", KWIMStoreManagerListActivity.class);
        activityMap.put("imfindexpert", KWIMDepartActivity.class);
        activityMap.put("imfindadviser", KWIMConsultantActivity.class);
        // The social network map resolves to KWIMConnMapCmsActivity from the bridge package,
        // unlike the three find routes above, which use bi.connmap classes.
        activityMap.put("imsocialnetworkmap", KWIMConnMapCmsActivity.class);
        activityMap.put("imchoosegroup", KWIMGroupListForShareActivity.class);

        activityMap.put("immyfans", KWIMConsultantFansActivity.class);

        // Choosing goods goes to KWIMChooseProductActivity, while imusersharegoods below goes to
        // the product list; both come from the productorder package.
        activityMap.put("imchoosegoods", KWIMChooseProductActivity.class);

        // 分享商品
        activityMap.put("imusersharegoods", KWIMProductListActivity.class);

        // 聊天图片/视频预览
        activityMap.put("kwimagepreview", ChatMediaPreviewActivity.class);
    }

    @Override
    public Class<?> kwFindValueByCmd(String cmd) {
        // Returns null for any command not registered, including a null cmd, since HashMap permits
        // a null key and none is stored; callers must handle a null result.
        return activityMap.get(cmd);
    }
}
