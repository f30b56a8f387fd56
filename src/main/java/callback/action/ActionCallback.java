/*
 * Callback that receives an action's type, title and content as three strings.
 */
package callback.action;

public interface ActionCallback {
    void onActionEvent(String actionType, String actionTitle, String actionContent);
}
