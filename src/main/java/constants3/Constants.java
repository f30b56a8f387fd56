/*
 * Shared constants; APP_CODE holds the application code as a string.
 */
package constants3;

public interface Constants {
    String APP_CODE = "100100";
}
