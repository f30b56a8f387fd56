/*
 * Web-page activity built on KidH5Activity that can hand a page the cached members of a group as
 * JSON and reports each resume to Monitor. The launch helper and onResume share the intent: extras
 * put on it at launch are what onResume later reads.
 */
package com.quarinex.kidim.base.bridge.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.h5.KidH5Activity;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;
import java.util.List;

import app.api2.ModelRegistry;

import app.group.GroupModel;
import app.group.GroupMember;
import app.im.model.UserIdentity;

public class KWIMH5Activity extends KidH5Activity {
    /**
     * The URL rides in the key_web_url extra; no key_refer_url is set here, so a page opened this
     * way reports a null refer URL in onResume.
     */
    public static void kwStartActivity(Context context, String kwWebUrl) {
        Intent intent = new Intent(context, KWIMH5Activity.class);
        intent.putExtra("key_web_url", kwWebUrl);
        context.startActivity(intent);
    }

    /**
     * Always returns a JSON array string: "[]" when no GroupModel singleton exists or the group
     * has no cached list, otherwise one entry per cached member with its user id and identity, so
     * three cached members give three entries. Members not in the cache are left out.
     */
    public String fetchIMGroupMemberInfo(String kwGroupBk) {
        List<UserIdentity> memberInfos = new ArrayList<>();
        GroupModel kwGroupModel = ModelRegistry.getSingleton(GroupModel.class);
        if (kwGroupModel != null) {
            ArrayList<GroupMember> cachedMembers = kwGroupModel.getCachedMembers(kwGroupBk);
            if (cachedMembers != null) {
                for (GroupMember kwGroupModel2 : cachedMembers) {
                    UserIdentity kwGroupMember = new UserIdentity();
                    kwGroupMember.setUid(kwGroupModel2.getUserId());
                    kwGroupMember.setUserIdentity(kwGroupModel2.getUserIdentity());
                    memberInfos.add(kwGroupMember);
                }
            }
        }
        return JSON.toJSONString(memberInfos);
    }

    @Override
    public void onResume() {
        Intent intent;
        String referUrl = null;
        super.onResume();
        if (!(getIntent() == null || (intent = getIntent()) == null)) {
            referUrl = intent.getStringExtra("key_refer_url");
        }
        // Runs after super.onResume(), passing this class's name, the method name and the refer
        // URL, which stays null when the intent lacks key_refer_url.
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.base.bridge.web.KWIMH5Activity", "com.quarinex.kidim.base.bridge.web.KWIMH5Activity", "onResume", false, new Object[0], null, Void.TYPE, 0, null, null, "", null, null, null, referUrl);
    }
}
