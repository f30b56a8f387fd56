package chat.adapter2;

/**
 * What a chat row hears from its list: a refresh of its content and its attach to the window.
 */
public interface ChatActionListener {

    void onRefresh();

    void onAttach();
}
