package lifecycle;

/**
 * A fragment's lifecycle steps, as a listener fragment forwards them.
 */
public interface FragmentLifecycle {

    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
