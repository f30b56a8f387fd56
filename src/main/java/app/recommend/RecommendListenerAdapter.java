/*
 * Implements every RecommendListener method as a no-op, so a subclass can override only the
 * callbacks it needs while the rest do nothing.
 */
package app.recommend;

import com.quarinex.component.view.recommend.RecommendModel;

import org.jetbrains.annotations.Nullable;

public class RecommendListenerAdapter implements RecommendListener {
    @Override
    public void onProductClick(@Nullable RecommendModel item) {

    }

    @Override
    public void onAdd2CartClick(@Nullable RecommendModel item) {

    }

    @Override
    public void onPostExposureEvent(@Nullable RecommendModel item) {

    }

    @Override
    public <T> void unLikeClick(T data) {

    }
}
