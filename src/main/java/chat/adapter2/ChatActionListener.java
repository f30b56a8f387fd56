package chat.adapter2;

/**
 * What a chat row hears from its list: a refresh of its content, its attach to and detach from the
 * window, and its clearing before reuse.
 */
public interface ChatActionListener {

    void onRefresh();

    void onAttach();

    void onDetach();

    void onClear();
}
