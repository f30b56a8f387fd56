/*
 * Returns the city code from the app proxy, or an empty string when any Throwable occurs.
 */
package app.chat.helper;

import com.quarinex.shell.AppContext;

public class CityCodeHelper {
    public static String getCityCode3() {
        try {
            return AppContext.getInstance().getAppProxy().getCityCode();
        } catch (Throwable e) {
            return "";
        }
    }
}
