/*
 * Callback that receives the chosen products together with an ids string.
 */
package app.decoration.callback;

import com.quarinex.decoration.editer.model.ProductInfo;

import java.util.List;

public interface ProductSelectListener {
    void onProductsSelected(List<ProductInfo> infos, String ids);
}
