/*
 * Told when filtering starts, then given the filtered list and its constraint, either possibly
 * null.
 */
package adapter.callbacks;

import androidx.annotation.Nullable;

import java.util.List;

public interface FilterCallbacks<Model> {
    void onFilterStarted();

    void publishResults(@Nullable CharSequence constraint, @Nullable List<Model> list);
}
