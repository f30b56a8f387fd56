/*
 * Turns a JSON push payload into spoken text. handleJsonPush parses the string into
 * JaldaLiaPayload and drops it unless its type is "1" and its content is non-empty. speakIfEnabled
 * then asks PushSender whether speaking is allowed for the payload's sound and appInfo, may
 * vibrate, and hands the text to the SpeechEngine held by AppContext. stopSpeak halts that same
 * engine.
 */
package app.sybedex;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.context.AppContext;
import app.core.AppSetup;
import logging.Logger;
import app.pushsend.PushSender;
import app.speech.SpeechEngine;
import app.speech.ToastUtils;

/**
 * 推送播报
 */
public class JaldaLiaHelper {


    public static void handleJsonPush(Context context, String ekdPushSpeackJsonContent) {
        try {
            Logger.info("uuuuuuuuuuuuuu process:" + AppSetup.getProcessName(context));
            Logger.info("uuuuuuuuuuuuuu contentJson:" + ekdPushSpeackJsonContent);
            if (context == null) {
                return;
            }
            // A malformed string makes fastjson throw, and the catch below logs and swallows it.
            JaldaLiaPayload jaldaLiaPayload = JSON.parseObject(ekdPushSpeackJsonContent, JaldaLiaPayload.class);
            if (jaldaLiaPayload == null) {
                return;
            }

            // TextUtils.equals accepts a null type, so a payload without a type also ends here.
            if (!TextUtils.equals(jaldaLiaPayload.getType(), "1")) {

                return;
            }
            String content = jaldaLiaPayload.getContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            speakIfEnabled(context, content, jaldaLiaPayload.getIsShaking(), jaldaLiaPayload.getSound(), jaldaLiaPayload.getAppInfo());

        } catch (Throwable e) {
            Logger.error("uuuuuuuuuuuuuu kwPushSpeackJsonContent error", e);
        }

    }

    public static void speakContent(Context context, String content) {
        // The engine may be absent, in which case the text is dropped without any log.
        SpeechEngine pushSpeaker = AppContext.getInstance().getSpeechEngine();
        if (pushSpeaker == null) {
            return;
        }
        pushSpeaker.speak(context, content);
    }


    public static void speakIfEnabled(Context context, String content, String isShaking, String
            sound, String appInfo) {
        try {
            // The decision rests entirely with PushSender.instance; any throwable here or while
            // speaking is logged and swallowed.
            boolean speakEnabled = PushSender.instance.isSpeakEnabled(sound,appInfo);

            if (speakEnabled) {
                //震动控制
                if ("1".equals(isShaking)) {
                    // Vibrates for 500 ms before speaking, only when isShaking is exactly "1"; a
                    // null flag means no vibration.
                    ToastUtils.vibrate(context, 500L);

                }
                //开始播报
                JaldaLiaHelper.speakContent(context, content);
            } else {
                Logger.info("kid push speack id not enable");

            }

        } catch (Throwable e) {
            Logger.error("kid SpeechSynthesizer:", e);

        }
    }


    public static void stopSpeak(Context context) {

        SpeechEngine pushSpeaker = AppContext.getInstance().getSpeechEngine();

        if (pushSpeaker == null) {
            return;
        }
        pushSpeaker.stop(context);

    }

  /**
   * Bean that the JSON fields bind to; all five fields are strings, including the flags compared
   * with "1".
   */
  public static class JaldaLiaPayload {
        public String type;
        public String content;
        public String isShaking;
        public String sound;
        public String appInfo;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsShaking() {
            return isShaking;
        }

        public void setIsShaking(String isShaking) {
            this.isShaking = isShaking;
        }

        public String getSound() {
            return sound;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public String getAppInfo() {
            return appInfo;
        }

        public void setAppInfo(String appInfo) {
            this.appInfo = appInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }


}
