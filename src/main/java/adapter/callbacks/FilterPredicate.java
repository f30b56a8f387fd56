/*
 * Decides whether one item passes a filter for a constraint that may be null.
 */
package adapter.callbacks;

import androidx.annotation.Nullable;

public interface FilterPredicate<Model> {
    boolean matches(Model item, @Nullable CharSequence constraint);
}
