// Stand-in for com.tencent.ugc.TXVideoEditConstants (Tencent UGC video SDK, not served by Maven
// Central).
package com.tencent.ugc;

public class TXVideoEditConstants {

    public static final class TXVideoInfo {
        /** Kilobits per second. */
        public int bitrate;
    }

    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
