package report;

/**
 * Reports a tap on a tool of the store app's home tools (a tool with an untreated task count).
 */
public interface OrderNumberListener {

    void reportToolsParams(String menuName);
}
