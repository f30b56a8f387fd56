/*
 * Fetches a remote activity configuration, keeps its JSON in preferences, and hands out activity
 * entries that are currently valid. syncActivityConfig allows one fetch at a time through the
 * syncing flag, stores the result only when its JSON differs, and clears cachedConfig so the next
 * loadActivityConfig parses the stored text again. Each get*Activity method goes through
 * loadActivityConfig and getValidActivity, then filters by a time window; the AI and pop-up
 * getters also rate-limit by recording when they last returned an entry. After a successful fetch,
 * an AI entry that is due is posted as a message after a delay.
 */
package activity.cms;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.function.net.KidException;

import app.chat.action.ChatUtils;
import app.chat.helper2.AppConfigHelper;
import app.chat.common.ServerTimeSync;
import app.config7.AppConfig;
import app.util.ChatPrefs;
import app.util.CommonUtils;

import chat.api.UrlRequestClient;

import app.event.EventBusHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import push.NotifyMessage;

import logging.Logger;

import net.ResponseCallback;

public class ActivityHelper {

    /**
     * Guards against overlapping fetches; set under the class lock in syncActivityConfig and
     * cleared when the request succeeds or fails.
     */
    public volatile static boolean syncing = false;

    /**
     * Parsed form of the stored JSON; null means loadActivityConfig must parse preferences again.
     */
    public volatile static CmsConfig cachedConfig;

    public static void syncActivityConfig(Context context) {
        final String url = AppConfigHelper.getActivityUrl3();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Check-and-set under the class lock so two concurrent callers cannot both start a
        // request; the later one returns here.
        synchronized (ActivityHelper.class) {
            if (syncing) {
                Logger.log(  "AAAACCCCC dismiss");
                return;
            } else {
                Logger.log( "AAAACCCCC go on");
                syncing = true;
            }
        }

        new UrlRequestClient().fetch(url, new ResponseCallback<CmsConfig>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CmsConfig cmsConfig) {
               try{
                   String str = JSON.toJSONString(cmsConfig);

                   String old = ChatPrefs.getActivityCmsInfo(context);

                   // Equal JSON means nothing changed, so the stored text and the cache are left
                   // alone.
                   if(TextUtils.equals(str,old)){
                       Logger.log(  "AAAACCCCC not change activity cms info");

                   }else{
                       Logger.log(  "AAAACCCCC  change activity cms info");
                       ChatPrefs.setActivityCmsInfo(context,str);
                       // Dropping the cache forces loadActivityConfig to parse the new text on its
                       // next call.
                       setCachedConfig(null);
                   }

               }catch (Throwable e){
                   // On any failure while serializing or storing, the stored config is wiped and
                   // the cache dropped, so no stale activity is served.
                   ChatPrefs.setActivityCmsInfo(context,"");
                   setCachedConfig(null);
               }finally {
                   // Cleared first in finally so the flag is reset even if anything below throws.
                   setSyncing(false);
                   // getAiActivity records the current time when it returns an entry, so this call
                   // uses up that day's slot.
                   final AppConfig.AiInfo aiInfo = getAiActivity(context);
                   if(aiInfo!=null){
                       // Delay in seconds before posting, at least 10
                       int st = CommonUtils.parseIntOrZero(aiInfo.getAfterDelay());
                       // A configured delay below 10, such as 3, is raised to 10 seconds.
                       if(st<10){
                           st=10;
                       }
                       Observable.timer(st,TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                           @Override
                           public void accept(Long aLong) throws Exception {
                               // Any error while building or handing off the message is swallowed.
                               try{
                                   NotifyMessage.OriginalMessage m = new NotifyMessage.OriginalMessage();
                                   m.setContentType(aiInfo.getContentType());
                                   m.setBusinessType(aiInfo.getLink());
                                   m.setContent(JSON.toJSONString(aiInfo));
                                   EventBusHelper.register(m);
                                   Logger.log(  "AAAACCCCC  post ImResponse002.OriginalMsgContentObj");
                               }catch (Throwable e){}
                           }
                       });
                   }

               }

            }

            @Override
            public void onFail(KidException e) {
                // Only the flag is reset on failure; the stored config and the cache stay as they
                // were.
                setSyncing(false);
            }
        });

    }

    /**
     * Returns its argument so the call can be used inline.
     */
    public static CmsConfig setCachedConfig(CmsConfig cmsConfig) {
        cachedConfig = cmsConfig;
        return cmsConfig;

    }

    public static boolean setSyncing(boolean flag) {
        syncing = flag;
        return flag;
    }

    public static AppConfig.GroupchatActivityInfo getGroupchatActivity(Context context) {

        AppConfig temp = loadActivityConfig(context);

        if (temp == null) {
            return null;
        }

        AppConfig.GroupchatActivityInfo info = temp.getGroupchatActivityInfo();

        if (info == null) {
            return null;
        }

        // Entries outside their kwbegintime to kwendtime window are treated as absent.
        if (!ChatUtils.isWithinTimeRange(info.getKwbegintime(), info.getKwendtime())) {
            return null;
        }

        return info;
    }

    public static AppConfig.MsgboxActivityInfo getMsgboxActivity(Context context) {
        AppConfig temp = loadActivityConfig(context);

        if (temp == null) {
            return null;
        }

        AppConfig.MsgboxActivityInfo info = temp.getMsgboxActivityInfo();
        if (info == null) {
            return null;
        }

        if (!ChatUtils.isWithinTimeRange(info.getKwbegintime(), info.getKwendtime())) {
            return null;
        }

        return info;
    }

    public static AppConfig.AiInfo getAiActivity(Context context) {
        AppConfig temp = loadActivityConfig(context);

        if (temp == null) {
            return null;
        }

        AppConfig.AiInfo info = temp.getAiInfo();
        if (info == null) {
            return null;
        }

        if (!ChatUtils.isWithinTimeRange(info.getKwbegintime(), info.getKwendtime())) {
            return null;
        }

        // Returned at most once a day
        final long current = ServerTimeSync.getCurrentTimeMillis();
        // 24*60*60*1000 is 86,400,000 ms; the entry is returned only if more than a day has passed
        // since the last recorded return.
        if (current - ChatPrefs.getActivityButlerTime(context) > 24*60*60*1000) {

        } else {
            return null;
        }
        // The time is stored only when the entry is actually returned, so calls that return null
        // do not push the window back.
        ChatPrefs.setActivityButlerTime(context,current);
        return info;
    }

    public static AppConfig.PopViewInfo getPopViewActivity(Context context) {
        AppConfig temp = loadActivityConfig(context);

        if (temp == null) {
            return null;
        }

        AppConfig.PopViewInfo info = temp.getPopViewInfo();
        if (info == null) {
            return null;
        }
        // A pop-up without an image is never returned.
        if (TextUtils.isEmpty(info.getImage())) return null;
        if (!ChatUtils.isWithinTimeRange(info.getKwbegintime(), info.getKwendtime())) {
            return null;
        }

      // Minimum interval between pop-ups, configured in hours
      final long current = ServerTimeSync.getCurrentTimeMillis();
        // mintime is hours as a decimal string; for example "1.5" gives 1.5*3,600,000 = 5,400,000
        // ms that must pass since the last returned pop-up.
        if(current-ChatPrefs.getActivityPopTime(context)>(CommonUtils.parseDoubleOrZero(info.getMintime())*60*60*1000)){

        }else{
            return null;
        }
        // Recording now means any call within the interval gets null.
        ChatPrefs.setActivityPopTime(context,current);

        return info;
    }

    public static AppConfig loadActivityConfig(Context context) {
        String url = AppConfigHelper.getActivityUrl3();

        // With no activity URL configured nothing is returned, even if a cached config exists.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Any parse or validation error leaves this null, so callers simply see no activity.
        AppConfig info = null;
        try {
            if (cachedConfig == null) {
                Logger.log(  "AAAACCCCC重新序列活动");
                // Parsed lazily from preferences; the object stays cached until
                // setCachedConfig(null) clears it.
                cachedConfig = JSON.parseObject(ChatPrefs.getActivityCmsInfo(context), CmsConfig.class);
            }

            info = getValidActivity(context,cachedConfig);
        } catch (Throwable e) {
        }
        return info;
    }

    public static AppConfig getValidActivity(Context context,CmsConfig cmsConfig) {
        if(cmsConfig==null){
            return null;
        }
        if(cmsConfig.getData()==null){
            return null;
        }
        AppConfig temp = cmsConfig.getData().getActivity1218();
        if(temp==null){
            return null;
        }
        // The activity1218 entry is used only when the app version lies within its minV to maxV
        // range.
        if(ChatUtils.isVersionInRange(context,temp.getMinV(),temp.getMaxV())){
            return temp;
        }
        return null;

    }
}
