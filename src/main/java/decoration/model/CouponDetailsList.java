/*
 * Holds a list of CouponDetailsInfo that starts empty, not null; setList swaps in the given
 * reference, including null.
 */
package decoration.model;

import com.quarinex.decoration.marketing.model.CouponDetailsInfo;

import java.util.ArrayList;

public class CouponDetailsList {
    private ArrayList<CouponDetailsInfo> list = new ArrayList<>();

    public ArrayList<CouponDetailsInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CouponDetailsInfo> list) {
        this.list = list;
    }
}
