/*
 * Wraps an inner Reporter and a ReportStore behind the Reporter interface, both built from a
 * PrismReporterBuilder that supplies the app name, domain, debug flag, SDK version, extra-field
 * provider and config address. Plain logging calls pass straight to the inner reporter, while the
 * report calls first ask the store on the io scheduler whether reporting is enabled, or whether
 * the url is blocked or ignored, and forward on the main thread only when every check they apply
 * lets the call through. The store's rules come from fetchConfig, run once at the end of
 * construction, which feeds either the fetched configuration or a built-in fallback JSON into
 * store.updateConfig. Errors inside any of the report chains end them silently, so a failed check
 * simply means nothing is reported.
 */
package net.syrovel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarinex.component.function.kibana.KWKibanaException;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kibana.GarteVoRespModel;

import i30.e0_2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.Map;

import report.Reporter;
import logging.Logger;
import http.HttpRequestFactory;

public class PrismReporter implements Reporter {

    /**
     * Collects the constructor's settings through chained setters; build validates them and fills
     * in the default domain before constructing the reporter.
     */
    public static class PrismReporterBuilder {

        public Context context;//全局上下文
        public String appName;//应用编号
        public String sdkVersion;//SDK版本
        /**
         * Passed unchanged to the inner reporter's constructor; nothing else in this class reads
         * it.
         */
        public boolean debug;//是否开启debug模式
        /**
         * A suffix, not a full host: the constructor appends it right after "prism" with no
         * separator, so the default form, which begins with a dot, yields a dotted host.
         */
        public String domain;//kibana域名
        public ChatSessionManager.ExtraProvider extraProvider;//额外上报字段的提供者
        /**
         * Read once, by fetchConfig during construction; null or empty means no remote fetch at
         * all.
         */
        public String configUrl;//远端配置地址

        /**
         * @param context 全局唯一context
         */
        public PrismReporterBuilder(Context context) {
            this.context = context;
        }


        /**
         * @param appName 应用名称
         */
        public PrismReporterBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * @param configUrl 远端配置地址
         */
        public PrismReporterBuilder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        /**
         * @param debug true 开启DEBUG
         */
        public PrismReporterBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * @param sdkVersion SDK版本
         */
        public PrismReporterBuilder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        /**
         * @param domain kibana域名
         */
        public PrismReporterBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * Passed unchanged to the inner reporter's constructor.
         */
        public PrismReporterBuilder setExtraProvider(ChatSessionManager.ExtraProvider extraProvider) {
            this.extraProvider = extraProvider;
            return this;
        }

        /**
         * Returns the raw suffix, not the prism-prefixed host; it stays null or empty until build
         * fills in the default.
         */
        public String getKibanaDomain() {
            return domain;
        }

        public Reporter build() {
            // A null or empty app name fails fast with KidException, before any reporter or store
            // is created.
            if (TextUtils.isEmpty(appName)) {
                throw new KidException("appname == null");
            }
            // A null or empty domain is replaced on the builder itself with the default suffix,
            // which the constructor turns into exactly the host it compares against when choosing
            // the store; getKibanaDomain returns this default afterwards.
            if (TextUtils.isEmpty(domain)) {
                domain = "" + ".site-b.example";
            }
            return new PrismReporter(this);
        }
    }

    /**
     * Codes at or above this threshold are reported by reportHttpFailure without consulting the
     * store's blocked or ignored rules.
     */
    public final int httpErrorCode = 400;
    /**
     * Inner reporter that receives every forwarded call; the callbacks reach it through
     * getReporter.
     */
    public Reporter reporter;
    /**
     * Answers the enabled, should-report, blocked and ignored checks, and takes its configuration
     * through updateConfig.
     */
    public ReportStore store;
    /**
     * Full reporting host, compared in reportHttpFailure with the host of each request's url.
     */
    public String domain;

    public PrismReporter(PrismReporterBuilder builder) {

        // Example: a builder domain of ".d" gives "prism.d"; an empty builder domain was already
        // defaulted by build.
        domain = "prism".concat(builder.domain);

        // The inner reporter receives the prefixed host, not the builder's raw suffix.
        reporter = new ChatSessionManager(builder.context, builder.debug, builder.appName, builder.sdkVersion, domain, builder.extraProvider);
        // Only the host produced by the default suffix selects ChatMsgCursorMapper; any other
        // domain gets DataQueryManager, and both are given the same full host.
        if (TextUtils.equals(domain, "prism.site-b.example")) {
            store = new ChatMsgCursorMapper(domain);
        } else {
            store = new DataQueryManager(domain);
        }
        // Runs last so that store is already assigned when the fetched or fallback configuration
        // reaches updateConfig.
        fetchConfig(builder.configUrl);
    }

    /**
     * These static accessors take the instance explicitly; the anonymous callbacks below call them
     * with PrismReporter.this, and a null argument throws.
     */
    public static Reporter getReporter(PrismReporter prismReporter) {
        return prismReporter.reporter;
    }

    public static ReportStore getStore(PrismReporter prismReporter) {
        return prismReporter.store;
    }

    public static String getDomain(PrismReporter prismReporter) {
        return prismReporter.domain;
    }

    /**
     * Unlike the report methods, the logging calls are forwarded at once on the caller's thread,
     * with no store check.
     */
    @Override
    public void log(int priority, String tag, CharSequence message) {
        reporter.log(priority, tag, message);
    }

    @Override
    public void logError(Throwable t) {
        reporter.logError(t);

    }

    @Override
    public void logKibanaError(KWKibanaException e) {
        reporter.logKibanaError(e);
    }

    @Override
    public void logNetworkTime(long time) {
        // Network time goes to the inner reporter's own logNetworkTime sink.
        reporter.logNetworkTime(time);
    }

    /**
     * Forwards only when store.shouldReportRequest(url) emits true, since false values are dropped
     * by the filter; the check is subscribed on the io scheduler and the forward runs on the main
     * thread. An error from the store reaches the empty error consumer, so it just means no
     * report.
     */
    @SuppressLint("CheckResult")
    @Override
    public void reportRequest(final long time, final String url, final String name, final Map<String, String> params, final int code) {
        store.shouldReportRequest(url).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                getReporter(PrismReporter.this).reportRequest(time, url, name, params, code);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

    }

    /**
     * Receives the exchanges that pass reportHttpFailure's filters and hands them to the inner
     * reporter's reportHttpFailure; calling it directly skips those filters.
     */
    @Override
    public void reportResponse(e0_2 exchange, String tag) {
        reporter.reportHttpFailure(exchange, tag);

    }

    /**
     * Forwards the error report once store.isEnabled() emits true; unlike reportHost, no blocked
     * or ignored check is made.
     */
    @SuppressLint("CheckResult")
    @Override
    public void reportError(final String appName, final String appAuthKey,
                            final Map<String, String> baseHeader,
                            final Map<String, String> map, final Exception exception) {
        store.isEnabled().filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                getReporter(PrismReporter.this).reportError(appName, appAuthKey, baseHeader, map, exception);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void reportHost(final String appName, final String url,
                           final Map<String, String> baseHeader,
                           final Map<String, String> map, final String tag) {
        // Three gates run in order: reporting enabled, url not blocked, then url and tag not
        // ignored; each flatMap runs only if the previous filter let a value through, so a
        // disabled store never reaches isBlocked. Example: enabled true, isBlocked false and
        // isIgnored true stops at the last filter, and nothing is forwarded.
        store.isEnabled().filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) {
                return getStore(PrismReporter.this).isBlocked(url);
            }
        }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean hasReported) throws Exception {
                return !hasReported;
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean hasReported) {
                return getStore(PrismReporter.this).isIgnored(url, tag);
            }
        }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean hasReported) throws Exception {
                return !hasReported;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasReported) {
                getReporter(PrismReporter.this).reportHost(appName, url, baseHeader, map, tag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Decides per exchange whether to report: requests to this reporter's own host are cut off
     * with an error, codes of httpErrorCode or more go straight through, and lower codes must pass
     * the blocked and ignored checks; passing exchanges go to reportResponse on the main thread.
     */
    @SuppressLint("CheckResult")
    @Override
    public void reportHttpFailure(final e0_2 exchange, final String tag) {
        store.isEnabled().filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                // The url and code come from the exchange only after the store reports enabled; a
                // malformed url makes new URL below throw inside apply, which ends the chain at
                // the empty error consumer with no report.
                final String url = exchange.o0().i().toString();
                final int code = exchange.l();
                // 上报自身域名的请求不再处理，避免循环上报
                if (!TextUtils.isEmpty(url) && TextUtils.equals(domain, new URL(url).getHost())) {
                    // An error rather than an empty result stops the chain, and because the error
                    // consumer ignores it, the effect matches filtering the exchange out.
                    return Observable.error(new KidException());
                } else if (code >= httpErrorCode) {
                    // Example: code 404 with a foreign host emits true here and is reported even
                    // when that url is blocked or ignored.
                    return Observable.just(true);
                } else {
                    // Example: code 200 is reported only when isBlocked(url) emits false and then
                    // isIgnored(url, tag) also emits false.
                    return getStore(PrismReporter.this).isBlocked(url).filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return !aBoolean;
                        }
                    }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Boolean aBoolean) {
                            return getStore(PrismReporter.this).isIgnored(url, tag);
                        }
                    }).filter(new Predicate<Boolean>() {
                        @Override
                        public boolean test(Boolean aBoolean) throws Exception {
                            return !aBoolean;
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // Goes through reportResponse, the single place in this class that calls the inner
                // reporter's reportHttpFailure.
                reportResponse(exchange, tag);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });

    }


    /**
     * Passed through like the other logging calls, with no store check.
     */
    @Override
    public void logElapsed(long time) {
        reporter.logElapsed(time);
    }


    /**
     * @param url 远端配置接口地址
     */
    @SuppressLint("CheckResult")
    public void fetchConfig(String url) {
        // A null or empty address skips the fetch entirely, so updateConfig is never called and
        // the fallback JSON is not applied either.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The response model is serialized back to JSON so the store receives the same string form
        // whether the fetch succeeded or the fallback below was used.
        HttpRequestFactory.create(GarteVoApi.class)
                .getConfig(url)
                .map(new Function<GarteVoRespModel, String>() {
                    @Override
                    public String apply(GarteVoRespModel garteVoRespModel) throws Exception {
                        // A new Gson instance is created for each response; fetchConfig itself
                        // runs once per reporter.
                        return new Gson().toJson(garteVoRespModel);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    // Catches any upstream error, including one thrown by the Gson mapping, and
                    // substitutes a fixed JSON whose data.monitor holds an android_valid flag, a
                    // blackDomain list and a domainConfig map from service names to a codekey
                    // field and its accepted codes.
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) {
                        // 请求失败时使用默认配置
                        return Observable.just("{\"data\" : {\"monitor\" : {\"android_valid\":\"1\",\"blackDomain\":" +
                                "[\"track.site-a.example\",\"track.site-b.example\",\"cms.site-a.example\",\"cms.site-b.example\"," +
                                "\"prism.site-b.example\",\"verifycode.site-a.example\"]" +
                                ", \"domainConfig\":{" +
                                "\"user\":{\"codekey\":\"errno\", \"codes\":[\"0\", \"1024\", \"1028\", \"3520\",\"3358\",\"3501\",\"3339\",\"3345\",\"3541\",\"3341\"]}," +
                                "\"vc\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"102\",\"3337\",\"3349\",\"3358\",\"3520\"]}," +
                                "\"order\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"265\",\"273\",\"8193\"]}," +
                                "\"buy\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\",\"273\",\"21517\",\"21518\",\"8193\"]}," +
                                "\"recvaddr\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\",\"3490\",\"3488\"]}," +
                                "\"einvoice\":{\"codekey\":\"errno\", \"codes\":[\"0\"]}," +
                                "\"orderprocess\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"265\",\"273\"]}," +
                                "\"cart\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1024\"]}," +
                                "\"storeapp\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1\",\"2\",\"1024\"]}," +
                                "\"pay\":{\"codekey\":\"errno\", \"codes\":[\"0\",\"1\",\"1024\"]}," +
                                "\"activity\":{\"codekey\":\"code\", \"codes\":[\"1001\",\"0\"]}," +
                                "\"address\":{\"codekey\":\"errno\", \"codes\":[\"0\"]}," +
                                "\"item\": {\"codekey\": \"errcode\",\"codes\": [\"0\", \"3\",\"1345\"]}," +
                                "\"cmt\": {\"codekey\": \"code\",\"codes\": [\"1001\"]}," +
                                "\"attention\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"1024\"]}," +
                                "\"popmanage\": {\"codekey\": \"code\",\"codes\": [\"1001\"]}," +
                                "\"coc\": {\"codekey\": \"code\",\"codes\": [\"1001\"]}," +
                                "\"crm\": {\"codekey\": \"errno\",\"codes\": [\"0\"]}," +
                                "\"coupon\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"1024\",\"30741\",\"30736\"]}," +
                                "\"kapi\": {\"codekey\": \"errno\",\"codes\": [\"0\",\"3\",\"6\",\"8\",\"9\"]}," +
                                "\"recommend\":{\"codekey\":\"errno\",\"codes\":[\"0\"]}," +
                                "\"category2\":{\"codekey\":\"errcode\",\"codes\":[\"0\"]}," +
                                "\"ase\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]}," +
                                "\"promotion\":{\"codekey\":\"errno\",\"codes\":[\"0\"]}," +
                                "\"msg\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]}," +
                                "\"priceapi\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]}," +
                                "\"userinfo\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]}," +
                                "\"tfcontent\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]}," +
                                "\"ses\":{\"codekey\":\"errorCode\",\"codes\":[\"0\"]}," +
                                "\"appart\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]}," +
                                "\"api.appc\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]}," +
                                "\"appdyn\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\",\"200402\"]}," +
                                "\"ask\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]}," +
                                "\"subscriber\":{\"codekey\":\"code\",\"codes\":[\"0\",\"1\"]}," +
                                "\"appdata\":{\"codekey\":\"code\",\"codes\":[\"0\"]}," +
                                "\"cmt\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]}," +
                                "\"yuyue\":{\"codekey\":\"code\",\"codes\":[\"1\",\"40004\",\"40001\",\"30024\",\"30009\",\"30002\",\"100001\"]}," +
                                "\"album\":{\"codekey\":\"code\",\"codes\":[\"1001\",\"1024\"]}," +
                                "\"gravity\":{\"codekey\":\"code\",\"codes\":[\"1\",\"1024\"]}," +
                                "\"kcsp\":{\"codekey\":\"code\",\"codes\":[\"0\"]}," +
                                "\"ktalk\":{\"codekey\":\"code\",\"codes\":[\"0\"]}," +
                                "\"msgbox\":{\"codekey\":\"code\",\"codes\":[\"0\",\"100001\",\"3000501\",\"3000503\"]}," +
                                "\"rkhy\":{\"codekey\":\"code\",\"codes\":[\"10000\",\"1024\"]}," +
                                "\"links\":{\"codekey\":\"code\",\"codes\":[\"0\"]}," +
                                "\"meeting\":{\"codekey\":\"code\",\"codes\":[\"0\"]}," +
                                "\"ims\":{\"codekey\":\"code\",\"codes\":[\"0\"]}" +
                                "}}}}");
                    }
                })
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) {
                // With no observeOn in this chain, updateConfig runs on the thread that delivers
                // the result rather than on the main thread.
                PrismReporter.this.recordBlockedUrl(o);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Network and mapping errors never arrive here because of onErrorResumeNext; an
                // exception thrown from recordBlockedUrl is routed here by RxJava and only logged.
                Logger.d(throwable.getMessage(), throwable);
            }
        });
    }

    @Override
    public void recordBlockedUrl(String json) {
        // Receives the whole configuration JSON, either fetched or fallback, and hands it to the
        // store in one call.
        store.updateConfig(json);
    }
}
