package selection;

import com.quarinex.decoration.editer.model.ProductCategoryInfo;

/**
 * The category filter was chosen in the category dialog; a null info clears it.
 */
public class CategoryFilterEvent {

    public ProductCategoryInfo info;

    public CategoryFilterEvent(ProductCategoryInfo info) {
        this.info = info;
    }

    public ProductCategoryInfo getInfo() {
        return info;
    }
}
