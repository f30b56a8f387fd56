package setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quarinex.pos.model.PosSettingModel;

import login.LoginManager;
import util.SpUtil;

/**
 * The POS settings of the signed-in user, kept as JSON under "pos_info" + user id, and the
 * receipt printer. Printers are devices: the text goes to the log only.
 */
public class PosSettingHelper {

    private static final String TAG = "PosPrinter";

    private static String key() {
        return "pos_info" + LoginManager.getInstance().getLsLoginInfoModel().getUserId();
    }

    /**
     * Null while nothing is saved.
     */
    public static PosSettingModel getPosSettingModel() {
        String json = SpUtil.getString(key(), "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, PosSettingModel.class);
    }

    public static void setPosSettingModel(PosSettingModel model) {
        SpUtil.putString(key(), model == null ? "" : JSON.toJSONString(model));
    }

    public static void print(Context context, String text) {
        Log.i(TAG, text);
    }

    public static void printText(Context context, String text) {
        print(context, text);
    }
}
