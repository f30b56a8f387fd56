package app.api2;

/**
 * What the IM registers with ModelRegistry, one instance or a list per interface: the chat
 * screen, the group model, the activity registry.
 */
public interface BaseChatView {
}
