package events;

import com.quarinex.decoration.editer.model.ProductInfo;
import java.io.Serializable;

/**
 * A product picked on the search screen for an advance-sale or spec choice.
 */
public class AdvancedProductInfoEvent implements Serializable {
    private ProductInfo info;

    public ProductInfo getInfo() {
        return info;
    }

    public void setInfo(ProductInfo info) {
        this.info = info;
    }
}
