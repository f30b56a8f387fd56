/*
 * toMenuInfos and toCouponType only forward to toMenuList and toCouponTypeInfo, so the mapping
 * lives in those two; the id holds the number as text, which lets the two directions undo each
 * other.
 */
package marketingutils;

import com.quarinex.decoration.marketing.model.BaseMenuInfo;
import com.quarinex.decoration.marketing.model.SendCouponTypeInfo;

import java.util.ArrayList;

/**
 * Turns the seckill types into menu entries (id = the type's number, name = its label) and back.
 */
public class MenuInfoConverter {

    public static ArrayList<BaseMenuInfo> toMenuList(ArrayList<SendCouponTypeInfo> types) {
        ArrayList<BaseMenuInfo> menus = new ArrayList<>();
        // A null list gives an empty list, not null.
        if (types != null) {
            for (SendCouponTypeInfo type : types) {
                BaseMenuInfo menu = new BaseMenuInfo();
                menu.setId(String.valueOf(type.getTagnum()));
                menu.setName(type.getTag());
                menus.add(menu);
            }
        }
        return menus;
    }

    /** The names some screens give toMenuList and toCouponTypeInfo. */
    public static ArrayList<BaseMenuInfo> toMenuInfos(ArrayList<SendCouponTypeInfo> types) {
        return toMenuList(types);
    }

    public static SendCouponTypeInfo toCouponType(BaseMenuInfo menu) {
        return toCouponTypeInfo(menu);
    }

    public static SendCouponTypeInfo toCouponTypeInfo(BaseMenuInfo menu) {
        SendCouponTypeInfo type = new SendCouponTypeInfo();
        // Example: a menu with id "7" becomes tagnum 7; an id that is not a whole number makes
        // Integer.parseInt throw NumberFormatException to the caller.
        type.setTagnum(Integer.parseInt(menu.getId()));
        type.setTag(menu.getName());
        return type;
    }
}
