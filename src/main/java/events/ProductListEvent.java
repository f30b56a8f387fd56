package events;

import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of spec products handed back to the specs screen.
 */
public class ProductListEvent implements Serializable {
    private ArrayList<SpecsProductInfo> list;

    public ArrayList<SpecsProductInfo> getList() {
        return list;
    }

    public void setList(ArrayList<SpecsProductInfo> list) {
        this.list = list;
    }
}
