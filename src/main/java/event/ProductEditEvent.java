package event;

import com.quarinex.decoration.editer.model.ProductInfo;

import java.util.List;

/**
 * The products picked for the 31202 content editor, which listens for this event rather than
 * ProductInfoEvent.
 */
public class ProductEditEvent {

    public List<ProductInfo> list;

    public List<ProductInfo> getList() {
        return list;
    }

    public void setList(List<ProductInfo> list) {
        this.list = list;
    }
}
