/*
 * Builds a fixed lookup from string codes to fragment name strings. The table has four negative
 * codes, "-1" to "-4", and seven positive codes, "1" to "7".
 */
package workbench.item;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class WorkbenchFragmentNamesKt {
    @NotNull
    public static final Map<String,String> getFragmentNames(){
        // A new map is built on every call, so callers should keep the result if they look names
        // up repeatedly. Keys are strings, so an integer code must be converted first, for example
        // "5" gives "tabtasktype5". A code outside the table, such as "8", makes get return null.
        Map<String,String> fragmentNames = MapsKt.mapOf(
                TuplesKt.to("-1", "writeofforderfragment"),
                TuplesKt.to("-2", "pendingreplylistfragment"),
                TuplesKt.to("-3", "ordertostorefragment"),
                TuplesKt.to("-4", "managelistfragment"),
                TuplesKt.to("1", "furnituremeasureroomfragment"),
                TuplesKt.to("2", "furnituredeliverinstallfragment"),
                TuplesKt.to("3", "furniturenewerexitmemberfragment"),
                TuplesKt.to("4", "workbenchfollowmemberfragment"),
                TuplesKt.to("5", "tabtasktype5"),
                TuplesKt.to("6", "tabtasktype6"),
                TuplesKt.to("7", "tabtasktype7")
        );
        return fragmentNames;
    }
}
