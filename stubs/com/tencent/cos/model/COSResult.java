// Stand-in for com.tencent.cos.model.COSResult (Tencent COS SDK, not served by Maven Central).
package com.tencent.cos.model;

public class COSResult {
    /** 0 on success. */
    public int code;
    public String msg;
}
