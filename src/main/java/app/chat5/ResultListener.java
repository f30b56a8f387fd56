/*
 * Receives each Result a ChatSession reports to its registered listeners.
 */
package app.chat5;

public interface ResultListener {

    void onResult(Result result);

}
