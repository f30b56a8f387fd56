/*
 * Manages a remote configuration. It reads the last stored JSON from CacheStore, or a built-in
 * default when nothing is stored, and pushes the AB section into a ConfigClient and the whole
 * string into a Reporter. It then fetches a fresh copy over HTTP, writes it to the cache and
 * repeats the same parse. The Builder gathers the settings, and build() insists only on an app
 * name. The constructor creates the client and reporter before the first refresh(), so both exist
 * when parsing starts. Lookups such as getConfig and getAbValue go straight to the ConfigClient.
 */
package gartevo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kibana.GarteVoRespModel;

import monitor.CcsConfigApi;
import monitor.MonitorClient;
import net.syrovel.PrismReporter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import config.ConfigClient;
import config.ReportStore;

import report.Reporter;

import util.CacheStore;
import logging.Logger;

import chat.ChatMsgCursorMapper;
import chat.ChatSessionManager;

import http.HttpRequestFactory;

/**
 * 监控配置管理器
 *
 */
public class GarteVoManager implements ReportStore {

    /**
     * Used for every CacheStore read and write and for the reporter builder.
     */
    public Context context;
    /**
     * Taken from the Builder. Only the network error fallback in refresh reads it;
     * parseCachedConfig does not, since that method reads CacheStore.
     */
    public String cachedConfig;
    /**
     * Passed to fetchConfig to choose which configuration is downloaded.
     */
    public String configName;
    /**
     * Built as a ChatSessionManager. It receives the AB section on each parse and answers every
     * lookup method below.
     */
    public ConfigClient configClient;
    /**
     * Receives each parsed config string through updateConfig; getReporter also returns it.
     */
    public Reporter configListener;

    /**
     * Must run before refresh(), because parseCachedConfig needs context and the fetch needs
     * configName.
     */
    private void initFromBuilder(Builder builder) {
        cachedConfig = Builder.getCachedConfig(builder);
        configName = Builder.getConfigName(builder);
        context = Builder.getContext(builder);
    }

    public GarteVoManager(Builder builder) {
        initFromBuilder(builder);
        // The client is built from the app name, timeout and request handler. It has to exist
        // before refresh() below, because parsing calls setAbConfig on it.
        configClient = new ChatSessionManager.Builder()
                .setAppName(Builder.getAppName(builder))
                .setTimeout(Builder.getTimeout(builder))
                .setRequestHandler(Builder.getRequestHandler(builder))
                .build();
        // The reporter shares the client's context and app name and also takes the debug flag, app
        // key, domain and interceptor from the builder.
        configListener = new PrismReporter.PrismReporterBuilder(Builder.getContext(builder))
                .setAppName(Builder.getAppName(builder))
                .setDebugEnabled(Builder.isDebugEnabled(builder))
                .setAppKey(Builder.getAppKey(builder))
                .setKibanaDomain(Builder.kibanaDomainOf(builder))
                .setInterceptor(Builder.getInterceptor(builder))
                .build();
        // Runs last because parsing uses both configClient and configListener. If it ran earlier,
        // the AB update would fail inside the try and be logged, the null check would skip the
        // notify, and the first config would be dropped.
        refresh();
    }

    /**
     * Reads the stored JSON, or the built-in default when it is null or empty, and parses it with
     * Gson. It then hands the AB section's string form to the client and the raw JSON string to
     * the listener. refresh calls it twice: synchronously on entry, and again on the io thread
     * after each cache write.
     */
    private void parseCachedConfig() {
        String json = CacheStore.read(context);
        String configJson = json;
        if (TextUtils.isEmpty(configJson)) {
            // The built-in default holds a monitor block with an android_valid flag, a list of
            // blocked hosts, and for each domain a codekey name with a list of codes. The same
            // literal appears again as the network fallback in refresh, so any edit must change
            // both copies.
            configJson = "{\"data\" : {\"monitor\" : {\"android_valid\":\"1\",\"blackDomain\":[\"host1.example\",\"host2.example\",\"host3.example\",\"host4.example\",\"host5.example\",\"host6.example\"], \"domainConfig\":{\"user\":{\"codekey\":\"errno\", \"codes\":[\"0\", \"1024\", \"1028\", \"3520\",\"3358\",\"3501\",\"3339\",\"3345\",\"3541\",\"3341\"]},\"vc\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"102\",\"3337\",\"3349\",\"3358\",\"3520\"]},\"order\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"265\",\"273\",\"8193\"]},\"buy\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\",\"273\",\"21517\",\"21518\",\"8193\"]},\"recvaddr\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\",\"3490\",\"3488\"]},\"einvoice\":{\"codekey\":\"errno\", \"codes\":[\"0\"]},\"orderprocess\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"265\",\"273\"]},\"cart\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\"]},\"storeapp\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1\",\"2\",\"1024\"]},\"pay\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1\",\"1024\"]},\"activity\":{\"codekey\":\"code\", \"codes\":[\"1001\",\"0\"]},\"address\":{\"codekey\":\"errno\", \"codes\":[\"0\"]},\"item\": {\"codekey\": \"errcode\",\"codes\": [\"0\", \"3\",\"1345\"]},\"cmt\": {\"codekey\": \"code\",\"codes\": [\"1001\"]},\"attention\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"1024\"]},\"popmanage\": {\"codekey\": \"code\",\"codes\": [\"1001\"]},\"coc\": {\"codekey\": \"code\",\"codes\": [\"1001\"]},\"crm\": {\"codekey\": \"errno\",\"codes\": [\"0\"]},\"coupon\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"1024\",\"30741\",\"30736\"]},\"kapi\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"3\",\"6\",\"8\",\"9\"]},\"recommend\":{\"codekey\":\"errno\",\"codes\":[\"0\"]},\"category2\":{\"codekey\":\"errcode\",\"codes\":[\"0\"]},\"ase\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"promotion\":{\"codekey\":\"errno\",\"codes\":[\"0\"]},\"msg\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"priceapi\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"userinfo\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"tfcontent\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"ses\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"appart\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"api.appc\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"appdyn\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\",\"200402\"]},\"ask\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"subscriber\":{\"codekey\":\"code\",\"codes\":[\"0\",\"1\"]},\"appdata\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"cmt\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"yuyue\":{\"codekey\":\"code\",\"codes\":[\"1\",\"40004\",\"40001\",\"30024\",\"30009\",\"30002\",\"100001\"]},\"album\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"gravity\":{\"codekey\":\"code\",\"codes\":[\"1\",\"1024\"]},\"kcsp\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"ktalk\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"msgbox\":{\"codekey\":\"code\",\"codes\":[\"0\",\"100001\",\"3000501\",\"3000503\"]},\"rkhy\":{\"codekey\":\"code\",\"codes\":[\"10000\",\"1024\"]},\"links\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"meeting\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"ims\":{\"codekey\":\"code\",\"codes\":[\"0\"]}}}}}";
        }
        // The Gson parse sits outside the try below. A JSON syntax error from the cache therefore
        // propagates to the caller: the constructor on the first call, or the subscriber's error
        // consumer on the io thread.
        GarteVoRespModel garteVoRespModel = new Gson().fromJson(configJson, GarteVoRespModel.class);
        try {
            // Both null checks are needed because either level may be absent in the parsed model.
            // The client receives the AB object's toString, so its format depends on that model
            // class.
            if (garteVoRespModel.getData() != null && garteVoRespModel.getData().getAB() != null) {
                setAbConfig(garteVoRespModel.getData().getAB().toString());
            }
        } catch (Exception e) {
            // A failed AB update is only logged, and the listener notification below still runs.
            Logger.d(e.getMessage(), e);
        }
        // The listener gets the same string that was parsed above. On an empty store that is the
        // built-in default.
        notifyConfigListener(configJson);
    }

    /**
     * The null check lets parsing go ahead even when no reporter was built.
     */
    private void notifyConfigListener(String json) {
        if (configListener != null) {
            configListener.updateConfig(json);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void refresh() {
        parseCachedConfig();
        // The returned Disposable is not kept, which is why the CheckResult lint warning is
        // suppressed; a request in flight cannot be cancelled through this class.
        HttpRequestFactory.create(CcsConfigApi.class)
                .fetchConfig(configName)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends GarteVoRespModel>>() {
                    @Override
                    public ObservableSource<? extends GarteVoRespModel> apply(Throwable throwable) {
                        // Falls back to the builder-supplied string, not the stored cache. An
                        // offline refresh therefore overwrites the stored cache with cachedConfig,
                        // or with the default when cachedConfig is empty.
                        String json = GarteVoManager.this.cachedConfig;
                        if (TextUtils.isEmpty(json)) {
                            json = "{\"data\" : {\"monitor\" : {\"android_valid\":\"1\",\"blackDomain\":[\"host1.example\",\"host2.example\",\"host3.example\",\"host4.example\",\"host5.example\",\"host6.example\"], \"domainConfig\":{\"user\":{\"codekey\":\"errno\", \"codes\":[\"0\", \"1024\", \"1028\", \"3520\",\"3358\",\"3501\",\"3339\",\"3345\",\"3541\",\"3341\"]},\"vc\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"102\",\"3337\",\"3349\",\"3358\",\"3520\"]},\"order\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"265\",\"273\",\"8193\"]},\"buy\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\",\"273\",\"21517\",\"21518\",\"8193\"]},\"recvaddr\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\",\"3490\",\"3488\"]},\"einvoice\":{\"codekey\":\"errno\", \"codes\":[\"0\"]},\"orderprocess\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"265\",\"273\"]},\"cart\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\"]},\"storeapp\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1\",\"2\",\"1024\"]},\"pay\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1\",\"1024\"]},\"activity\":{\"codekey\":\"code\", \"codes\":[\"1001\",\"0\"]},\"address\":{\"codekey\":\"errno\", \"codes\":[\"0\"]},\"item\": {\"codekey\": \"errcode\",\"codes\": [\"0\", \"3\",\"1345\"]},\"cmt\": {\"codekey\": \"code\",\"codes\": [\"1001\"]},\"attention\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"1024\"]},\"popmanage\": {\"codekey\": \"code\",\"codes\": [\"1001\"]},\"coc\": {\"codekey\": \"code\",\"codes\": [\"1001\"]},\"crm\": {\"codekey\": \"errno\",\"codes\": [\"0\"]},\"coupon\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"1024\",\"30741\",\"30736\"]},\"kapi\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"3\",\"6\",\"8\",\"9\"]},\"recommend\":{\"codekey\":\"errno\",\"codes\":[\"0\"]},\"category2\":{\"codekey\":\"errcode\",\"codes\":[\"0\"]},\"ase\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"promotion\":{\"codekey\":\"errno\",\"codes\":[\"0\"]},\"msg\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"priceapi\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"userinfo\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"tfcontent\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"ses\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]},\"appart\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"api.appc\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"appdyn\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\",\"200402\"]},\"ask\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"subscriber\":{\"codekey\":\"code\",\"codes\":[\"0\",\"1\"]},\"appdata\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"cmt\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"yuyue\":{\"codekey\":\"code\",\"codes\":[\"1\",\"40004\",\"40001\",\"30024\",\"30009\",\"30002\",\"100001\"]},\"album\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]},\"gravity\":{\"codekey\":\"code\",\"codes\":[\"1\",\"1024\"]},\"kcsp\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"ktalk\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"msgbox\":{\"codekey\":\"code\",\"codes\":[\"0\",\"100001\",\"3000501\",\"3000503\"]},\"rkhy\":{\"codekey\":\"code\",\"codes\":[\"10000\",\"1024\"]},\"links\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"meeting\":{\"codekey\":\"code\",\"codes\":[\"0\"]},\"ims\":{\"codekey\":\"code\",\"codes\":[\"0\"]}}}}}";
                        }
                        // If this parse throws, the exception travels to the error consumer below
                        // instead of the success path.
                        GarteVoRespModel model = new Gson().fromJson(json, GarteVoRespModel.class);
                        return Observable.just(model);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GarteVoRespModel>() {
                    @Override
                    public void accept(GarteVoRespModel model) {
                        // Gson writes back only the fields GarteVoRespModel maps, so the cache
                        // loses any fields it does not model.
                        String json = new Gson().toJson(model);
                        // Writing must come before parseCachedConfig, because that method reads
                        // CacheStore rather than the model in hand.
                        CacheStore.write(GarteVoManager.this.context, json);
                        // This second parse runs on the io thread, so the client and reporter
                        // receive the updated config off the main thread.
                        GarteVoManager.this.parseCachedConfig();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Logs a failed fallback parse and any exception thrown inside the success
                        // consumer. RxJava routes both here, and nothing else handles them.
                        Logger.d(throwable.getMessage(), throwable);
                    }
                });
    }

    /**
     * Delegates to configClient without any caching in this class.
     */
    @Override
    public String getConfig(String s) {
        return configClient.getConfig(s);
    }

    @Override
    public void setAbConfig(String s) {
        // parseCachedConfig calls this on each parse with the string form of the AB section.
        configClient.setAbConfig(s);
    }

    @Override
    public String getAbValue(String s) {
        return configClient.getAbValue(s);
    }

    @Override
    public Reporter getReporter() {
        // Returns the same reporter that receives updateConfig on every parse.
        return configListener;
    }

    @Override
    public String getAbParam(String s) {
        return configClient.getAbParam(s);
    }

    /**
     * Collects settings through chained setters. Only appName is checked, in build(), so any other
     * unset field reaches the manager as null, 0 or false.
     */
    public static class Builder {

        public String appName;
        /**
         * Becomes GarteVoManager.cachedConfig and is used only as the offline fallback in refresh.
         */
        public String cachedConfig;
        public String configName;
        public String appKey;

        /**
         * Handed to the ChatSessionManager builder; it stays 0 unless setTimeout is called.
         */
        public int timeout;
        /**
         * Passed to the ChatSessionManager builder as its request handler.
         */
        public ChatMsgCursorMapper requestHandler;
        public Context context;
        public boolean debugEnabled;
        public MonitorClient.Interceptor interceptor;
        public String kibanaDomain;

        /**
         * The context is taken up front because both the reporter builder and CacheStore need it.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRequestHandler(ChatMsgCursorMapper requestHandler) {
            this.requestHandler = requestHandler;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setCachedConfig(String cachedConfig) {
            this.cachedConfig = cachedConfig;
            return this;
        }

        public Builder setConfigName(String configName) {
            this.configName = configName;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setKibanaDomain(String kibanaDomain) {
            this.kibanaDomain = kibanaDomain;
            return this;
        }

        public Builder setInterceptor(MonitorClient.Interceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * Each static getter takes the builder as its argument and returns one field; the
         * manager's constructor reads its settings through them.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getCachedConfig(Builder builder) {
            return builder.cachedConfig;
        }

        public static String getConfigName(Builder builder) {
            return builder.configName;
        }

        public static ChatMsgCursorMapper getRequestHandler(Builder builder) {
            return builder.requestHandler;
        }

        public static String getAppName(Builder builder) {
            return builder.appName;
        }

        public static String getAppKey(Builder builder) {
            return builder.appKey;
        }

        public static boolean isDebugEnabled(Builder builder) {
            return builder.debugEnabled;
        }

        public static String kibanaDomainOf(Builder builder) {
            return builder.kibanaDomain;
        }

        public static MonitorClient.Interceptor getInterceptor(Builder builder) {
            return builder.interceptor;
        }

        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        /**
         * Instance form of the same read that kibanaDomainOf performs.
         */
        public String getKibanaDomain() {
            return kibanaDomain;
        }

        /**
         * Throws KidException when appName is null or empty. Otherwise it builds the manager,
         * which reads the cache and starts a fetch before build() returns.
         */
        public GarteVoManager build() {
            if (TextUtils.isEmpty(this.appName)) {
                throw new KidException("appname == null");
            }
            return new GarteVoManager(this);
        }
    }

}
