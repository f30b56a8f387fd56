/*
 * Holds one ProductDetailResponse.ResultBean in a mutable field, null until setData assigns it.
 */
package decoration.model;

import com.quarinex.decoration.editer.model.ProductDetailResponse;

public class ProductDetailHolder {
    private ProductDetailResponse.ResultBean data;

    public ProductDetailResponse.ResultBean getData() {
        return data;
    }

    public void setData(ProductDetailResponse.ResultBean data) {
        this.data = data;
    }
}
