/*
 * Contract for storing and clearing a configuration and for checking codes against it.
 */
package pelvedor;

import io.reactivex.Observable;

public interface ConfigStore {

    void saveConfig(String configResp);

    void clearConfig();

    Observable<Boolean> checkCode(String domain, String code);
}
