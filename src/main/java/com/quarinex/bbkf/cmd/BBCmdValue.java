/*
 * Resolves a command string to an activity class through a map the constructor fills once; a
 * string with no entry, including null, yields null from the lookup.
 */
package com.quarinex.bbkf.cmd;

import com.quarinex.kidim.ui.KTalkChatActivity;

import java.util.HashMap;

import command.CmdValueSource;

public class BBCmdValue implements CmdValueSource {
    public HashMap<String, Class<?>> activityMap = new HashMap<>();

    public BBCmdValue() {
        registerCmd();
    }

    private void registerCmd() {
        activityMap.put("b2bimktalk", KTalkChatActivity.class);
    }


    @Override
    public Class<?> kwFindValueByCmd(String s) {
        return activityMap.get(s);
    }
}
