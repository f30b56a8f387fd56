/*
 * Carries the specs chosen for the goods of a promotion together with those goods' details. Both
 * fields start null and hold whatever references the setters receive; nothing checks that the list
 * belongs to the goods.
 */
package events;

import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Specs chosen for the goods of a promotion.
 */
public class SpecsSelectEvent implements Serializable {
    private GoodsDetails.ResultBean goods;
    private ArrayList<SpecsProductInfo> list;

    public GoodsDetails.ResultBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsDetails.ResultBean goods) {
        this.goods = goods;
    }

    public ArrayList<SpecsProductInfo> getList() {
        return list;
    }

    public void setList(ArrayList<SpecsProductInfo> list) {
        this.list = list;
    }
}
