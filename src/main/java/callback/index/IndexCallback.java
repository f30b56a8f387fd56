/*
 * Callback that is given the new integer index when an index changes.
 */
package callback.index;

public interface IndexCallback {
    void onIndexChanged(int index);
}
