package selection;

import com.quarinex.decoration.editer.model.ProductCategoryInfo;

/**
 * A category was tapped in the category dialog: its child level is wanted.
 */
public class CategoryEvent {

    public ProductCategoryInfo info;

    public CategoryEvent(ProductCategoryInfo info) {
        this.info = info;
    }

    public ProductCategoryInfo getInfo() {
        return info;
    }
}
