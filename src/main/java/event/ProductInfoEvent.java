package event;

import com.quarinex.decoration.editer.model.ProductInfo;

import java.util.List;

/**
 * Hands the products picked on a product screen back to the screen that asked: one product, or
 * the list picked at once.
 */
public class ProductInfoEvent {

    public ProductInfo info;
    public List<ProductInfo> list;

    public ProductInfo getInfo() {
        return info;
    }

    public void setInfo(ProductInfo info) {
        this.info = info;
    }

    public List<ProductInfo> getList() {
        return list;
    }

    public void setList(List<ProductInfo> list) {
        this.list = list;
    }
}
