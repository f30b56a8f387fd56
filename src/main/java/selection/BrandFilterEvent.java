package selection;

import com.quarinex.decoration.editer.model.ProductBrandResponse;

import java.util.ArrayList;

/**
 * The brand filter was chosen in the brand dialog (a null info clears it), with the dialog's full
 * brand list.
 */
public class BrandFilterEvent {

    public ProductBrandResponse.ProductBrand info;
    public ArrayList<ProductBrandResponse.ProductBrand> allList;

    public BrandFilterEvent(ProductBrandResponse.ProductBrand info, ArrayList<ProductBrandResponse.ProductBrand> allList) {
        this.info = info;
        this.allList = allList;
    }

    public ProductBrandResponse.ProductBrand getInfo() {
        return info;
    }

    public ArrayList<ProductBrandResponse.ProductBrand> getAllList() {
        return allList;
    }
}
