/*
 * Holds one GoodsCategoryTreeModel.ResultBean in a mutable field that stays null until setData is
 * called.
 */
package decoration.model;

import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;

public class GoodsCategoryHolder {
    private GoodsCategoryTreeModel.ResultBean data;

    public GoodsCategoryTreeModel.ResultBean getData() {
        return data;
    }

    public void setData(GoodsCategoryTreeModel.ResultBean data) {
        this.data = data;
    }
}
