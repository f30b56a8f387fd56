/*
 * Keeps the monitor section of a configuration response as a JSONObject and uses it to check
 * codes. saveConfig parses a response and replaces monitorConfig, and clearConfig drops it.
 * checkCode looks up the domain's entry under domainConfig by its encoded name and tests whether
 * the body's code is in that entry's accepted list.
 */
package pelvedor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinex.autotest.ccs.GarteVoRespModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import encoding.CodeUtils;

import logging.Logger;

public class GarteVoStore implements ConfigStore {

    public JSONObject monitorConfig;

    @Override
    public void saveConfig(String configResp) {
        if (TextUtils.isEmpty(configResp)) {
            return;
        }

        // On any parse failure the error is logged and the previously stored monitorConfig is
        // kept.
        try {
            GarteVoRespModel model = new Gson().fromJson(configResp, GarteVoRespModel.class);
            monitorConfig = new JSONObject(model.getData().getMonitor().toString());
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }
    }

    @Override
    public void clearConfig() {
        monitorConfig = null;
    }

    @Override
    public Observable<Boolean> checkCode(final String domain, final String s) {
        return Observable.just(domain)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return CodeUtils.encode(s);
                    }
                })
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(final String encodedDomain) throws Exception {
                        return getDomainConfigObservable().map(new Function<JSONObject, JSONObject>() {
                            @Override
                            public JSONObject apply(JSONObject jsonObject) throws Exception {
                                // The key is the CodeUtils-encoded form of the domain. A missing
                                // key makes getJSONObject throw, and the subscriber receives that
                                // as onError.
                                return jsonObject.getJSONObject(encodedDomain);
                            }
                        });
                    }
                }).map(new Function<JSONObject, Boolean>() {
                    @Override
                    public Boolean apply(JSONObject domainJsonObject) throws Exception {
                        // The domain entry names the body field to read (codekey) and lists the
                        // accepted values as a JSON string array (codes). For example, codekey
                        // "status" with codes ["A","B"] gives true for the body {"status":"B"} and
                        // false for {"status":"C"}.
                        String codeKey = domainJsonObject.getString("codekey");
                        List<String> codes = new Gson().fromJson(domainJsonObject.getString("codes"), new TypeToken<List<String>>() {
                        }.getType());
                        JSONObject bodyJsonObject = new JSONObject(s);
                        String code = bodyJsonObject.getString(codeKey);
                        return codes.contains(code);
                    }
                });
    }

    private Observable<JSONObject> getDomainConfigObservable() {
        // defer reads monitorConfig at subscription time, not when checkCode is called. A null
        // config then throws inside the stream and becomes onError.
        return Observable.defer(new Callable<ObservableSource<JSONObject>>() {
            @Override
            public ObservableSource<JSONObject> call() throws Exception {
                return Observable.just(monitorConfig.getJSONObject("domainConfig"));
            }
        });
    }
}
