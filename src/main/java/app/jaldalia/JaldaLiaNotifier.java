/*
 * Turns push payloads into system notifications. parseModel reads a JSON string into a
 * JaldaLiaModel. showPush checks the title and content, then passes the model to
 * showWithLargeIcon, which loads the optional large icon on an IO thread and calls show on the
 * main thread. show leads to showNotification, which builds the notification on the channel from
 * createChannel, picks the notification id and attaches an intent that opens KMessageActivity with
 * the whole model as JSON. formatDuration is a standalone helper.
 */
package app.jaldalia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidpush.activity.KMessageActivity;
import com.quarinex.jaldalia.model.JaldaLiaModel;

import appconfig.AppConfig;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import logging.Logger;
import storage.BitmapLoader;

public class JaldaLiaNotifier {


    public static void show(Context context, JaldaLiaModel model, Bitmap b, int notifyId) {
        showNotification(context, model, b, notifyId);
    }

    /**
     * Falls back to 0 on any failure, such as a null or non-numeric id: "12" gives 12 and "abc"
     * gives 0. Callers treat 0 as meaning no id.
     */
    public static int parseNotifyId(JaldaLiaModel model) {
        try {
            int id = Integer.parseInt(model.getNotifyId());
            return id;
        } catch (Throwable ex) {
            return 0;
        }
    }

    /**
     * Returns null when the string cannot be parsed. Keys missing from the JSON leave the matching
     * model fields null, and msgSendId is stored as given.
     */
    public static JaldaLiaModel parseModel(String json, String msgSendId) {

        JSONObject obj;
        JSONObject extraParams;
        try {

            obj = JSON.parseObject(json);
            extraParams = obj.getJSONObject("extraParams");

            if (obj == null) {
                return null;
            }

        } catch (Exception e) {
            return null;
        }

        JaldaLiaModel model = new JaldaLiaModel();
        // extraParams is optional, and voiceTimes is read only from it, so the play count stays
        // unset without it.
        if (extraParams != null) {
            model.setPlayCount(extraParams.getInteger("voiceTimes"));
        }

        model.setTitle(obj.getString("title"));
        model.setPushContent(obj.getString("pushContent"));
        model.setJumpUrl(obj.getString("jumpUrl"));
        model.setJumpType(obj.getString("jumpType"));
        model.setSound(obj.getString("sound"));
        model.setTicker(obj.getString("ticker"));
        model.setSpeakContent(obj.getString("speakContent"));
        model.setTaskCode(obj.getString("taskCode"));
        model.setNotifyId(obj.getString("notifyId"));
        model.setLargeIconUrl(obj.getString("largeIconUrl"));
        model.setIsShaking(obj.getString("isShaking"));
        model.setBadge(obj.getString("badge"));
        model.setIsVoiceAlert(obj.getString("isVoiceAlert"));
        model.setAimSystem(obj.getString("aimSystem"));
        model.setSourceSystem(obj.getString("sourceSystem"));
        model.setMsgSendId(msgSendId);

        return model;

    }

    /**
     * On API 26 and above, registers a high-importance channel with a fixed id and returns that
     * id; Android accepts repeated creation of the same id, so calling this for each notification
     * is allowed. Below API 26, or on a logged error, returns null.
     */
    public static String createChannel(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = "speak_notice_channel_id";
                String channelName = "语音播报通知提醒";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                mChannel.setLightColor(Color.GREEN);
                mChannel.enableLights(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(mChannel);
                return channelId;
            }
            return null;

        } catch (Throwable ex) {
            Logger.logError("kwCreateChannle error", ex);
            return null;
        }
    }

    public static void showNotification(Context context, JaldaLiaModel model, Bitmap bitmap, int notifyId) {
        try {
            String title = model.getTitle();
            String content = model.getPushContent();
            String ticker = model.getTicker();

            // A notification needs both a title and content; otherwise nothing is posted.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                return;
            }

            NotificationCompat.Builder builder;

            // A null channel id means the API is below 26 or channel creation failed, so the
            // builder without a channel is used.
            if (TextUtils.isEmpty(createChannel(context))) {
                builder = new NotificationCompat.Builder(context);
            } else {
                builder = new NotificationCompat.Builder(context, createChannel(context));
            }

            builder.setContentTitle(TextUtils.isEmpty(title) ? AppConfig.getValue("BASE_APPNAME") : title);
            builder.setContentText(content);

            // Above API 20 the dedicated push icon is used, otherwise the launcher icon.
            builder.setSmallIcon(Build.VERSION.SDK_INT > 20 ? com.daldenia.component.R.mipmap.icon_lsgc_push : com.daldenia.component.R.mipmap.ic_launcher);

            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }

            builder.setAutoCancel(true);
            builder.setTicker(TextUtils.isEmpty(ticker) ? content : ticker);
            builder.setDefaults(Notification.DEFAULT_ALL);

            Intent intent = new Intent();
            intent.putExtra("key_push_content", JSON.toJSONString(model));


            intent.setClass(context, KMessageActivity.class);
            // Id precedence: a positive id in the model wins, then the caller's notifyId, then the
            // uptime in milliseconds cast to int. Model id "7" gives 7 whatever was passed; model
            // id "abc" with notifyId 0 gives the uptime, so that push gets its own notification
            // instead of replacing an earlier one.
            if (parseNotifyId(model) > 0) {
                notifyId = parseNotifyId(model);
            }

            if (notifyId == 0) {
                notifyId = (int) SystemClock.uptimeMillis();
            }

            // The request code equals the notification id, so different ids keep separate pending
            // intents, while FLAG_UPDATE_CURRENT makes a repeated id replace the stored extras.
            PendingIntent pi = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId, builder.build());
        } catch (Exception e) {
            Logger.logError("showNotification error", e);
        }
    }

    public static void showWithLargeIcon(final Context context, final JaldaLiaModel model, final int notifyId) {
        if (context == null) {
            return;
        }

        if (model == null) {
            return;
        }

        // Loads the large icon off the main thread, then shows the notification with or without it
        Observable.just(context)
                .map(new Function<Context, Bitmap>() {
                    @Override
                    public Bitmap apply(Context context) throws Exception {
                        // RxJava 2 signals a null result from map as an error, so with no icon URL
                        // the flow ends in the error consumer, which still shows the notification
                        // without a large icon.
                        if (!TextUtils.isEmpty(model.getLargeIconUrl())) {
                            return BitmapLoader.loadBitmap(model.getLargeIconUrl());
                        }
                        return null;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        show(context, model, bitmap, notifyId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        show(context, model, null, notifyId);
                    }
                });
    }

    /**
     * Leaves out any part that is zero and drops leftover milliseconds. For example, 3,725,000 ms
     * gives 1 hour with 125,000 ms remaining, which gives 2 minutes and 5 seconds.
     */
    public static String formatDuration(long millis) {
        StringBuffer strBuffer = new StringBuffer();
        long hour = millis / (3600000);
        if (hour > 0) {
            strBuffer.append(hour).append("小时");
        }
        long remminder = millis % 3600000;
        long minutes = remminder / 60000;
        if (minutes > 0) {
            strBuffer.append(minutes).append("分钟");

        }
        long seconds = remminder % 60000 / 1000;
        if (seconds > 0) {
            strBuffer.append(seconds).append("秒");
        }

        return strBuffer.toString();

    }

    /**
     * Null inputs and an empty title or content are dropped before icon loading starts. Passing 0
     * as the id makes showNotification use the model's id or the uptime, and exceptions are
     * swallowed.
     */
    public static void showPush(final Context context, final JaldaLiaModel model) {

        if (context == null) {
            return;
        }

        if (model == null) {
            return;
        }

        try {
            String title = model.getTitle();
            String content = model.getPushContent();
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                return;
            }

            showWithLargeIcon(context, model, 0);

        } catch (Exception e) {
        }
    }
}
