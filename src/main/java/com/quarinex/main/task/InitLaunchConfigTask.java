/*
 * Runs once at startup to fetch four pieces of launch configuration in parallel on the io
 * scheduler, then blocks the thread running the task until all four have answered or the wait
 * times out. Each request has one success consumer and one error consumer, and each of these
 * counts down the same four-count latch once. The app setting goes to LoginManager, and the module
 * name and business tag go to SpUtil. The login-config value is parsed, but its consumer only
 * counts down.
 */
package com.quarinex.main.task;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.quarinex.common.model.BusniessModel;
import com.quarinex.component.function.net.KWKeepRespModel;

import login.LoginManager;
import app.api.ApiUrls;
import autotask.AutoTask;
import config.url.ApiConfig;
import launcher.BaseTask;
import launcher.ThreadMode;
import monitor.MonitorResponse;
import service.ConfigService;
import util.SpUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@AutoTask
public class InitLaunchConfigTask extends BaseTask implements MonitorResponse {
    /**
     * Passes true and ThreadMode.MAIN to BaseTask and sets priority 10.
     */
    public InitLaunchConfigTask() {
        super(true, ThreadMode.MAIN);
        setPriority(10);
    }

    @Override
    public void run(String processName, Application context) {
        // processName and context are not used; all the work happens in getConfig.
        getConfig();
    }

    @SuppressLint("CheckResult")
    private void getConfig() {


        // The count of 4 must match the four requests below. Each request counts down once, on
        // either success or error, so the latch reaches zero only when all four have ended. Adding
        // a request without raising the count lets await return before that request ends.
        final CountDownLatch latch = new CountDownLatch(4);
        ConfigService configService = ServiceFactory.getService(ConfigService.class);
        // subscribeOn moves the network work off the calling thread. No observeOn follows, so the
        // consumers are not moved onto the main thread.
        configService.getLaunchConfig(ApiUrls.LAUNCH_CONFIG_URL).subscribeOn(Schedulers.io())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel kwKeepRespModel) throws Exception {
                        // Reads the whole response body as text; an exception here goes to the
                        // error consumer, which still counts down.
                        return kwKeepRespModel.getBody().string();
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String json) throws Exception {
                        // Takes data.appSetting and turns it back into JSON text. If data or
                        // appSetting is absent, getJSONObject returns null and the chained call
                        // throws, so nothing is stored and the error path runs.
                        return JSON.parseObject(json).getJSONObject("data").getJSONObject("appSetting").toJSONString();
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String appSetting) throws Exception {
                        // The setting is stored before the count-down, so when await returns
                        // because all four are done, it is already in place.
                        LoginManager.getInstance().setAppSetting(appSetting);
                        latch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures count down too, so one failed request does not hold the wait
                        // until the timeout.
                        latch.countDown();
                    }
                });

        configService.getLoginConfig(ApiUrls.LOGIN_CONFIG_URL).subscribeOn(Schedulers.io())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel kwKeepRespModel) throws Exception {
                        return kwKeepRespModel.getBody().string();
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String json) throws Exception {
                        // getString returns null when isForceSimple is absent, and RxJava 2
                        // rejects a null from map with an exception, which lands in the error
                        // consumer.
                        return JSON.parseObject(json).getJSONObject("data").getString("isForceSimple");
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String appSetting) throws Exception {
                        // The value is not stored; this path only releases the latch.
                        latch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        latch.countDown();
                    }
                });

        // The module name arrives as a plain String, so it is stored as is, with no parsing.
        configService.getModuleName(ApiUrls.MODULE_NAME_URL).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String moduleName) throws Exception {
                        SpUtil.put("module_name", moduleName);
                        latch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        latch.countDown();
                    }
                });

        //获取事业部信息

        configService.getBusinessTag(ApiConfig.platformBusinessUrl).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BusniessModel>() {
                    @Override
                    public void accept(BusniessModel busniessModel) throws Exception {
                        // Only a model with non-null data is written, as the whole model
                        // serialized by fastjson; the latch counts down either way.
                        if (busniessModel != null && busniessModel.getData() != null) {
                            String data = JSON.toJSONString(busniessModel);
                            SpUtil.put("key_business_tag", data);
                        }
                        latch.countDown();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        latch.countDown();
                    }
                });

        // 等待四个请求全部结束
        try {
            // Blocks the thread running this task (the main thread, before the first screen) until
            // all four requests have ended, but at most 2 s, as the splash waits for its ad; a later
            // reply is still stored by its consumer. An interrupt is only printed, and the method
            // then returns early.
            latch.await(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
