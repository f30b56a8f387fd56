/*
 * Holds one int default version, set to 1.
 */
package constants2;

public interface VersionConstants {

    int DEFAULT_VERSION = 0x1;
}
