/*
 * Returns the city code from the app proxy, or an empty string if any step throws.
 */
package app.chat.util;

import com.quarinex.shell.AppContext;

public class CityCodeProvider {

    public static String getCityCode2() {
        try {
            return AppContext.getInstance().getAppProxy().getCityCode();
        } catch (Throwable e) {
            return "";
        }
    }

}
