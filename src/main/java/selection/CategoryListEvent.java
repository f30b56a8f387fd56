package selection;

import com.quarinex.decoration.editer.model.ProductCategoryInfo;

import java.util.ArrayList;

/**
 * The next category level, handed to the open category dialog.
 */
public class CategoryListEvent {

    public ArrayList<ProductCategoryInfo> lastList;

    public ArrayList<ProductCategoryInfo> getLastList() {
        return lastList;
    }

    public void setLastList(ArrayList<ProductCategoryInfo> lastList) {
        this.lastList = lastList;
    }
}
