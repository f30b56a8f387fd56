package messagetab;

/**
 * Marks a screen that shows the message tabs of the customer-service workbench.
 */
public interface MessageTabOnEvent {
}
