package com.quarinex.kidim.base.ui.activity;

import com.quarinex.kidim.ui.ktailnoticemsg.ui.KWIMNoticeMsgDetailActivity;

/**
 * The notice messages list under its newer command ("imnewpubliclist"): the same list, paging and
 * item screens as the message box's notice list.
 */
public class KWNewNoticeMessageListActivity extends KWIMNoticeMsgDetailActivity {
}
