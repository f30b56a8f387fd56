// Stand-in for com.iflytek.cloud.InitListener (iFlytek speech SDK, not served by Maven Central).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
