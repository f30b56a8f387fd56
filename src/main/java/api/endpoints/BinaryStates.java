/*
 * Holds 1 as truthy and 0 as falsy, as int constants.
 */
package api.endpoints;

public interface BinaryStates {
    int truthy = 1;
    int falsy = 0;
}
