/*
 * Callbacks for recommendation items: product tap, add-to-cart tap, exposure, and an unlike action
 * taking any data.
 */
package app.recommend;

import com.quarinex.component.view.recommend.RecommendModel;

import org.jetbrains.annotations.Nullable;

public interface RecommendListener {
    void onProductClick(@Nullable RecommendModel item);

    void onAdd2CartClick(@Nullable RecommendModel item);

    void onPostExposureEvent(@Nullable RecommendModel item);

    <T> void unLikeClick(T data);
}
