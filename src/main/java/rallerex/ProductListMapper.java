/*
 * RxJava map function that casts each item to BaseDataEntity4, runs
 * MaterialProductListPresenter.checkResult on it and emits the same object.
 */
package rallerex;

import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.material.presenter.MaterialProductListPresenter;

import io.reactivex.functions.Function;

public final class ProductListMapper implements Function {

    public static final ProductListMapper INSTANCE = new ProductListMapper();

    private ProductListMapper() {
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // An item of any other type throws ClassCastException, which ends the stream with an
        // error.
        BaseDataEntity4 v = (BaseDataEntity4) o;
        MaterialProductListPresenter.checkResult(v);
        return v;
    }
}
