/*
 * Maps command strings to the activity class that handles them; the constructor fills the map, and
 * kwFindValueByCmd is a plain lookup into it.
 */
package com.quarinex.scan.zxing.config;

import com.quarinex.common.capture.CommonCaptureActivity;

import command.CmdValueSource;

import java.util.HashMap;

/**
 * cmd值管理类
 * 获取cmd指向的activity
 */
public class ScanCmdValue implements CmdValueSource {

    public HashMap<String, Class<?>> activityMap = new HashMap<>();

    public ScanCmdValue() {
        registerCmd();
    }

    public static class CmdKeys {
        public static final String QR_CMD = "qr";
    }

    private void registerCmd() {
        activityMap.put(CmdKeys.QR_CMD, CommonCaptureActivity.class);
        activityMap.put("commonscan", CommonCaptureActivity.class);
        activityMap.put("lsscan", CommonCaptureActivity.class);
    }

    @Override
    public Class<?> kwFindValueByCmd(String cmd) {
        // Returns null for any command that is not registered; all three registered keys lead to
        // the same capture activity.
        return activityMap.get(cmd);
    }
}
