/*
 * Schedules and runs a query for message hints. scheduleHintQuery waits 10 seconds the first time
 * and 2 seconds afterwards, then calls reportLocation. reportLocation builds a consult context
 * from the user id, the last known location, the city code and whether imported messages exist,
 * and sends it to ChatApiClient.getMsgHint. Each returned hint's original message is passed to
 * EventBusHelper.register after index × 15 seconds. The isQuerying flag, checked and set under the
 * class lock, keeps queries from overlapping until the last hint is dispatched or the query ends
 * with no hints or a failure.
 */
package app.app.info;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.util.CityCodeProvider;
import app.consult.ConsultContext;
import app.event.EventBusHelper;
import location.LocationInfo;
import location.LocationClient;
import logging.Logger;
import app.chat.store.ChatMsgDao;
import app.push.model.PushMessage;
import app.chat.ChatSdk;
import chat.api2.ChatApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.base.KWIMChatTResponse;
import net.ResponseCallback;

public class HintScheduler {
    /**
     * Starts true so the first scheduled query waits 10 seconds. Once a timer fires it is false,
     * so later schedules wait 2 seconds.
     */
    public static volatile boolean hintDelayed = true;
    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setHintDelayed(boolean hintDelayed) {
        HintScheduler.hintDelayed = hintDelayed;
        return hintDelayed;
    }

    public static void triggerLocationQuery(Context context) {
        HintScheduler.reportLocation(context);
    }

    /**
     * Gate for reportLocation. It is set there under the class lock, and cleared by
     * scheduleDelayedReport when isRegisterSubs is true, or when the hint query fails or finds
     * no hints.
     */
    public static volatile boolean isQuerying = false;

    public static boolean setQuerying(boolean querying) {
        isQuerying = querying;
        return querying;
    }

    /**
     * 延时 index*15 秒后分发事件，并按需重置查询标记
     */
    public static void scheduleDelayedReport(final boolean isRegisterSubs, int index, final PushMessage.BusinessContent businessPush) {
        // Delay example: index 0 fires at once, index 2 after 30 seconds. Only the call flagged as
        // last clears the gate, so hints dispatched earlier leave it set.
        Observable.timer(index * 15, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long value) {
                EventBusHelper.register(businessPush);
                if (isRegisterSubs)
                    setQuerying(false);
            }

            @Override
            public void onError(Throwable e) {
                if (isRegisterSubs)
                    setQuerying(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 计算用户上报上下文信息
     */
    public static void reportLocation(Context context) {
        // Checking and setting the flag under the class lock lets only one caller through. The
        // rest of the work runs outside the lock.
        synchronized (HintScheduler.class) {
            if (isQuerying) {
                Logger.info("BBBBBBBBBBDDD dismiss");
                return;
            }
            Logger.info("BBBBBBBBBBDDD go on");
            isQuerying = true;
        }
        // With no last location, the longitude and latitude are passed as null.
        LocationInfo locationInfo = LocationClient.getInstance(context).getLastLocation();

        ConsultContext consultContext = new ConsultContext.ConsultContextBuilder()
                .withUserId(ChatSdk.getInstance().getUserId())
                .withLng(locationInfo != null ? locationInfo.getLongitude() : null)
                .withLat(locationInfo != null ? locationInfo.getLatitude() : null)
                .withCityCode(CityCodeProvider.getCityCode2())
                .withGroupExist(ChatMsgDao.getInstance().hasImportedMsgs() ? "1" : "2")
                .withType("0")
                .withVersion("1").build();
        // Each hint's original message is dispatched through scheduleDelayedReport, the last one
        // clearing the gate. An answer without hints, or a failure, clears it at once.
        new ChatApiClient().getMsgHint(consultContext, new ResponseCallback<KWIMChatTResponse<List<PushMessage.NoticeBody>>>() {
            @Override
            public void onSuccess(KWIMChatTResponse<List<PushMessage.NoticeBody>> data) {
                // A null response, null content or null result list counts as "no hints".
                List<PushMessage.NoticeBody> hints = data != null && data.getContent() != null ? data.getContent().getResult() : null;
                if (hints == null || hints.isEmpty()) {
                    setQuerying(false);
                    return;
                }
                for (int i = 0; i < hints.size(); i++) {
                    // Example with three hints: they dispatch at 0, 15 and 30 seconds, and only
                    // index 2 (the last) clears isQuerying.
                    scheduleDelayedReport(i == hints.size() - 1, i, hints.get(i).getOriginalMsg());
                }
            }

            @Override
            public void onFail(KidException e) {
                setQuerying(false);
            }
        });
    }

    public static void scheduleHintQuery() {
        // The query itself is moved to the io scheduler once the timer fires.
        Observable.timer(hintDelayed ? 10 : 2, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long o) {
                        // Cleared before the query runs, so later schedules use the short delay
                        // even if this query throws.
                        setHintDelayed(false);
                        try {
                            triggerLocationQuery(ChatSdk.getInstance().getContext());
                        } catch (Throwable throwable) {
                            Logger.error("BBBBBBBBBBDDD kwQueryMsgHintDelay", throwable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error("BBBBBBBBBBDDD onError", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
